package org.cocos2dx.javascript.ysdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;

import org.cocos2dx.javascript.SDKHelper;
import org.junit.Test;

import java.time.Duration;

/**
 * On a later start the saved login's merge login fails (the back end is down):
 * the channel signs out of YSDK, forgets the saved login and shows the chooser again.
 */
public class YsdkLoginFailTest extends YsdkRun {

    @Test
    public void failedMergeLoginShowsTheChooserAgain() {
        launchAgreed();
        loginWith("ll_ysdk_login_wechat");
        assertTrue(YSDKApi.getCalls().contains("login WX"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int logins = jsCount("window.onLoginSuccess(");

        launch();
        server.stop();
        SDKHelper.loginSdk();
        waitUntil(() -> find("ll_ysdk_login_qq") != null);
        assertTrue(YSDKApi.getCalls().toString(), YSDKApi.getCalls().contains("autoLogin"));
        assertTrue(YSDKApi.getCalls().lastIndexOf("logout") > YSDKApi.getCalls().indexOf("autoLogin"));
        assertTrue(jsHas("window.onLoginFailure("));
        assertFalse(jsCount("window.onLoginSuccess(") > logins);
    }
}
