/*
 * Stand-in for the optional Alipay real-name module
 * (com.talvirio.purchasealipay.RealNameVerifyManager, loaded by name by RealNameHelper) and
 * Alipay's identity-check SDK behind it. Not rebuilt: realVerify answers 9000 with an auth_code in
 * the bundle, which the SDK's server then checks.
 * Test hooks: setAuthCode, getRequests, reset.
 */
package com.talvirio.purchasealipay;

import android.app.Activity;
import android.os.Bundle;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleRealNameVerify;
import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealNameVerifyManager extends IMiddleRealNameVerify {
    private static final String DEFAULT_CODE = "alipay_auth_code";

    private static String authCode = DEFAULT_CODE;
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void realVerify(Activity mainActivity, String url, String sign, IRealNameVerifyCallback iRealNameVerifyCallback) {
        requests.add(url);
        XHHDLogger.getInstance().d("Alipay real-name: " + url);
        Bundle bundle = new Bundle();
        bundle.putString("auth_code", authCode);
        iRealNameVerifyCallback.onResult(9000, "success", bundle);
    }

    /** The auth_code later checks answer ("alipay_auth_code" until set). */
    public static void setAuthCode(String code) {
        authCode = code;
    }

    /** The link (auth info from the SDK's server) of every check, in order. */
    public static List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public static void reset() {
        authCode = DEFAULT_CODE;
        requests.clear();
    }
}
