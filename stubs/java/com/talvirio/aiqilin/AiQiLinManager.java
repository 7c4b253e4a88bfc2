/*
 * Stand-in for the optional "AiQiLin" attribution module (com.talvirio.aiqilin.AiQiLinManager,
 * loaded by name by AiQiLinHelper through LogCore) and the ad platform's SDK behind it. An
 * attribution service, not rebuilt: nothing is sent; every call is recorded as "<method> <params>".
 * Test hooks: getCalls.
 */
package com.talvirio.aiqilin;

import android.app.Application;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.inter.IMiddleAiQiLin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AiQiLinManager implements IMiddleAiQiLin {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void init(Application application, Map<String, String> params) {
        record("init " + params);
    }

    @Override
    public void onLogin() {
        record("onLogin");
    }

    @Override
    public void onRegister() {
        record("onRegister");
    }

    @Override
    public void onPurchase(Map<String, String> response) {
        record("onPurchase " + response);
    }

    @Override
    public void onCreateRole() {
        record("onCreateRole");
    }

    @Override
    public void onUpgradeRole() {
        record("onUpgradeRole");
    }

    @Override
    public void onActivityResume() {
        record("onActivityResume");
    }

    @Override
    public void onActivityDestroy() {
        record("onActivityDestroy");
    }

    /** Every call so far, in order. */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    private static void record(String call) {
        calls.add(call);
        XHHDLogger.getInstance().d("AiQiLinManager: " + call);
    }
}
