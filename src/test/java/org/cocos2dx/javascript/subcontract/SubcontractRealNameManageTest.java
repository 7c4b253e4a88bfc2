/*
 * Follows the same account-management path as the ID-card case, but picks the Alipay option
 * directly on the choice page. RealNameVerifyManager is reset first so that getRequests counts
 * only this test's verification.
 */
package org.cocos2dx.javascript.subcontract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.purchasealipay.RealNameVerifyManager;

import org.cocos2dx.javascript.ProgramRun;
import org.cocos2dx.javascript.SDKHelper;
import org.junit.Test;
import org.junit.experimental.categories.Category;

/**
 * Sub-package build (ISFASTREALNAME=true): from account management the real-name
 * row opens the choice page (22, source 2); the player verifies by Alipay and the row reads 已认证.
 */
@Category(SubcontractBuild.class)
public class SubcontractRealNameManageTest extends ProgramRun {

    @Test
    public void realNameRowOpensTheChoicePageAndAlipayVerifies() {
        RealNameVerifyManager.reset();
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        String xyid = server.addAccount("player01", "abc12345");
        launchAgreed();
        loginAs("player01", "abc12345");

        SDKHelper.showAccountManage();
        openStarted();
        pickRow("lv_account_setting", 0);   // 实名认证
        Activity page = openStarted();
        assertEquals(2, page.getIntent().getIntExtra("source_type", 0));
        // The choice page is recognised by its ID-card button, since the intent itself carries
        // only the source type.
        assertTrue("real-name choice page", find("btn_real_choose_idVerify") != null);

        click("ll_real_choose_alpverify");
        waitUntil(() -> "1".equals(server.userInfo(xyid).get("verified").getAsString()));
        waitUntil(page::isFinishing);
        idle();
        // Exactly one Alipay verification request is expected, so a single click must not start it
        // twice.
        assertEquals(1, RealNameVerifyManager.getRequests().size());
        assertEquals("已认证", ((CustomerCenterBean)
                ((ListView) find("lv_account_setting")).getAdapter().getItem(0)).getContent());
    }
}
