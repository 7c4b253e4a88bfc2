/*
 * Abstract HTTP result handler that subclasses complete by parsing the raw body and handling
 * either a result or a failure. onSuccess parses on the calling thread, then posts onResponse to
 * the main thread through HttpManager's handler. onError picks a message and posts onFailure there
 * as well. splicingCommonData returns the map unchanged unless overridden.
 */
package com.talvirio.common.network;

import android.text.TextUtils;

import java.util.Map;

public abstract class  HttpCallback<T> {

    public abstract T onParseResponse(String responseString);

    public abstract void onResponse(T response);

    public abstract void onFailure(int code, String msg);

    public Map<String, String> splicingCommonData(Map<String, String> paramsMap) {
        return paramsMap;
    }

    public void onSuccess(RealResponse response) {
        final T obj = onParseResponse(response.result);
        HttpManager.sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(obj);
            }
        });
    }

    public void onError(final RealResponse response) {
        // The body comes first, then errorMsg, then the exception's text, then a fixed fallback;
        // an empty body with errorMsg "timeout" gives "timeout".
        final String realError;
        if (!TextUtils.isEmpty(response.result)) {
            realError = response.result;
        } else if (!TextUtils.isEmpty(response.errorMsg)) {
            realError = response.errorMsg;
        } else if (null != response.exception) {
            realError = response.exception.toString();
            response.exception.printStackTrace();
        } else {
            realError = "unknown error";
        }
        HttpManager.sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(response.code, realError);
            }
        });
    }
}
