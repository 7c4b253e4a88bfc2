package org.cocos2dx.javascript.ysdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;

import org.cocos2dx.javascript.SDKHelper;
import org.junit.Test;

import java.time.Duration;

/** Issue 13, job 2: login through the chooser and YSDK, then a later start with the saved login. */
public class YsdkLoginTest extends YsdkRun {

    @Test
    public void chooserLoginThenSavedLoginWithoutChooser() {
        launchAgreed();
        loginWithQQ();
        assertTrue(YSDKApi.getCalls().toString(), YSDKApi.getCalls().contains("login QQ"));
        assertTrue(server.requests().toString(), server.requests().toString().contains("/merge/v2/login -> 200 code=1"));
        assertNull("chooser closed", find("ll_ysdk_login_qq"));

        // a later start: the saved login goes to YSDK's auto-login, no chooser
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int logins = count("window.onLoginSuccess(");
        launch();
        SDKHelper.loginSdk();
        waitUntil(() -> count("window.onLoginSuccess(") > logins);
        assertTrue(YSDKApi.getCalls().toString(), YSDKApi.getCalls().contains("autoLogin"));
        assertNull(find("ll_ysdk_login_qq"));
    }
}
