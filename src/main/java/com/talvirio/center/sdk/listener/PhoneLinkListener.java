/*
 * Hook taking three tokens, extra JSON parameters and an HttpListener that receives the result.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.http.HttpListener;

import org.json.JSONObject;

public interface PhoneLinkListener {
    void phoneLinkLogin(String token, String loginToken, String accessToken, JSONObject extParams, HttpListener httpListener);
}
