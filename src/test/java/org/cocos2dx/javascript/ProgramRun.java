package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.CheckBox;

import com.talvirio.center.sdk.bean.CustomerCenterBean;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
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

    /** Runs the main looper's work due within the next ms milliseconds (delayed posts). */
    protected void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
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

    /** How many scripts the game received that start with prefix. */
    protected int jsCount(String prefix) {
        int n = 0;
        for (String script : js()) {
            n += script.startsWith(prefix) ? 1 : 0;
        }
        return n;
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

    /** Clicks a view inside another one (e.g. the code button of one GlobalEditText). */
    protected void clickIn(String parent, String name) {
        View outer = find(parent);
        assertTrue("no view " + parent, outer != null);
        View view = outer.findViewById(id(name));
        assertTrue("no view " + name + " in " + parent, view != null && view.isShown());
        assertTrue(view.performClick());
        idle();
    }

    /** The screens openStarted ran, oldest first. */
    protected final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * Waits until the program starts a screen (HTTP and short delayed posts may come first), runs
     * it (an SDK page is its own activity) and returns it.
     */
    protected Activity openStarted() {
        waitUntil(() -> {
            idleFor(50);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into a GlobalEditText (or a plain EditText) found by id name. */
    protected void type(String name, String text) {
        View view = find(name);
        assertTrue("no view " + name, view != null);
        if (view instanceof com.talvirio.center.sdk.mvp.ui.common.GlobalEditText) {
            ((com.talvirio.center.sdk.mvp.ui.common.GlobalEditText) view).setText(text);
        } else {
            ((android.widget.TextView) view).setText(text);
        }
        idle();
    }

    /** The game's login call: SDKHelper.loginSdk(), then the first SDK login page it opens. */
    protected Activity loginSdk() {
        SDKHelper.loginSdk(); // the channel login is posted 30 ms later
        return openStarted();
    }

    /**
     * Starts the program and logs in with an account and password through the SDK's own pages
     * (phone page, then account page); the welcome bar closes by itself and the game receives
     * window.onLoginSuccess. The stand-in's account should be verified (server.setVerified), or
     * the real-name page opens instead.
     */
    protected void loginWithPassword(String account, String password) {
        launchAgreed();
        loginAs(account, password);
    }

    private long lastPurchase;

    /**
     * The game's purchase call (SDKHelper.rechargeOfGame), once XPay's 5 s guard against repeated
     * calls (wall-clock time) has passed since the last one.
     */
    protected void purchase(String cpOrderId, String money, String productId) {
        long wait = lastPurchase + 5100 - System.currentTimeMillis();
        if (wait > 0) {
            pause(wait);
        }
        lastPurchase = System.currentTimeMillis();
        SDKHelper.rechargeOfGame(cpOrderId, "", money, "CNY", "r1", "角色", "s1", "一区", productId, "礼包");
        idle();
    }

    /** Whether the program has started the cashier page (BuyShellActivity) not yet opened. */
    protected boolean cashierStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().endsWith(".BuyShellActivity");
    }

    /** Hands a finished screen's result to the activity that started it for a result, as the system does. */
    protected void returnResult(Activity screen, Activity caller) {
        assertTrue("screen still open", screen.isFinishing());
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** A verified account at the stand-in, logged in through the SDK's pages; returns its xyid. */
    protected String loginPlayer() {
        String xyid = server.addAccount("player01", "pass1234");
        server.setVerified(xyid);
        loginWithPassword("player01", "pass1234");
        return xyid;
    }

    /**
     * Logs in through the SDK's screens: phone page, then account and password; the welcome bar
     * closes by itself and the game receives window.onLoginSuccess.
     */
    protected void loginAs(String account, String password) {
        loginSdk();
        passwordLogin(account, password);
        waitUntil(() -> {   // the SDK posts the login result with delays (the welcome bar: 2 s)
            idleFor(100);
            return jsHas("window.onLoginSuccess");
        });
    }

    /** From the phone page to the account page, then logs in with an account and password. */
    protected void passwordLogin(String account, String password) {
        click("btn_mobile_login_account_login");
        openStarted();
        type("et_login_account", account);
        type("et_login_password", password);
        android.widget.CheckBox agree = find("cb_base_agreement");
        if (agree != null && !agree.isChecked()) {
            agree.performClick();
        }
        click("btn_account_login");
    }

    /** The titles of the rows of the list view with this id name (the account centre's rows). */
    protected List<String> rows(String listName) {
        AbsListView list = find(listName);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((CustomerCenterBean) list.getAdapter().getItem(i)).getTitleText());
        }
        return titles;
    }

    /** Taps row i of the list view with this id name. */
    protected void pickRow(String listName, int i) {
        AbsListView list = find(listName);
        list.performItemClick(list.getChildAt(i), i, i);
        idle();
    }

    /**
     * From the game's account centre through the cancellation clause and reasons (none filed yet,
     * the reason ticked by its id name) to the check: page 20 by the id card's last six, or page 1
     * by the bound phone.
     */
    protected void openCancellationCheck(String reason) {
        SDKHelper.showAccountManage();
        openStarted();
        click("ll_cancellation_account");                 // /ucenter/v2/applyCheck: none filed yet
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(id("btn_cancellation_confirm")) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(id("btn_cancellation_confirm")).performClick());
        openStarted();                                       // page 16, the clause
        tick("cb_cancellation_agreement");
        click("btn_cancellation_next");
        openStarted();                                       // page 17, the reasons
        tick(reason);
        click("btn_reason_apply");
        openStarted();                                       // page 20 or page 1
    }

    private void tick(String name) {
        ((CheckBox) find(name)).setChecked(true);
        idle();
    }

    /** Lets wall-clock time pass (the SDK's guards and the back end's threads go by it). */
    protected static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs a click that ends the process (System.exit), which a test keeps alive; the exit status. */
    protected String exitBy(Runnable click) {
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
            click.run();
            idle();     // a dialog's button runs its listener through the main looper
            return "no exit";
        } catch (SecurityException expected) {
            return expected.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
    }
}
