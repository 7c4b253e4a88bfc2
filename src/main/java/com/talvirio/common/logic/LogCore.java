/*
 * Chooses one analytics helper from the LogMethod passed to the constructor and then forwards
 * every event and lifecycle call to it. All the helpers share the ILogActionListener interface, so
 * the rest of the code calls LogCore the same way whichever helper was picked. A LogMethod with no
 * case leaves the helper null, after which every method returns immediately and getChannel returns
 * null, so callers need no checks of their own.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILogActionListener;
import com.talvirio.common.inter.LogMethod;

import java.util.Map;

public class LogCore {
    private ILogActionListener logAction;

    public LogCore(LogMethod logMethod) {
        logAction = null;
        // A null logMethod makes this switch throw NullPointerException, because a Java switch on
        // an enum dereferences the value.
        switch (logMethod) {
            case TOUTIAO:
                logAction = new TouTiaoHelper();
                break;
            case GDTACTION:
                logAction = new GDTActionHelper();
                break;
            case MONITOR:
                logAction = new MonitorHelper();
                break;
            case AIQILIN:
                logAction = new AiQiLinHelper();
                break;
            case UCGISM:
                logAction = new UcGismHelper();
                break;
            case TAPTAP:
                logAction = new TapTapHelper();
                break;
            // Any value without its own case leaves no helper, which turns every LogCore call into
            // a no-op.
            default:
                break;
        }
    }

    public void init(Application application, Activity activity, Map<String, String> params) {
        if(logAction == null) return;
        logAction.init(application, activity, params);
    }

    public String getChannel(Context context) {
        // Returns null both when no helper was chosen and whenever the chosen helper itself
        // returns null.
        if(logAction == null) return null;
        return logAction.getChannel(context);
    }

    public void setUniqueID(String uniqueId) {
        if(logAction == null) return;
        logAction.setUniqueID(uniqueId);
    }

    public void onEventLogin(Map<String, String> params) {
        if(logAction == null) return;
        logAction.onEventLogin(params);
    }
    public void onEventRegister(Map<String, String> params) {
        if(logAction == null) return;
        logAction.onEventRegister(params);
    }
    public void onEventPurchase(Map<String, String> params) {
        if(logAction == null) return;
        logAction.onEventPurchase(params);
    }

    public void onCheckout(final Map<String, String> params) {
        if(logAction == null) return;
        logAction.onCheckout(params);
    }

    public void onCreateGameRole(Map<String, String> params) {
        if(logAction == null) return;
        logAction.onCreateGameRole(params);
    }

    public void onUpdateLevel(Map<String, String> params) {
        if(logAction == null) return;
        logAction.onUpdateLevel(params);
    }

    public void onEnterGame(final Map<String, String> params) {
        if(logAction == null) return;
        logAction.onEnterGame(params);
    }

    /**
     * The lifecycle hooks are forwarded unchanged, and the chosen helper may ignore some of them,
     * as GDTActionHelper does for create, pause and destroy.
     */
    public void onActivityCreate(final Activity activity) {
        if(logAction == null) return;
        logAction.onActivityCreate(activity);
    }

    public void onActivityResume(final Activity activity) {
        if(logAction == null) return;
        logAction.onActivityResume(activity);
    }

    public void onActivityPause(final Activity activity) {
        if(logAction == null) return;
        logAction.onActivityPause(activity);
    }

    public void onActivityDestroy(final Activity activity) {
        if(logAction == null) return;
        logAction.onActivityDestroy(activity);
    }
}
