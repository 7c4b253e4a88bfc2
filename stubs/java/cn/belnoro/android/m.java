/*
 * Stand-in for the attribution SDK's instance (cn.belnoro.android.m) as XhhdDalmetroSdk calls it;
 * the SDK is not served by any registry here. An ad-attribution service, not rebuilt: nothing is
 * sent, every call is recorded, and every callback answers at once:
 * - w / y (sign-up / sign-in of a user) answer onSuccess;
 * - c0 (a payment) answers a new trace id;
 * - I (the postback list of a payment) answers an empty list;
 * - J (report a postback done) answers onSuccess.
 * Test hook: getCalls.
 */
package cn.belnoro.android;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class m {
    private static final String TAG = "Attribution-standin";

    private static m instance;
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private final c config;

    private m(c config) {
        this.config = config;
    }

    /** Starts the SDK with this config; one instance per process. */
    public static synchronized m O(c config) {
        record("O " + config.accessKey);
        if (instance == null) {
            instance = new m(config);
        }
        return instance;
    }

    /** A user's first sign-in. */
    public void w(String accessKey, String clientId, String nickname, String channel, n callback, boolean sync) {
        record("w " + clientId + " " + nickname + " " + channel);
        answerInit(callback);
    }

    /** A user's sign-in with the ad click it came from. */
    public void y(String accessKey, String clientId, String nickname, String channel, n callback, boolean sync,
                  String company, long createTime) {
        record("y " + clientId + " " + nickname + " " + channel + " " + company + " " + createTime);
        answerInit(callback);
    }

    public void E(String clientId) {
        record("E " + clientId);
    }

    /** A payment in cents; answers its trace id. */
    public String c0(int amountInCents, String currency, String orderId, String reason, String payMethod) {
        String traceId = UUID.randomUUID().toString();
        record("c0 " + amountInCents + " " + currency + " " + orderId + " " + reason + " " + payMethod + " " + traceId);
        return traceId;
    }

    public void I(b params, p callback) {
        record("I " + params.traceId);
        callback.onSuccess(new JSONArray());
    }

    public void J(b params, t callback) {
        record("J " + params.traceId + " " + params.action);
        callback.onSuccess();
    }

    // ---- test hooks ----

    /** Every call made, in order ("w <client id> <nickname> <channel>", "c0 <cents> CNY ...", ...). */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    // ---- inside ----

    private static void answerInit(n callback) {
        callback.onSuccess(new JSONObject(), new JSONObject());
    }

    private static void record(String call) {
        calls.add(call);
        Log.d(TAG, call);
    }
}
