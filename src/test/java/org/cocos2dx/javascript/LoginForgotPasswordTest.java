/*
 * Checks the forgot-password flow on page 5. A phone not bound to the account is refused and gets
 * no code. The bound phone gets a code, and confirming closes the page and sends a new password by
 * SMS. Back on page 2, the new password logs in and the game receives onLoginSuccess.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forgot password (page 5): account and bound phone checked, code sent, new password by SMS. */
public class LoginForgotPasswordTest extends ProgramRun {

    @Test
    public void boundPhoneGetsANewPasswordThatLogsIn() {
        String xyid = server.addAccount("player01", "abc12345");
        server.setMobile(xyid, "13755556666");
        server.setVerified(xyid);
        launchAgreed();
        loginSdk();
        click("btn_mobile_login_account_login");
        openStarted();
        type("et_login_account", "player01");
        click("tv_account_login_forget_password");
        Activity page5 = openStarted();

        // a phone the account is not bound to: refused, no code
        type("et_forget_password_phone_number", "13700000000");
        // The toast is reset so the waitUntil below waits for a toast caused by this click, not an
        // older one.
        ShadowToast.reset();
        clickIn("et_forget_password_verification_code", "btn_global_verification_code");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该账号未绑定此手机号", ShadowToast.getTextOfLatestToast());
        // No SMS code is recorded for the unbound number, so the refusal happens before any code
        // is sent.
        assertNull(server.lastSmsCode("13700000000"));

        type("et_forget_password_phone_number", "13755556666");
        clickIn("et_forget_password_verification_code", "btn_global_verification_code");
        waitUntil(() -> server.lastSmsCode("13755556666") != null);
        type("et_forget_password_verification_code", server.lastSmsCode("13755556666"));
        ShadowToast.reset();
        click("btn_forget_password_confirm");
        // Page 5 finishing is the sign that the new-password request succeeded.
        waitUntil(() -> page5.isFinishing());
        assertEquals("新密码已发送至您的手机，请查收", ShadowToast.getTextOfLatestToast());
        String newPassword = server.userInfo(xyid).get("password").getAsString();
        // The SMS must end with the password now stored on the server; on failure the message
        // prints the whole SMS.
        assertTrue(server.lastSms("13755556666"), server.lastSms("13755556666").endsWith(newPassword));

        // back on page 2, the new password logs in
        type("et_login_password", newPassword);
        // The agreement box must be ticked before the account login button logs in.
        click("cb_base_agreement");
        click("btn_account_login");
        waitUntil(() -> find("tv_account") != null);
        // The wait of a little over two seconds comes before waiting for onLoginSuccess, after the
        // account view has appeared.
        idleFor(2100);
        waitForJs("window.onLoginSuccess(\"" + xyid + "\"");
    }
}
