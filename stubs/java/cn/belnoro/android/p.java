/*
 * Stand-in for the attribution SDK's postback-list callback (cn.belnoro.android.p), as
 * XhhdDalmetroSdk implements it. Each item: action, click_company, postback_value (cents).
 */
package cn.belnoro.android;

import org.json.JSONArray;

public interface p {
    void onFailed(String errorMsg);

    void onSuccess(JSONArray result);
}
