package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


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
}
