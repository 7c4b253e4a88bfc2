/*
 * Runs password login from the account page. A wrong password brings the SDK's error toast and no
 * game callback. The right password then shows the welcome bar, and the game gets onLoginSuccess
 * with the xyid and a hex token. The final count checks that the success reaches the game only
 * once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Account and password login (page 2) through the merge login to the game. */
public class LoginPasswordTest extends ProgramRun {

    @Test
    public void rightPasswordLogsIn() {
        String xyid = server.addAccount("player01", "abc12345");
        server.setVerified(xyid);
        launchAgreed();
        loginSdk();
        click("btn_mobile_login_account_login");
        openStarted();
        type("et_login_account", "player01");
        assertFalse("button off while the password is empty", find("btn_account_login").isEnabled());

        type("et_login_password", "wrong999");
        click("cb_base_agreement");
        // Clearing earlier toasts means the wait below ends only on the toast this click produces.
        ShadowToast.reset();
        click("btn_account_login");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(jsHas("window.onLoginSuccess"));

        type("et_login_password", "abc12345");
        click("btn_account_login");
        waitUntil(() -> find("tv_account") != null);
        assertTrue(((TextView) find("tv_account")).getText().toString().contains("player01"));
        idleFor(2100);
        waitForJs("window.onLoginSuccess(");
        // The pattern requires the xyid as first argument and, as second, at least 8 lowercase hex
        // characters.
        assertTrue(js().toString(), js().toString().matches(".*window\\.onLoginSuccess\\(\"" + xyid + "\",\"[0-9a-f]{8,}\"\\);.*"));
        // More than three further seconds give any duplicate callback time to show before
        // counting.
        idleFor(3100);
        assertEquals("the game hears of one login once", 1, jsCount("window.onLoginSuccess("));
    }
}
