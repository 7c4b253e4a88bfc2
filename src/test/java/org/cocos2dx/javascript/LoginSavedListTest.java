/*
 * Logs one account in three times. A password login saves it. After a sign-out, the second login
 * picks it from the saved-account list and uses its token. After the server expires the token, the
 * third attempt gets code 108 and falls back to the password page with the name filled in. The
 * success count stays at 2.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

/** The saved-account list (page 3) on a later login; an expired token falls back to page 2. */
public class LoginSavedListTest extends ProgramRun {

    @Test
    public void savedAccountLogsInAgainAndAnExpiredOneGoesToThePasswordPage() {
        String xyid = server.addAccount("player01", "abc12345");
        server.setVerified(xyid);
        loginWithPassword("player01", "abc12345");
        idleFor(3100); // login() is closed for 3 s after a success

        SDKHelper.switchLogin();
        idle();
        waitForJs("window.onSignOutSuccess(");
        loginSdk();
        assertEquals("player01", ((TextView) find("tv_account_list_name")).getText().toString());
        click("cb_base_agreement");
        click("btn_account_list_login");
        waitUntil(() -> find("tv_account") != null);
        idleFor(2100);
        // A count of 2 includes the first password login's callback.
        waitUntil(() -> jsCount("window.onLoginSuccess(\"" + xyid + "\"") == 2);
        idleFor(3100);

        SDKHelper.switchLogin();
        waitUntil(() -> jsCount("window.onSignOutSuccess(") == 2);
        // With its tokens expired, the saved account's login is refused, so no third success
        // follows.
        server.expireTokens(xyid);
        loginSdk();
        click("cb_base_agreement");
        click("btn_account_list_login");
        waitUntil(() -> server.requests().toString().contains("/ucenter/login/token -> 200 code=108"));
        openStarted();
        assertEquals("player01", ((com.talvirio.center.sdk.mvp.ui.common.GlobalEditText) find("et_login_account")).getText());
        assertEquals(2, jsCount("window.onLoginSuccess("));
    }
}
