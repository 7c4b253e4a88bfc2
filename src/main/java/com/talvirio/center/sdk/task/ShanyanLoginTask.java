/*
 * Holds two helpers that post to a caller-given Shanyan login URL, with a "method" value derived
 * from that URL. quickLogin sends a single token, while start sends a mobile number and
 * flashToken. Neither keeps any state, and both pass the caller's listener straight to HttpUtils
 * to handle the response.
 */
package com.talvirio.center.sdk.task;

import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class ShanyanLoginTask {
    public void quickLogin(String url,String token, HttpListener listener){
        final Map<String, String> map = new HashMap<>(16);

        map.put("token", token);
        map.put("method", Api.getMethodName(url));

        HttpUtils.post(url, map, listener);
    }

    public void start(String url,String mobile, String flashToken, HttpListener listener) {
        final Map<String, String> map = new HashMap<>(16);

        map.put("mobile", mobile);
        map.put("flashToken", flashToken);
        map.put("method", Api.getMethodName(url));

        HttpUtils.post(url, map, listener);
    }
}
