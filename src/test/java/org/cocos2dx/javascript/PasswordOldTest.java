/*
 * Changes the password with the old one for an account that has no phone. In account management,
 * row 2 first offers to bind a phone, and cancelling that dialog opens the old-password page. Two
 * local rule failures come before a valid change. The server then stores the new password and a
 * new token, which the saved user and DataCenter must both carry.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.talvirio.center.sdk.utils.AccountCacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change the password with the old one (page 13; no phone bound). */
public class PasswordOldTest extends ProgramRun {

    @Test
    public void oldPasswordChangeChecksTheNewOneAndKeepsTheNewToken() {
        // Status 0 skips the real-name page, so loginAs ends in the game.
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        server.addAccount("player01", "abc12345");
        launchAgreed();
        loginAs("player01", "abc12345");
        // Read before the change so the token's replacement can be checked afterwards.
        String oldToken = AccountCacheUtil.getCacheUser().getToken();

        SDKHelper.showAccountManage();
        openStarted();
        pickRow("lv_account_setting", 2);   // 修改密码: no phone, so a dialog; skip
        // Cancelling, not confirming, is what leads on to the old-password page.
        ShadowDialog.getLatestDialog().findViewById(id("xt_love_id_button_cancel")).performClick();
        openStarted();

        modify("abc12345", "abcdefgh", "abcdefgh");          // one kind of character only
        assertEquals("密码需要包括至少两种及以上的字符", ShadowToast.getTextOfLatestToast());
        // The new password is valid, but its confirmation differs in the last digit.
        modify("abc12345", "abc99999", "abc99998");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        modify("abc12345", "abc99999", "abc99999");
        waitUntil(() -> "abc99999".equals(server.userInfo("player01").get("password").getAsString()));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // the stand-in dropped the old token; the saved user carries the new one
        assertNotEquals(oldToken, AccountCacheUtil.getCacheUser().getToken());
        assertEquals(AccountCacheUtil.getCacheUser().getToken(), com.talvirio.center.sdk.DataCenter.getInstance().getToken());
    }

    private void modify(String old, String fresh, String again) {
        type("et_original_password", old);
        type("et_original_new_password", fresh);
        type("et_original_new_password2", again);
        click("btn_original_modify");
    }
}
