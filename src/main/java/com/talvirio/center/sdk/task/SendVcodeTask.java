/*
 * Sends a verification-code request by posting the caller's prebuilt parameters to the given URL
 * through HttpUtils with a Context. Only the success callback is overridden, and it just logs the
 * response. Every other outcome falls to HttpListener's default handling, so nothing is reported
 * back to the caller.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码
 */
@SuppressWarnings("all")
public class SendVcodeTask implements BaseTask {
    private final Context mContext;
    private final String url;
    private final Map<String, String> params;

    public SendVcodeTask(Context mContext, String url, Map<String, String> params) {
        this.mContext = mContext;
        this.url = url;
        this.params = params;

    }

    @Override
    public void start() {
        HttpUtils.post(mContext, url, params, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                // The null check keeps logging from throwing when a success arrives without a JSON
                // body.
                Logger.i("send mobile Vcode success："+((json == null) ? "null" : json.toString()));

            }

        });
    }
}
