/*
 * Stand-in for the optional one-tap phone login module (com.ysoul.shanyan.ShanyanManager, loaded by
 * name by ShanyanHelper) and the carrier one-tap SDK behind it. A sign-in service, not rebuilt:
 * init fails (as on a device without a carrier connection) unless setAvailable(true) was called;
 * openLoginAuth reports the auth page open, then answers code 100 with a token that the SDK's server
 * turns into the phone's accounts, as when the player taps "one-tap login".
 * Test hooks: setAvailable, getOpenCount.
 */
package com.ysoul.shanyan;

import android.app.Activity;
import android.app.Application;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleShanYan;
import com.talvirio.plugin_framework.callback.IShanYanInitListener;
import com.talvirio.plugin_framework.callback.IShanyanListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class ShanyanManager extends IMiddleShanYan {
    private static final String TOKEN = "shanyan_token";

    private static int openCount;
    private static boolean available;

    private String appId = "";

    @Override
    public void init(Activity context, String appName, boolean showLog, boolean isAutoDismiss, IShanYanInitListener shanYanInitListener) {
        this.appId = appName;
        if (!available) {
            shanYanInitListener.onFail();
        }
    }

    @Override
    public void init(Application context, String appName, boolean showLog, boolean isAutoDismiss, IShanYanInitListener shanYanInitListener) {
        this.appId = appName;
        if (!available) {
            shanYanInitListener.onFail();
        }
    }

    @Override
    public void openLoginAuth(Activity context, boolean isHideSwitch, int mobTime, HashMap<String, String> customUiSetData,
                              IShanyanListener loginAuthListener, boolean isCtcc) {
        openCount++;
        XHHDLogger.getInstance().d("one-tap login: " + customUiSetData);
        loginAuthListener.onOpenLogin(true, appId);
        JSONObject result = new JSONObject();
        try {
            result.put("token", TOKEN);
        } catch (JSONException e) {
            // a plain string
        }
        loginAuthListener.onShanyanResult(100, true, TOKEN, result.toString());
    }

    @Override
    public void finishAuthActivity() {
    }

    @Override
    public void setShowLogo(boolean isShowLogo) {
    }

    /** The player ticked the agreement on the auth page before tapping login. */
    @Override
    public boolean isChecked() {
        return true;
    }

    @Override
    public void isShowDy(boolean isShowDy) {
    }

    /** Whether later inits succeed (a carrier connection for one-tap login); false until set. */
    public static void setAvailable(boolean value) {
        available = value;
    }

    /** How many times the auth page was opened. */
    public static int getOpenCount() {
        return openCount;
    }
}
