/*
 * Stand-in for the optional GDT (Tencent ads) user-action module (com.talvirio.gdt.GDTManager,
 * loaded by name by GDTActionHelper through LogCore) and the ad platform's SDK behind it. An
 * attribution service, not rebuilt: nothing is sent; every call is recorded as "<method> <params>".
 * getChannel answers the channel a test set, "" by default.
 * Test hooks: getCalls, setChannel.
 */
package com.talvirio.gdt;

import android.app.Application;
import android.content.Context;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleGDT;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GDTManager extends IMiddleGDT {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private static String channel = "";

    @Override
    public void logAction(String actionType) {
        record("logAction " + actionType);
    }

    @Override
    public void logAction(String actionType, JSONObject params) {
        record("logAction " + actionType + " " + params);
    }

    @Override
    public void onResume() {
        record("onResume");
    }

    @Override
    public void onCheckout(Map<String, String> params) {
        record("onCheckout " + params);
    }

    @Override
    public void onLogin(Map<String, String> params) {
        record("onLogin " + params);
    }

    @Override
    public void onRegister(Map<String, String> params) {
        record("onRegister " + params);
    }

    @Override
    public void onCreateRole(Map<String, String> params) {
        record("onCreateRole " + params);
    }

    @Override
    public void onUpdateLevel(Map<String, String> params) {
        record("onUpdateLevel " + params);
    }

    @Override
    public void onPurchase(Map<String, String> params) {
        record("onPurchase " + params);
    }

    @Override
    public void setUserUniqueId(String customUserId) {
        record("setUserUniqueId " + customUserId);
    }

    @Override
    public String getChannel(Context context) {
        return channel;
    }

    @Override
    public void init(Application context, Map<String, String> params) {
        record("init " + params);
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
        XHHDLogger.getInstance().d("GDTManager: " + call);
    }
}
