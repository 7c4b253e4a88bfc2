/*
 * Forwards push-registration calls to a plugin object the base helper loads by class name. Each
 * call is guarded by isSuccessful(), and getVersion falls back to a fixed string when the plugin
 * is absent.
 */
package com.talvirio.common.logic.push;

import android.app.Activity;

import com.talvirio.common.inter.IPushRegistIdCallback;
import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleJiguangPush;

public class JiguangPushHelper extends BaseIMiddleHelper {

   private IMiddleJiguangPush iMiddleJiguangPush;
    public JiguangPushHelper() {
        super("com.talvirio.jiguangpush.JiguangPushManager");
        if (isSuccessful()) {
            iMiddleJiguangPush = (IMiddleJiguangPush) this.getNewInstance();
        }
    }

    /**
     * Every argument, including the debug flag and callback, is passed through unchanged. When
     * loading failed the callback is never handed on, so it is not invoked from here.
     */
    public void registerToken(Activity activity, String BGOReleaseAppKey, String HuaweiAppID, String XiaomiAppID, boolean isDebug, IPushRegistIdCallback iPushRegistIdCallback){
        if (isSuccessful()) {
            iMiddleJiguangPush.registerToken(activity,BGOReleaseAppKey,HuaweiAppID,XiaomiAppID,isDebug,iPushRegistIdCallback);
        }
    }

    public void setChannel(String channel){
        if (isSuccessful()) {
            iMiddleJiguangPush.setChannel(channel);
        }
    }

    public String getVersion() {
        if (isSuccessful()) {
            return iMiddleJiguangPush.getVersion();
        }
        // This fixed string is returned only when no plugin instance exists, so it does not
        // reflect any real plugin version.
        return "1.0.0";
    }
}
