package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * ProgramRun for the login jobs: idling lets the main looper's clock move on, so that the SDK's
 * delayed posts (the 30 ms channel login, the 2 s welcome bar) run too.
 */
public abstract class LoginRun extends ProgramRun {

    @Override
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ActivityController<AppActivity> game;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Override
    protected AppActivity launch() {
        game = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return game.get();
    }

    /** Ends the SDK pages that finished (as the device would), then the game's activity is in front again. */
    protected void backToGame() {
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        game.pause().resume();
        idle();
    }

    /** Runs the screen the program started last (each SDK page is its own activity). */
    protected Activity openStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started; js=" + js() + " requests=" + server.requests(), intent != null);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the program starts a screen, then runs it. */
    protected Activity awaitNext() {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return openStarted();
    }

    protected void enter(String name, String text) {
        View view = find(name);
        assertTrue("no view " + name, view != null);
        if (view instanceof GlobalEditText) {
            ((GlobalEditText) view).setText(text);
        } else {
            ((TextView) view).setText(text);
        }
        idle();
    }

    /** The game's SDKHelper.loginSdk(), up to the first login page. */
    protected Activity gameLogin() {
        SDKHelper.loginSdk();
        return awaitNext();
    }

    /** From the phone page to the account page, then logs in with an account and password. */
    protected void passwordLogin(String account, String password) {
        click("btn_mobile_login_account_login");
        openStarted();
        enter("et_login_account", account);
        enter("et_login_password", password);
        click("cb_base_agreement");
        click("btn_account_login");
    }

    /** Logs a verified account in (the program started) until the game is told. */
    protected String loggedIn() {
        String xyid = server.addAccount("player01", "secret01");
        server.setVerified(xyid);
        gameLogin();
        passwordLogin("player01", "secret01");
        waitForJs("window.onLoginSuccess(");
        backToGame();
        return xyid;
    }
}
