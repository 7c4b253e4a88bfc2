package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Sign out (switchLogin) and exit (logoutSdk, exit dialog, confirm quits). */
public class LoginSignOutExitTest extends LoginRun {

    @Test
    public void signOutThenExitReachTheGame() {
        server.setVerified(server.addAccount("player01", "pass1234"));
        AppActivity activity = launchAgreed();
        loginAs("player01", "pass1234");
        backToGame();

        SDKHelper.switchLogin();
        waitForJs("window.onSignOutSuccess()");

        SDKHelper.logoutSdk();
        idle();
        assertNotNull("exit dialog", find("xt_love_id_tv_message"));
        assertEquals("exit 0", exitBy(() -> find("xt_love_id_button_confirm").performClick()));
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(jsHas("window.onSureQuitResult()"));
    }
}
