/*
 * Stand-in for the optional TapTap event module (com.talvirio.taptap.TapTapManager, loaded by name
 * by TapTapHelper through LogCore) and the ad platform's SDK behind it. An attribution service, not
 * rebuilt: nothing is sent; every call is recorded as "<method> <params>".
 * Test hooks: getCalls.
 */
package com.talvirio.taptap;

import android.app.Application;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.inter.IMiddleTapTap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TapTapManager implements IMiddleTapTap {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void init(Application application, Map<String, String> response) {
        record("init " + response);
    }

    @Override
    public void onLogin(Map<String, String> response) {
        record("onLogin " + response);
    }

    @Override
    public void onPurchase(Map<String, String> response) {
        record("onPurchase " + response);
    }

    @Override
    public void onCreateRole(Map<String, String> response) {
        record("onCreateRole " + response);
    }

    @Override
    public void onEnterGame(Map<String, String> response) {
        record("onEnterGame " + response);
    }

    /** Every call so far, in order. */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    private static void record(String call) {
        calls.add(call);
        XHHDLogger.getInstance().d("TapTapManager: " + call);
    }
}
