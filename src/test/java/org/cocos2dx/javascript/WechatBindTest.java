/*
 * Registers a new phone number through the code page, then binds WeChat from account management.
 * The first row starts as 绑定微信 / 未绑定. Picking it runs the WeChat auth with the preset code. The
 * test then waits for the server to record bindWeixin "1" and a WeChat name for the user.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.wechat.WechatManager;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A phone-registered player binds WeChat from account management (landscape rows). */
@Config(qualifiers = "land")
public class WechatBindTest extends ProgramRun {

    @Test
    public void aPhoneAccountBindsWechatAndTheRowShowsItsName() {
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        WechatManager.setAuthCode("wxcode0042");
        LoginPhoneTest.toCodePage(this, "13722223333");      // a new phone: the stand-in registers it (regSource 2)
        LoginPhoneTest.enterCode(this, server.lastSmsCode("13722223333"));
        waitUntil(() -> find("tv_account") != null);
        idleFor(2100);
        waitForJs("window.onLoginSuccess(");

        SDKHelper.showAccountManage();
        openStarted();
        ListView list = find("lv_account_setting");
        CustomerCenterBean row = (CustomerCenterBean) list.getAdapter().getItem(0);
        assertEquals("绑定微信", row.getTitleText());
        assertEquals("未绑定", row.getContent());
        pickRow("lv_account_setting", 0);

        waitUntil(() -> "1".equals(server.userInfo("13722223333").get("bindWeixin").getAsString()));
        JsonObject user = server.userInfo("13722223333");
        // The expected name ends in the same four digits as the auth code set at the start of the
        // test.
        assertEquals("微信用户0042", user.get("weixin").getAsString());
        // The adapter item is not enough here: this reads the rendered TextView of row 0, which
        // changes only after the bind completes, so it needs its own wait.
        waitUntil(() -> "微信用户0042".equals(   // the row as shown
                ((TextView) list.getChildAt(0).findViewById(id("tv_item_content"))).getText().toString()));
    }
}
