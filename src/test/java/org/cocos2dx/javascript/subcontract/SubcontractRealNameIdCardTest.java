/*
 * Logs in an existing password account, opens account management and picks its first row, which
 * leads to the real-name choice page. Picking the ID-card option must finish the choice page and
 * start the next page with source_type 2. Entering a name and ID number there and confirming sets
 * the server's verified flag to "1" and finishes the page, and the row then reads 已认证. The login
 * callback count stays at 1, so verifying from here logs no one in again.
 */
package org.cocos2dx.javascript.subcontract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.talvirio.center.sdk.bean.CustomerCenterBean;

import org.cocos2dx.javascript.ProgramRun;
import org.cocos2dx.javascript.SDKHelper;
import org.junit.Test;
import org.junit.experimental.categories.Category;

/**
 * Sub-package build: on the choice page (22) opened from account management, the
 * ID-card option hands source 2 on to page 10; verifying there updates the row and logs no one in again.
 */
@Category(SubcontractBuild.class)
public class SubcontractRealNameIdCardTest extends ProgramRun {

    @Test
    public void idCardOptionVerifiesOnPage10() {
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        String xyid = server.addAccount("player02", "abc12345");
        launchAgreed();
        loginAs("player02", "abc12345");
        SDKHelper.showAccountManage();
        openStarted();
        pickRow("lv_account_setting", 0);   // 实名认证
        Activity choice = openStarted();

        click("btn_real_choose_idVerify");
        // Checked right after the click: the choice page finishes instead of staying under the
        // ID-card page.
        assertTrue(choice.isFinishing());
        Activity page = openStarted();
        // The default 0 would mean that no source_type extra was passed on.
        assertEquals(2, page.getIntent().getIntExtra("source_type", 0));
        type("et_input_real_name", "张三");
        type("et_input_identity_number", "11010519900307123X");
        click("btn_confirm");
        waitUntil(() -> "1".equals(server.userInfo(xyid).get("verified").getAsString()));
        waitUntil(page::isFinishing);
        // Runs pending looper work so that callbacks from the finished page are delivered before
        // the counts and the row are read.
        idle();
        assertEquals(1, jsCount("window.onLoginSuccess("));
        assertEquals("已认证", ((CustomerCenterBean)
                ((ListView) find("lv_account_setting")).getAdapter().getItem(0)).getContent());
    }
}
