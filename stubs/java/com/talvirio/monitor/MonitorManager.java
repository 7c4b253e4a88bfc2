/*
 * Stand-in for the optional "Monitor" ad-monitoring module (com.talvirio.monitor.MonitorManager,
 * loaded by name by MonitorHelper through LogCore) and the ad platform's SDK behind it. An
 * attribution service, not rebuilt: nothing is sent; every call is recorded as "<method> <params>".
 * getChannel answers the channel a test set, "" by default.
 * Test hooks: getCalls, setChannel.
 */
package com.talvirio.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.inter.IMiddleMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MonitorManager implements IMiddleMonitor {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private static String channel = "";

    @Override
    public void init(Application application, Map<String, String> params) {
        record("init " + params);
    }

    @Override
    public String getChannel(Context context) {
        return channel;
    }

    @Override
    public void onRegister() {
        record("onRegister");
    }

    @Override
    public void onCreateRole(Map<String, String> response) {
        record("onCreateRole " + response);
    }

    @Override
    public void onUpgradeRole(Map<String, String> response) {
        record("onUpgradeRole " + response);
    }

    @Override
    public void onPurchase(Map<String, String> response) {
        record("onPurchase " + response);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        record("onActivityCreate");
    }

    @Override
    public void onActivityResume(Activity activity) {
        record("onActivityResume");
    }

    @Override
    public void onActivityPause(Activity activity) {
        record("onActivityPause");
    }

    /** Every call so far, in order. */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    /** The channel getChannel answers. */
    public static void setChannel(String value) {
        channel = value;
    }

    private static void record(String call) {
        calls.add(call);
        XHHDLogger.getInstance().d("MonitorManager: " + call);
    }
}
