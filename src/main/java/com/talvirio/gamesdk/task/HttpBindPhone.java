/*
 * Sends a phone-binding request for the current SDK user and reports the result to a
 * BindPhoneListener. start reads the user id and login token from ApiCenterFuse and packs the
 * verification code, account and a fixed area code into a JSON "extension" parameter. It then
 * posts everything through RequestHelper with the Base64 and RSA flags set. The shared
 * httpCallback field handles the reply: request failures and decode errors go to
 * onBindPhoneFailed, and a decoded body goes to onBindPhoneSuccess. start stores the listener
 * before execute because the callback reads that field.
 */
package com.talvirio.gamesdk.task;

import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.listener.BindPhoneListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBindPhone extends BaseHttp {


    /**
     * Each start call sets this and the callback reads it, so a later start on the same instance
     * replaces the listener for any reply still pending.
     */
    private BindPhoneListener bindPhoneListener;


    public void start(String account, BindPhoneListener bindPhoneListener, String code) {
        this.bindPhoneListener = bindPhoneListener;

        // The token object is used without a null check, so start needs a logged-in user.
        UserToken loginToken = ApiCenterFuse.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("userId", ApiCenterFuse.getInstance().getSdkUserId());
        params.put("token", loginToken.getToken());

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("verifyCode",code);
            jsonObject.put("account",account);
            jsonObject.put("areaCode","86");
            // The extension value is JSON text such as
            // {"verifyCode":"1234","account":"...","areaCode":"86"}, and the key order is not
            // fixed.
            params.put("extension", String.valueOf(jsonObject));
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, so start stops before any request is sent
            // and the listener is never called.
            throw new RuntimeException(e);
        }

        // 日志中不输出 token
        Map<String, String> loggedParams = new HashMap<>(params);
        // Only the logging copy loses the token; params still sends it to the server.
        loggedParams.remove("token");
        XHHDLogger.getInstance().d("params:" + loggedParams);
        String url = DataCenterFuse.getInstance().getBindPhoneUrlV3();
        new RequestHelper.Builder(HttpMethod.POST, url)
                .params(params)
                .isBase64(true)
                .isRSA(true)
                .header(getMergeHeader())
                .callback(httpCallback)
                .execute();
    }

    /**
     * Every request from this instance shares this callback, and success is reported from
     * onParseResponse, not onResponse.
     */
    private HttpCallback httpCallback = new HttpCallback() {


        @Override
        public Map<String, String> splicingCommonData(Map paramsMap) {
            // Passes the map to the inherited getCommonData and returns its result unchanged.
            return getCommonData(paramsMap);
        }

        /**
         * 请求失败
         *
         * @param code   状态码
         * @param errMsg 错误信息
         */
        @Override
        public void onFailure(int code, String errMsg) {
            //reportOnVerifyFail
            ApiCenterFuse.getInstance().setOnVerifyFail(errMsg);
            XHHDLogger.getInstance().e("绑定手机失败 code：" + code + "; errorMsg : " + errMsg + "");
            // The listener gets the raw code and message after the failure has been recorded on
            // ApiCenterFuse and logged.
            bindPhoneListener.onBindPhoneFailed(code,errMsg);

        }

        /**
         * 解析数据，将字符串转化为对象
         */
        @Override
        public Object onParseResponse(String val) {
            try {
                // Success is reported from here: the body is RSA-decrypted, then Base64-decoded as
                // UTF-8 text. If either step throws, the error is printed and the listener is told
                // the bind failed.
                String decryptByPrivateKey = new RSAUtils().decryptByPrivateKey(val, XyHttpSnc.ORDER_PRIKEY);
                String result = new String(Base64.decode(decryptByPrivateKey), "utf-8");
                XHHDLogger.getInstance().d("---获取验证码成功 result : " + result);
                bindPhoneListener.onBindPhoneSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
                bindPhoneListener.onBindPhoneFailed(-1, String.valueOf(e.getMessage()));
            }
            // A new empty UserToken is returned whether decoding succeeded or failed, since the
            // listener has already been told the outcome.
            UserToken userToken = new UserToken();
            return userToken;
        }

        // Left empty, so nothing more is done with the parsed object.
        @Override
        public void onResponse(Object response) {

        }
    };

}
