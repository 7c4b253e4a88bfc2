package org.cocos2dx.javascript.ysdk;

import static org.junit.Assert.assertTrue;

import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;

/** The YSDK channel's init reaches the game's init callback. */
public class YsdkInitTest extends YsdkRun {

    @Test
    public void initThroughYsdkReachesTheGame() {
        launchAgreed();
        assertTrue(YSDKApi.getCalls().toString(), YSDKApi.getCalls().contains("init false"));
    }
}
