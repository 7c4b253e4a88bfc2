/*
 * Checks what happens when the entry check refuses an account with a pending cancellation. The
 * server answers getInto with code 209, the game shows the refusal message, and confirming starts
 * a new page. The game never receives onLoginSuccess and no /merge/v2/login request is made.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The entry check (/ucenter/operate/getInto) refuses; switching account is offered. */
public class LoginEntryRefusedTest extends LoginRun {

    @Test
    public void aRefusedEntryOffersSwitchingAccount() {
        String xyid = server.addAccount("player03", "secret03");
        server.setVerified(xyid);
        // A pending cancellation application is what makes the server answer getInto with code
        // 209.
        server.applyCancellation(xyid);
        launchAgreed();
        loginSdk();
        passwordLogin("player03", "secret03");
        waitUntil(() -> server.requests().toString().contains("/ucenter/operate/getInto -> 200 code=209"));
        backToGame();
        waitUntil(() -> find("xt_love_id_tv_message") != null);
        assertEquals("该账号已申请注销，无法进入游戏", ((TextView) find("xt_love_id_tv_message")).getText().toString());

        // Earlier queued starts are cleared, so openStarted below returns the page started by the
        // confirm button.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click("xt_love_id_button_confirm");
        openStarted();
        assertFalse(jsHas("window.onLoginSuccess("));
        assertFalse(server.requests().toString().contains("/merge/v2/login"));
    }
}
