/*
 * Follows the WeChat login path. The test walks from the phone page through the account and
 * register pages to the WeChat page. WeChat login opens the bind-phone page with no game callback
 * yet. Binding a phone with an SMS code finishes the login. It creates a server user found by that
 * phone with regSource 3, and the game receives that user's xyid exactly once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

/** WeChat login (page 24), then binding a phone (page 23) before the game is told. */
public class LoginWechatTest extends LoginRun {

    @Test
    public void aWechatPlayerBindsAPhoneThenEnters() {
        // Status 0 keeps the real-name page out of this flow.
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        launchAgreed();
        loginSdk();
        click("btn_mobile_login_account_login");
        openStarted();
        click("tv_more_login");        // the account page's link to registering
        openStarted();
        click("tv_more_than_login");   // the register page's link to the WeChat page
        openStarted();
        click("cb_base_agreement");
        click("fl_account_login_wxlogin");
        openStarted();
        assertNotNull("bind-phone page", find("et_wx_bind_mobile_number"));
        assertFalse(jsHas("window.onLoginSuccess("));

        type("et_wx_bind_mobile_number", "13900001111");
        // The code button sits inside the code field's layout, so it is looked up through that
        // view.
        find("et_wx_bind_mobile_verification_code").findViewById(id("btn_global_verification_code")).performClick();
        waitUntil(() -> server.lastSmsCode("13900001111") != null);
        type("et_wx_bind_mobile_verification_code", server.lastSmsCode("13900001111"));
        click("btn_wx_bind_mobile");
        waitForJs("window.onLoginSuccess(");
        JsonObject user = server.userInfo("13900001111");
        assertEquals("3", user.get("regSource").getAsString());   // the WeChat account, phone bound
        assertTrue(jsHas("window.onLoginSuccess(\"" + user.get("xyid").getAsString() + "\""));
        assertEquals(1, jsCount("window.onLoginSuccess("));
    }
}
