/*
 * Binds and then changes a phone through account management, using row 1 both times. The first
 * pass binds a new phone with a code sent to it, and the bind page closes once the server records
 * the number. The second pass first asks for a code for the bound phone. A wrong code keeps that
 * step, and the right one shows the new-phone layout. A code for the second number then completes
 * the change.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bind a phone from account management (page 14), then change it. */
public class PhoneBindTest extends ProgramRun {

    @Test
    public void bindThenChangeThePhoneWithCodes() {
        // Status 0 keeps the real-name page out of loginAs.
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        server.addAccount("player01", "abc12345");
        launchAgreed();
        loginAs("player01", "abc12345");

        SDKHelper.showAccountManage();
        openStarted();
        assertEquals("绑定手机号", rows("lv_account_setting").get(1));
        pickRow("lv_account_setting", 1);
        openStarted();
        type("et_input_new_phone", "13800000001");
        // clickIn presses the code button inside the code field's layout.
        clickIn("et_input_new_phone_code", "btn_global_verification_code");
        waitUntil(() -> server.lastSmsCode("13800000001") != null);
        type("et_input_new_phone_code", server.lastSmsCode("13800000001"));
        click("btn_confirm");
        waitUntil(() -> "13800000001".equals(server.userInfo("player01").get("intactMobile").getAsString()));
        waitUntil(() -> find("et_input_new_phone") == null);   // page 14 closed

        SDKHelper.showAccountManage();
        openStarted();
        pickRow("lv_account_setting", 1);
        openStarted();
        waitUntil(() -> server.lastSmsCode("13800000001") != null);
        String oldCode = server.lastSmsCode("13800000001");
        // Always a wrong code: 111111 when the real one is 000000, otherwise 000000.
        type("et_input_old_phone_code", oldCode.equals("000000") ? "111111" : "000000");
        click("btn_confirm");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find("ll_bind_phone_layout") == null);   // still on the old phone's step
        type("et_input_old_phone_code", oldCode);
        click("btn_confirm");
        waitUntil(() -> find("ll_bind_phone_layout") != null);
        type("et_input_new_phone", "13800000002");
        clickIn("et_input_new_phone_code", "btn_global_verification_code");
        waitUntil(() -> server.lastSmsCode("13800000002") != null);
        type("et_input_new_phone_code", server.lastSmsCode("13800000002"));
        click("btn_confirm");
        waitUntil(() -> "13800000002".equals(server.userInfo("player01").get("intactMobile").getAsString()));
    }
}
