package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** A later start logs in by the cached token alone; an expired one opens the login page. */
public class LoginAutoTest extends ProgramRun {

    @Test
    public void cachedTokenLogsInWithoutAScreen() {
        String xyid = server.addAccount("player01", "abc12345");
        server.setVerified(xyid);
        loginWithPassword("player01", "abc12345");
        idleFor(3100); // login() is closed for 3 s after a success

        launch(); // a later start: the cached login stays (the first start's listener hears it too)
        SDKHelper.loginSdk();
        idleFor(100);
        waitUntil(() -> find("tv_account") != null);
        idleFor(2100);
        waitUntil(() -> jsCount("window.onLoginSuccess(") > 1);
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(true, jsHas("window.onLoginSuccess(\"" + xyid + "\""));
        idleFor(3100);

        int before = jsCount("window.onLoginSuccess(");
        launch();
        server.expireTokens(xyid);
        SDKHelper.loginSdk();
        idleFor(100);
        waitUntil(() -> server.requests().toString().contains("/ucenter/login/token -> 200 code=108"));
        openStarted();
        assertEquals(true, find("btn_mobile_login") != null); // page 1, the SDK's login page
        assertEquals(before, jsCount("window.onLoginSuccess("));
    }
}
