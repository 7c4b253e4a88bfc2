/*
 * Stand-in for the optional WeChat module (com.talvirio.wechat.WechatManager, loaded by name by
 * WechatHelper) and the WeChat OpenSDK behind it. A sign-in and share service, not rebuilt:
 * onLogin answers code 0 with the auth JSON {"code": <auth code>, "appid": <app id>} that the
 * SDK's server exchanges; shareMedia records the share and answers success.
 * Test hooks: setAuthCode, getShares.
 */
package com.talvirio.wechat;

import android.content.Context;

import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.inter.IShareWxListener;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.listener.IMiddleWechat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WechatManager implements IMiddleWechat {
    private static final String DEFAULT_CODE = "wx_auth_code";

    private static String appId = "";
    private static String authCode = DEFAULT_CODE;
    private static final List<Map<String, String>> shares = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    @Override
    public void createWXApi(Context context, String appId) {
        WechatManager.appId = appId;
    }

    @Override
    public void onLogin(IAuthWXListener callBack) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", authCode);
            data.put("appid", appId);
        } catch (JSONException e) {
            // both values are plain strings
        }
        XHHDLogger.getInstance().d("WeChat auth: " + data);
        callBack.onAuthCallback(0, data);
    }

    @Override
    public void shareMedia(Map<String, String> params, IShareWxListener callBack) {
        shares.add(new HashMap<String, String>(params));
        XHHDLogger.getInstance().d("WeChat share: " + params);
        callBack.onShareCallback(true);
    }

    /** The auth code later logins answer ("wx_auth_code" until set). */
    public static void setAuthCode(String code) {
        authCode = code;
    }

    /** The share parameters of every shareMedia call, in order. */
    public static List<Map<String, String>> getShares() {
        synchronized (shares) {
            return new ArrayList<Map<String, String>>(shares);
        }
    }
}
