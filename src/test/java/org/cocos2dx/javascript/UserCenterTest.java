package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The user centre (page 15) lists its rows and each row does what its code says. */
public class UserCenterTest extends ProgramRun {

    @Test
    public void userCentreRowsOpenWhatTheirCodeSays() {
        JsonObject service = server.initConf().getAsJsonObject("customer_service");
        service.getAsJsonObject("vip").addProperty("status", 1);
        service.getAsJsonObject("faq").addProperty("status", 1);
        service.getAsJsonObject("faq").addProperty("faq_url", "http://127.0.0.1:18080/faq.html");
        service.getAsJsonObject("join_qq_group").addProperty("status", 1);
        service.getAsJsonObject("join_qq_group").addProperty("join_qq_group_key", "qqkey01");
        service.getAsJsonObject("contact_customer").addProperty("status", 1);
        service.getAsJsonObject("h5_customer").addProperty("h5_link", "http://127.0.0.1:18080/kefu.html");
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        server.addAccount("player01", "abc12345");
        launchAgreed();
        loginAs("player01", "abc12345");

        SDKHelper.showCustomerCenter();
        openStarted();
        List<String> rows = rows("gv_user_manager");
        assertTrue(rows.toString(), rows.contains("账号管理") && rows.contains("会员中心") && rows.contains("切换账号"));

        // getIntExtra defaults to 0, so a missing fragmentType fails.
        assertEquals(11, pick("账号管理").getIntExtra("fragmentType", 0));
        assertEquals("https://user.studio.example/web/agreement.html", web(pick("用户协议")));
        assertEquals("http://127.0.0.1:18080/faq.html", web(pick("常见问题")));
        String vip = web(pick("会员中心"));
        // The token comes from the login, so the regex copies the word characters between &token=
        // and the next &. The expected url is then rebuilt around that token.
        String token = vip.replaceAll(".*&token=(\\w+)&.*", "$1");
        // sign is the MD5 of the query without sign, in this field order; for example, token abc
        // gives md5("gameid=YOUR_APP_ID&token=abc&xyid=10000001").
        assertEquals("https://wcdn.gamevendor.example/web/guonei/vip/entrance/index.html#/?gameid=YOUR_APP_ID&token="
                + token + "&xyid=10000001&sign=" + md5("gameid=YOUR_APP_ID&token=" + token + "&xyid=10000001"), vip);
        pick("加入QQ群");
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Intent kefu = pick("联系客服");
        assertEquals("http://127.0.0.1:18080/kefu.html", kefu.getStringExtra("url"));
        Intent perm = pick("权限设置");
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, perm.getAction());
        assertEquals("org.cocos2dx.javascript", perm.getData().getSchemeSpecificPart());
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pick("撤回隐私授权");
        // After the QQ-group tap the latest dialog is that one, so only a newly shown dialog
        // passes this check.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() != before);

        pick("切换账号");
        waitForJs("window.onSignOutSuccess");
    }

    /**
     * Checks that the start targets the H5 page class and returns its url extra; a null Intent
     * throws a NullPointerException.
     */
    private static String web(Intent intent) {
        assertEquals("com.talvirio.common.logic.ui.activity.H5WebViewActivity", intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /**
     * Reads the digest as a positive BigInteger and prints 32 lowercase hex digits, zero-padded so
     * leading zero bytes keep the full length.
     */
    private static String md5(String text) {
        try {
            return String.format("%032x", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row with this title; returns the activity it asked to start, if any. */
    private Intent pick(String title) {
        // Rows are reread on each pick, so the index follows the adapter as it is now. The
        // returned Intent is null when the tap started nothing.
        int i = rows("gv_user_manager").indexOf(title);
        assertTrue("no row " + title, i >= 0);
        pickRow("gv_user_manager", i);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
