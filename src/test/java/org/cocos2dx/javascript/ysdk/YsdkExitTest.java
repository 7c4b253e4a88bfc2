package org.cocos2dx.javascript.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.tencent.ysdk.api.YSDKApi;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKHelper;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The game signs out of the YSDK channel, then exits through the exit dialog. */
public class YsdkExitTest extends YsdkRun {

    @Test
    public void signOutThenExit() {
        AppActivity activity = launchAgreed();
        loginWithQQ();

        SDKHelper.switchLogin();
        waitForJs("window.onSignOutSuccess()");
        assertEquals("logout", YSDKApi.getCalls().get(YSDKApi.getCalls().size() - 1));

        SDKHelper.logoutSdk();
        idle();
        assertNotNull("exit dialog shown", shownText("确认"));
        pause(2100);                    // past XUser's 2 s guard, a second exit shows no second dialog
        SDKHelper.logoutSdk();
        idle();
        assertEquals(1, shownTexts("确认").size());
        View sure = shownText("确认");
        assertEquals("exit 0", exitBy(sure::performClick));
        assertTrue(jsHas("window.onSureQuitResult()"));
        assertTrue(activity.isFinishing());
    }

    /** The shown view with this text in the newest window that has one (the exit dialog has no ids). */
    private static View shownText(String text) {
        List<View> shown = shownTexts(text);
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** The shown views with this text, one per window at most, newest window first. */
    private static List<View> shownTexts(String text) {
        List<View> shown = new ArrayList<>();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = withText(windows.get(i), text);
            if (view != null) {
                shown.add(view);
            }
        }
        return shown;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
