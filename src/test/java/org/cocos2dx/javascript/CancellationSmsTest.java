package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;

/** Account cancellation verified by an SMS code to the bound phone (pages 1 → 9 → 18). */
public class CancellationSmsTest extends ProgramRun {

    @Test
    public void cancellationBySmsCodeFilesTheApplicationAndSignsOut() {
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        server.setMobile(server.addAccount("player01", "abc12345"), "13800000001");
        launchAgreed();
        loginAs("player01", "abc12345");

        openCancellationCheck("cb_reason_no_provide");      // page 1, cancellation mode
        type("et_mobile_login_phone_number", "13800000001");
        click("btn_mobile_login");
        openStarted();                                       // page 9: the code goes out on open
        waitUntil(() -> server.lastSmsCode("13800000001") != null);
        ((EditText) find("xt_ui_mobile_code_input")).setText(server.lastSmsCode("13800000001"));
        openStarted();                                       // page 18, after applyCancelAccountVerify
        click("btn_examine_confirm");
        waitForJs("window.onSignOutSuccess");
        assertEquals(1, server.userInfo("player01").get("cancelState").getAsInt());
    }
}
