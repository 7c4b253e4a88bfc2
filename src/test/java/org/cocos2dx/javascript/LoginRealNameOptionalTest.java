package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Anti-addiction status 1 (real name asked, no entry check): a player who verifies
 * at login reaches the game once, also after the real-name page has been destroyed.
 */
public class LoginRealNameOptionalTest extends LoginRun {

    @Test
    public void verifyingWhenAskedTellsTheGameOnce() {
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 1);
        server.addAccount("player02", "secret02");
        launchAgreed();
        loginSdk();
        passwordLogin("player02", "secret02");
        openStarted();
        type("et_input_real_name", "张三");
        type("et_input_identity_number", "110101199001011234");
        click("btn_confirm");
        waitForJs("window.onLoginSuccess(");
        backToGame();
        for (int i = 0; i < 40; i++) {   // the SDK's remaining work (HTTP included) runs for about two seconds
            idle();
            pause(50);
        }
        assertEquals(1, jsCount("window.onLoginSuccess("));
        assertFalse(server.requests().toString().contains("/ucenter/operate/getInto"));
    }
}
