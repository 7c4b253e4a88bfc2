/*
 * Wraps a reflectively loaded login implementation behind IMiddleOtherLogin: init passes the
 * client key inside a JSON object, and onLogin forwards login requests. Both calls do nothing if
 * the implementation class could not be loaded.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.content.Context;

import com.talvirio.common.inter.IOtherLoginListener;
import com.talvirio.common.middle.IMiddleOtherLogin;

import org.json.JSONException;
import org.json.JSONObject;

public class DouYinLoginHelper extends BaseIMiddleHelper {
    private IMiddleOtherLogin otherLogin;

    public DouYinLoginHelper() {
        super("com.tomato.sdk.login.other.douyin.DouYinLoginManager");
        if(isSuccessful()) {
            otherLogin = (IMiddleOtherLogin)getNewInstance();
        }
    }

    public void init(Context context, String clientKey) {
        if(isSuccessful()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // With org.json, putting a null clientKey removes the entry, so init then receives
                // an empty object.
                jsonObject.put("dy_client_key", clientKey);
            } catch (JSONException e) {
            }
            otherLogin.init(context, jsonObject);
        }
    }

    public void onLogin(Activity activity, IOtherLoginListener listener) {
        if(isSuccessful()) {
            otherLogin.onLogin(activity, listener);
        }
    }
}
