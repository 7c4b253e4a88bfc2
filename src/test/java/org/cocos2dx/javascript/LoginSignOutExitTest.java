package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talvirio.center.sdk.utils.AccountCacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/** Sign out (switchLogin) and exit (logoutSdk, exit dialog, confirm quits). */
public class LoginSignOutExitTest extends LoginRun {

    @Test
    public void signOutThenExitReachTheGame() {
        server.setVerified(server.addAccount("player01", "pass1234"));
        AppActivity activity = launchAgreed();
        loginAs("player01", "pass1234");
        backToGame();
        keepLegacyAutoLogin();

        SDKHelper.switchLogin();
        waitForJs("window.onSignOutSuccess()");
        idleFor(3100);
        SDKHelper.loginSdk();   // the next login opens a page: the older store's entry is gone too
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertFalse(server.requests().toString().contains("/ucenter/login/token"));

        SDKHelper.logoutSdk();
        idle();
        assertNotNull("exit dialog", find("xt_love_id_tv_message"));
        assertEquals("exit 0", exitBy(() -> find("xt_love_id_button_confirm").performClick()));
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(jsHas("window.onSureQuitResult()"));
    }

    /**
     * The older store's auto-login entry of this player, as the start's migration leaves it when
     * the login is saved already.
     */
    private void keepLegacyAutoLogin() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DiskCache");
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "automatic_login")))) {
            out.writeObject(AccountCacheUtil.getCacheUser());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
