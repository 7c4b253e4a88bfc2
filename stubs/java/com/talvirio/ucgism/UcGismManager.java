/*
 * Stand-in for the optional UC Gism attribution module (com.talvirio.ucgism.UcGismManager, loaded
 * by name by UcGismHelper through LogCore) and the ad platform's SDK behind it. An attribution
 * service, not rebuilt: nothing is sent; every call is recorded as "<method> <params>".
 * Test hooks: getCalls.
 */
package com.talvirio.ucgism;

import android.app.Application;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.inter.IMiddleUcGism;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UcGismManager implements IMiddleUcGism {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void init(Application application, Map<String, String> params) {
        record("init " + params);
    }

    @Override
    public void onActivityCreate() {
        record("onActivityCreate");
    }

    @Override
    public void onActivityDestroy() {
        record("onActivityDestroy");
    }

    @Override
    public void onCreateRole() {
        record("onCreateRole");
    }

    @Override
    public void onLogin() {
        record("onLogin");
    }

    @Override
    public void onPurchase(Map<String, String> response) {
        record("onPurchase " + response);
    }

    @Override
    public void onRegister() {
        record("onRegister");
    }

    @Override
    public void onUpgradeRole(Map<String, String> response) {
        record("onUpgradeRole " + response);
    }

    /** Every call so far, in order. */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    private static void record(String call) {
        calls.add(call);
        XHHDLogger.getInstance().d("UcGismManager: " + call);
    }
}
