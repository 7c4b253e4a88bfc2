package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

/** Real-name verification from account management (page 10, source 2). */
public class RealNameTest extends ProgramRun {

    @Test
    public void realNameFromAccountManagementVerifiesAtTheStandIn() {
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        server.addAccount("player01", "abc12345");
        launchAgreed();
        loginAs("player01", "abc12345");

        SDKHelper.showAccountManage();
        openStarted();
        pickRow("lv_account_setting", 0);   // 实名认证
        android.app.Activity page = openStarted();
        // The default of 0 makes a missing extra fail instead of passing by accident.
        assertEquals(2, page.getIntent().getIntExtra("source_type", 0));
        type("et_input_real_name", "张三");
        type("et_input_identity_number", "11010519900307123X");
        click("btn_confirm");
        waitUntil(() -> "1".equals(server.userInfo("player01").get("verified").getAsString()));
        waitUntil(page::isFinishing);
        idle();
        assertEquals("已认证", ((com.talvirio.center.sdk.bean.CustomerCenterBean)
                ((ListView) find("lv_account_setting")).getAdapter().getItem(0)).getContent());
    }
}
