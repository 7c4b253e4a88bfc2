/*
 * Stand-in for the optional Toutiao (Ocean Engine) conversion module
 * (com.talvirio.jinritoutiao.TouTiaoManager, loaded by name by TouTiaoHelper through LogCore) and
 * the ad platform's SDK behind it. An attribution service, not rebuilt: nothing is sent; every call
 * is recorded as "<method> <params>". getChannel answers the channel a test set, "" by default.
 * Test hooks: getCalls, setChannel.
 */
package com.talvirio.jinritoutiao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.inter.IMiddleTouTiao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TouTiaoManager implements IMiddleTouTiao {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private static String channel = "";

    @Override
    public void init(Application application, Activity activity, Map<String, String> response) {
        record("init " + response);
    }

    @Override
    public String getChannel(Context context) {
        return channel;
    }

    @Override
    public void setUniqueID(String uniqueId) {
        record("setUniqueID " + uniqueId);
    }

    @Override
    public void onEventLogin(Map<String, String> loginResponse) {
        record("onEventLogin " + loginResponse);
    }

    @Override
    public void onEventRegister(Map<String, String> registerResponse) {
        record("onEventRegister " + registerResponse);
    }

    @Override
    public void onEventPurchase(Map<String, String> purchaseResponse) {
        record("onEventPurchase " + purchaseResponse);
    }

    @Override
    public void onCreateGameRole(Map<String, String> createRoleResponse) {
        record("onCreateGameRole " + createRoleResponse);
    }

    @Override
    public void onUpdateLevel(Map<String, String> levelResponse) {
        record("onUpdateLevel " + levelResponse);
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
        XHHDLogger.getInstance().d("TouTiaoManager: " + call);
    }
}
