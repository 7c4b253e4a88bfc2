package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Issue 8 job 12: sign out (switchLogin) and exit (logoutSdk, exit dialog, confirm quits). */
public class LoginSignOutExitTest extends LoginRun {

    @Test
    public void signOutThenExitReachTheGame() {
        AppActivity activity = launchAgreed();
        loggedIn();

        SDKHelper.switchLogin();
        waitForJs("window.onSignOutSuccess()");

        SDKHelper.logoutSdk();
        idle();
        assertNotNull("exit dialog", find("xt_love_id_tv_message"));
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            find("xt_love_id_button_confirm").performClick();
            fail("no exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(jsHas("window.onSureQuitResult()"));
    }
}
