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
        loginWith("ll_ysdk_login_qq");
    }

    /** The same with the chooser's button of this id (QQ or WeChat). */
    protected void loginWith(String button) {
        SDKHelper.loginSdk();
        waitUntil(() -> find(button) != null);
        tickPrivacy();
        click(button);
        waitForJs("window.onLoginSuccess(");
    }

    /** Ticks the chooser's privacy box (a CheckBox has no click listener of its own). */
    protected void tickPrivacy() {
        find("cb_ysdk_privacy_policy").performClick();
        idle();
    }

    /**
     * The game buys "60钻石" for 6 yuan; returns the order the stand-in made, so a test can mark it
     * paid while the player is in YSDK's pay screen (the YSDK stand-in answers 1 s after the call).
     */
    protected String buy(String cpOrderId) {
        String before = server.lastOrderNo();
        SDKHelper.rechargeOfGame(cpOrderId, "", "6.00", "CNY", "r1", "角色", "1", "服务器1", "p6", "60钻石");
        waitUntil(() -> !java.util.Objects.equals(server.lastOrderNo(), before));
        return server.lastOrderNo();
    }
}
