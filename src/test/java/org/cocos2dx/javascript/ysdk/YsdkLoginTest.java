package org.cocos2dx.javascript.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;

import org.cocos2dx.javascript.SDKHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login through the chooser (privacy box ticked) and YSDK, then a later start with the saved login. */
public class YsdkLoginTest extends YsdkRun {

    @Test
    public void chooserLoginThenSavedLoginWithoutChooser() {
        launchAgreed();
        SDKHelper.loginSdk();
        waitUntil(() -> find("ll_ysdk_login_qq") != null);
        click("ll_ysdk_login_qq");      // privacy box not ticked yet: no login
        assertEquals("请同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(YSDKApi.getCalls().contains("login QQ"));
        tickPrivacy();
        click("ll_ysdk_login_qq");
        waitForJs("window.onLoginSuccess(");
        assertTrue(YSDKApi.getCalls().toString(), YSDKApi.getCalls().contains("login QQ"));
        assertTrue(server.requests().toString(), server.requests().toString().contains("/merge/v2/login -> 200 code=1"));
        assertNull("chooser closed", find("ll_ysdk_login_qq"));

        // a later start: the saved login goes to YSDK's auto-login, no chooser
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int logins = jsCount("window.onLoginSuccess(");
        launch();
        SDKHelper.loginSdk();
        waitUntil(() -> jsCount("window.onLoginSuccess(") > logins);
        assertTrue(YSDKApi.getCalls().toString(), YSDKApi.getCalls().contains("autoLogin"));
        assertNull(find("ll_ysdk_login_qq"));
    }
}
