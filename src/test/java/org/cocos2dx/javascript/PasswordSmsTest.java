/*
 * Changes the password with an SMS code for an account with a bound phone; row 2 of account
 * management opens the code page directly. The button inside the code field requests the code. A
 * password with one kind of character fails locally. A wrong code fails at the server and leaves
 * the password unchanged. The real code then changes it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change the password with an SMS code to the bound phone (page 12). */
public class PasswordSmsTest extends ProgramRun {

    @Test
    public void smsCodeChangeSetsTheNewPasswordAtTheStandIn() {
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        server.setMobile(server.addAccount("player01", "abc12345"), "13800000001");
        launchAgreed();
        loginAs("player01", "abc12345");

        SDKHelper.showAccountManage();
        openStarted();
        pickRow("lv_account_setting", 2);   // 修改密码: phone bound, page 12
        openStarted();
        assertTrue(find("et_input_verify_code").findViewById(id("btn_global_verification_code")).performClick());
        waitUntil(() -> server.lastSmsCode("13800000001") != null);
        String code = server.lastSmsCode("13800000001");

        change("abcdefgh", code);                                   // one kind of character only
        assertEquals("密码需要包括至少两种及以上的字符", ShadowToast.getTextOfLatestToast());
        // The wrong code is whichever of 000000 and 111111 differs from the real one.
        change("abc99999", code.equals("000000") ? "111111" : "000000");   // wrong code
        waitUntil(() -> "修改失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc12345", server.userInfo("player01").get("password").getAsString());

        change("abc99999", code);
        waitUntil(() -> "abc99999".equals(server.userInfo("player01").get("password").getAsString()));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Each call overwrites both fields before confirming, so rounds don't leak into each other.
     */
    private void change(String password, String code) {
        type("et_input_verify_code", code);
        type("et_input_new_password", password);
        click("btn_confirm");
    }
}
