package org.cocos2dx.javascript.ysdk;

import com.tencent.ysdk.api.YSDKApi;

import org.cocos2dx.javascript.ProgramRun;
import org.cocos2dx.javascript.SDKHelper;
import org.junit.Before;
import org.junit.experimental.categories.Category;

/** The program built for the YSDK channel, the YSDK stand-in signed out and unpaid at the start. */
@Category(YsdkChannel.class)
public abstract class YsdkRun extends ProgramRun {

    @Before
    public void resetYsdk() {
        YSDKApi.reset();
    }

    /** The game asks for login; the player ticks the privacy box and picks QQ in the chooser. */
    protected void loginWithQQ() {
        SDKHelper.loginSdk();
        waitUntil(() -> find("ll_ysdk_login_qq") != null);
        click("cb_ysdk_privacy_policy");
        click("ll_ysdk_login_qq");
        waitForJs("window.onLoginSuccess(");
    }
}
