/*
 * Asks the server to send a verification code to an account and reports the result to a
 * SendCodeListener. start builds a parameter map from the SDK user id, login token, the account,
 * and fixed language and business codes. It logs that map without the token and posts it through
 * RequestHelper with the Base64 and RSA flags set. The httpCallback field turns the reply into
 * listener calls: request failures and decode errors call onSendCodeFailed, and a decrypted body
 * calls onSendCodeSuccess.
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
import com.talvirio.gamesdk.listener.SendCodeListener;

import java.util.HashMap;
import java.util.Map;

public class HttpSendCode extends BaseHttp {


    /**
     * start stores this before the request runs so the callback can reach it, and each later call
     * overwrites it.
     */
    private SendCodeListener sendCodeListener;


    public void start(String account , SendCodeListener sendCodeListener) {
        this.sendCodeListener = sendCodeListener;

        // The token object is used without a null check, so start needs a logged-in user.
        UserToken loginToken = ApiCenterFuse.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("userId", ApiCenterFuse.getInstance().getSdkUserId());
        params.put("token", loginToken.getToken());
        params.put("account", account);
        params.put("languageCode", "zh");
        params.put("bizCode", "biz_in005");

        // 日志中不输出 token
        Map<String, String> loggedParams = new HashMap<>(params);
        // Only the logging copy loses the token; params still carries it to the server.
        loggedParams.remove("token");
        XHHDLogger.getInstance().d("params:" + loggedParams);
        String url = DataCenterFuse.getInstance().getSendCodeUrlV3();
        new RequestHelper.Builder(HttpMethod.POST, url)
                .params(params)
                .isBase64(true)
                .isRSA(true)
                .header(getMergeHeader())
                .callback(httpCallback)
                .execute();
    }

    /**
     * All requests from this instance share this callback, which reads whichever listener was
     * stored most recently.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        /**
         * 拼接参数
         */
        @Override
        public Map<String, String> splicingCommonData(Map paramsMap) {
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
            XHHDLogger.getInstance().e("发送验证码失败 code：" + code + "; errorMsg : " + errMsg + "");
            // The failure is recorded on ApiCenterFuse and logged before the listener hears of it.
            sendCodeListener.onSendCodeFailed(code,errMsg);
        }

        /**
         * 解析数据，将字符串转化为对象
         */
        @Override
        public Object onParseResponse(String val) {
            try {
                // The listener is told of success only if RSA decryption and Base64/UTF-8 decoding
                // both succeed. A thrown error is printed and the listener is told of failure.
                String decryptByPrivateKey = new RSAUtils().decryptByPrivateKey(val, XyHttpSnc.ORDER_PRIKEY);
                String result = new String(Base64.decode(decryptByPrivateKey), "utf-8");
                XHHDLogger.getInstance().d("---发送验证码成功 result : " + result);
                sendCodeListener.onSendCodeSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
                // Errors from decryption or decoding reach the listener with code -1 and the
                // exception message, or the text "null" when there is no message.
                sendCodeListener.onSendCodeFailed(-1, String.valueOf(e.getMessage()));
            }
            // An empty UserToken is returned after either branch.
            UserToken userToken = new UserToken();
            return userToken;
        }

        @Override
        public void onResponse(Object response) {
            try {
                // This only logs the object, because listener notification already happened during
                // parsing.
                XHHDLogger.getInstance().d("sendCode_response " + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
