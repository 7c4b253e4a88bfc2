/*
 * Files an account cancellation verified by the last six characters of the id card. A wrong value
 * brings a toast; the right one opens page 18, where confirming files the application. The test
 * then waits for onSignOutSuccess and checks that the server records cancelState 1.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Account cancellation, verified by the id card's last six (page 20). */
public class CancellationTest extends ProgramRun {

    @Test
    public void cancellationByIdNumberFilesTheApplicationAndSignsOut() {
        // Turning the anti-addiction check off before launch lets the plain login go through.
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        server.setIdCard(server.addAccount("player01", "abc12345"), "11010519900307123X");
        launchAgreed();
        loginAs("player01", "abc12345");

        openCancellationCheck("cb_reason_not_attractive"); // page 20, the id card's last six
        ((EditText) find("xt_ui_mobile_code_input")).setText("00000X");
        // "00000X" differs from the id card's ending "07123X", so this toast shows the value is
        // checked against the card and the flow does not advance.
        waitUntil(() -> "身份证后六位不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) find("xt_ui_mobile_code_input")).setText("");
        ((EditText) find("xt_ui_mobile_code_input")).setText("07123X");
        // The correct last six, "07123X", move on to page 18.
        openStarted();                                       // page 18
        click("btn_examine_confirm");
        waitForJs("window.onSignOutSuccess");
        assertEquals(1, server.userInfo("player01").get("cancelState").getAsInt());
    }
}
