/*
 * Exercises the register page in three rounds on the same form. A password with one kind of
 * character is refused locally with an inline error. A taken name is refused by the server with a
 * toast. A fresh name registers and logs in. Anti-addiction status 0 keeps the real-name page out,
 * so the login reaches the game directly.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register on page 7; the new account logs in. */
public class LoginRegisterTest extends ProgramRun {

    @Test
    public void registerCreatesAndLogsIn() {
        // Creates the name that the second round tries to register.
        server.addAccount("player01", "abc12345");
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0); // no real-name gate
        launchAgreed();
        loginSdk();
        click("btn_mobile_login_account_login");
        openStarted();
        click("tv_more_login");
        openStarted();
        click("cb_base_agreement");

        // a weak password: the SDK's own rule, no request
        type("et_register_account", "newbie01");
        type("et_register_password", "abcdefgh");
        type("et_register_confirm_password", "abcdefgh");
        click("btn_register_login");
        assertEquals("*密码需要包括至少两种及以上的字符", ((TextView) find("tv_register_password_error")).getText().toString());

        // a taken name: the stand-in refuses, the SDK shows its message
        type("et_register_account", "player01");
        type("et_register_password", "abc12345");
        type("et_register_confirm_password", "abc12345");
        ShadowToast.reset();
        click("btn_register_login");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());

        // Only the name changes; both password fields still hold the valid password from round
        // two.
        type("et_register_account", "newbie01");
        click("btn_register_login");
        waitUntil(() -> find("tv_account") != null);
        idleFor(2100);
        waitForJs("window.onLoginSuccess(");
        // The new account's xyid exists only after registering, so it is read back from the server
        // by name.
        String xyid = server.userInfo("newbie01").get("xyid").getAsString();
        assertTrue(js().toString(), jsHas("window.onLoginSuccess(\"" + xyid + "\""));
        assertEquals("abc12345", server.userInfo("newbie01").get("password").getAsString());
        assertFalse(jsHas("window.onLoginFailure"));
    }
}
