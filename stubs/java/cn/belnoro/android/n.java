/*
 * Stand-in for the attribution SDK's sign-up/sign-in callback (cn.belnoro.android.n), as
 * XhhdDalmetroSdk implements it.
 */
package cn.belnoro.android;

import org.json.JSONObject;

public interface n {
    void onFailed(String msg, JSONObject result);

    void onSuccess(JSONObject result, JSONObject instant);
}
