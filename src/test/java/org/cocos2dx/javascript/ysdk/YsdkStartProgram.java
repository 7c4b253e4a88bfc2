package org.cocos2dx.javascript.ysdk;

import org.junit.Test;

/**
 * The start command for the YSDK channel (README): the back-end stand-in, then the app built for the
 * channel under Robolectric (XhhdApplication with XYTencentApplication, then AppActivity), the player
 * agreeing to the privacy guide and logging in with QQ; prints what the game's JavaScript receives.
 */
public class YsdkStartProgram extends YsdkRun {

    @Test
    public void run() {
        launchAgreed();
        loginWithQQ();
        System.out.println("== the game's JavaScript received:");
        for (String script : js()) {
            System.out.println(script);
        }
    }
}
