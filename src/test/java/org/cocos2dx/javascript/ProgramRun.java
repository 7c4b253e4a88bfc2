package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Runs the program as a device would: the back-end stand-in, then XhhdApplication (Robolectric
 * creates it from the manifest) and AppActivity. Helpers find views by their resource names in
 * every window, newest first, and wait for the SDK's HTTP work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProgramRun {

    protected BackendServer server;

    @Before
    public void startServer() {
        // the port is fixed by the settings; another run on this machine may hold it for a while
        for (int tries = 0; server == null; tries++) {
            try {
                server = new BackendServer().start();
            } catch (IllegalStateException busy) {
                if (tries > 600) {
                    throw busy;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected AppActivity launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the program and agrees to the privacy guide, then waits for the init callback. */
    protected AppActivity launchAgreed() {
        AppActivity activity = launch();
        if (find("xt_love_id_button_confirm") != null) {
            click("xt_love_id_button_confirm");
        }
        waitForJs("window.onInitCallBack(true");
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (HTTP runs on other threads). */
    protected void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out; js=" + js() + " requests=" + server.requests());
    }

    protected void waitForJs(final String prefix) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return jsHas(prefix);
            }
        });
    }

    protected List<String> js() {
        return Cocos2dxJavascriptJavaBridge.getScripts();
    }

    protected boolean jsHas(String prefix) {
        for (String script : js()) {
            if (script.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    protected int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The shown view with this id name in the newest window that has one, or null. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T find(String name) {
        int id = id(name);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown() && !finished(view)) {
                return (T) view;
            }
        }
        return null;
    }

    /** True when the view belongs to an activity that has finished (its window stays in Robolectric). */
    private static boolean finished(View view) {
        android.content.Context context = view.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    protected void click(String name) {
        View view = find(name);
        assertTrue("no view " + name, view != null);
        assertTrue(view.performClick());
        idle();
    }

    protected Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs delayed main-thread work, then creates the activity the program last asked to start. */
    protected Activity openNext() {
        final Intent[] next = new Intent[1];
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        Intent intent = next[0];
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into an EditText, or into the field inside one of the SDK's edit-text widgets. */
    protected void type(String name, String text) {
        View view = find(name);
        assertTrue("no view " + name, view != null);
        if (!(view instanceof android.widget.EditText)) {
            view = view.findViewById(id("et_global_full_function"));
        }
        ((android.widget.EditText) view).setText(text);
        idle();
    }

    /** Logs in through the SDK's screens: phone page, then account and password. */
    protected void loginAs(String account, String password) {
        SDKHelper.loginSdk();
        openNext();
        click("btn_mobile_login_account_login");
        openNext();
        type("et_login_account", account);
        type("et_login_password", password);
        android.widget.CheckBox agree = find("cb_base_agreement");
        if (agree != null && !agree.isChecked()) {
            agree.performClick();
        }
        click("btn_account_login");
        waitUntil(() -> {   // the SDK posts the login result with delays
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return jsHas("window.onLoginSuccess");
        });
    }
}
