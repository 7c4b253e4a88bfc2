package org.cocos2dx.javascript.ysdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;

import org.cocos2dx.javascript.ProgramRun;
import org.cocos2dx.javascript.SDKHelper;
import org.junit.Before;
import org.junit.experimental.categories.Category;

import java.time.Duration;

/** The program built for the YSDK channel, the YSDK stand-in signed out and unpaid at the start. */
@Category(YsdkChannel.class)
public abstract class YsdkRun extends ProgramRun {

    @Before
    public void resetYsdk() {
        YSDKApi.reset();
    }

    /** Time passes while the player waits: each idle moves the main looper's clock on 20 ms (XUser.login posts after 30 ms). */
    @Override
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The game asks for login; the player ticks the privacy box and picks QQ in the chooser. */
    protected void loginWithQQ() {
        SDKHelper.loginSdk();
        waitUntil(() -> find("ll_ysdk_login_qq") != null);
        tickPrivacy();
        click("ll_ysdk_login_qq");
        waitForJs("window.onLoginSuccess(");
    }

    /** Ticks the chooser's privacy box (a CheckBox has no click listener of its own). */
    protected void tickPrivacy() {
        find("cb_ysdk_privacy_policy").performClick();
        idle();
    }

    protected int count(String prefix) {
        int n = 0;
        for (String script : js()) {
            if (script.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }
}
