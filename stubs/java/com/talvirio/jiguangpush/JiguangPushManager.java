/*
 * Stand-in for the optional JPush module (com.talvirio.jiguangpush.JiguangPushManager, loaded by
 * name by JiguangPushHelper) and the JPush SDK behind it. A push service, not rebuilt:
 * registerToken answers a registration id made once per process; nothing is ever pushed.
 * Test hooks: currentRegistrationId, getChannel.
 */
package com.talvirio.jiguangpush;

import android.app.Activity;

import com.talvirio.common.inter.IPushRegistIdCallback;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleJiguangPush;

import java.util.UUID;

public class JiguangPushManager extends IMiddleJiguangPush {
    private static String registrationId;
    private static String channel;

    @Override
    public void registerToken(Activity context, String appId, String channel, String extra, boolean isOpenHttpDns,
                              IPushRegistIdCallback regCallback) {
        XHHDLogger.getInstance().d("JPush register: " + appId + " " + channel);
        regCallback.onCallback(currentRegistrationId());
    }

    @Override
    public void setChannel(String channel) {
        JiguangPushManager.channel = channel;
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    public static synchronized String currentRegistrationId() {
        if (registrationId == null) {
            registrationId = "jpush-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        return registrationId;
    }

    /** The channel set last. */
    public static String getChannel() {
        return channel;
    }
}
