/*
 * Builds the form bodies for the forgot-password flow and posts each to its Api endpoint. The
 * three requests send a verification code to a phone, check whether a phone is bound to an
 * account, and reset the password by phone and code. None of them uses a token or the stored user;
 * every outcome goes to the HttpListener the caller passes in.
 */
package com.talvirio.center.sdk.mvp.model;

import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordModel {

    /**
     * 发验证码
     */
    public void sendVerificationCode(String phone, HttpListener response) {
        Map<String, String> nameValuePairs = new HashMap<>(16);
        nameValuePairs.put("mobile", phone);
        // The "method" field is derived from the same Api constant that is used as the endpoint.
        nameValuePairs.put("method", Api.getMethodName(Api.SEND_PHONE_CODE));
		nameValuePairs.put("areaCode", "86");
        nameValuePairs.put("languageCode", "zh");
        HttpUtils.post(Api.SEND_PHONE_CODE, nameValuePairs, response);
    }



    /**
     * 忘记密码-手机找回密码
     */
    public void onRetrievePassword(String phone, String account, String verificationCode, HttpListener response) {
        Map<String, String> nameValuePairs = new HashMap<>(16);
        nameValuePairs.put("mobile", phone);
        nameValuePairs.put("vcode", verificationCode);
        nameValuePairs.put("account", account);
        nameValuePairs.put("areaCode", "86");
        nameValuePairs.put("languageCode", "zh");
        // The code received through sendVerificationCode goes as "vcode", together with the phone
        // and the account to reset.
        nameValuePairs.put("method", Api.getMethodName(Api.ON_FORGET_PHONE));
        HttpUtils.post(Api.ON_FORGET_PHONE, nameValuePairs, response);
    }

    /**
     * 验证手机是否绑定账号
     */
    public void onVerifyAccountBindMobile(String account, String phone,
                                          HttpListener simpleHttpCallBack) {
        Map<String, String> nameValuePairs = new HashMap<>(16);
        nameValuePairs.put("mobile", phone);
        nameValuePairs.put("account", account);
        nameValuePairs.put("method", Api.getMethodName(Api.ACCOUNT_VERIFY_PHONE));
        nameValuePairs.put("areaCode", "86");
        nameValuePairs.put("languageCode", "zh");
        HttpUtils.post(Api.ACCOUNT_VERIFY_PHONE, nameValuePairs, simpleHttpCallBack);
    }

}
