/*
 * Reports push-service initialisation to the server, with no listener involved. start wraps the
 * registration id in a JSON string and adds the push SDK version and app id. It then posts them
 * once, with retryCount 2, to the push-init URL filled with a fixed provider tag. The reply is
 * RSA-decrypted and Base64-decoded only so it can be logged, and a successful decode records an
 * init event through UploadTrackFuse. Failures are only logged.
 */
package com.talvirio.gamesdk.task.push;

import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseHttp;
import com.talvirio.gamesdk.task.UploadTrackFuse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息推送初始化记录
 */
public class PushInitTask extends BaseHttp {


    /**
     * The arguments are used as given. JSONObject.put with a null registrationId removes the key,
     * so extSdkData is then "{}".
     */
    public void start(String pushVersion, String registrationId, String appId) {
        Map<String, String> params = new HashMap<>();
        // If building the JSON throws, params keeps only the entries put before the failure,
        // possibly none, and the request is still sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelPushDeviceId", registrationId);

            params.put("extSdkData", jsonObject.toString());
            params.put("pushSdkVersion", pushVersion);
            params.put("appId", appId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encryptType", "RSA");
        headerMap.put("contextType", "application/json");

        // String.format fills the template's placeholder with the provider tag. If the template
        // has no placeholder, it is used unchanged, because extra arguments are ignored.
        new RequestHelper.Builder(HttpMethod.POST,
                String.format(DataCenterFuse.getInstance().getPushInitUrl(), "jiguang_push"))
                .params(params)
                .header(headerMap)
                .isRSA(true)
                .isBase64(true)
                .callback(new HttpCallback() {

                    @Override
                    public Map<String, String> splicingCommonData(Map paramsMap) {
                        return getCommonData(paramsMap);
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        // Replaces a null message so the log line shows "error" instead of null.
                        String error = errorMessage == null ? "error" : errorMessage;
                        XHHDLogger.getInstance().e("消息推送初始化失败 code：" + code + "; errorMsg : " + error);
                    }

                    @Override
                    public Object onParseResponse(String result) {
                        XHHDLogger.getInstance().d("---融合接口成功--result : " + result);
                        try {
                            RSAUtils utils = new RSAUtils();
                            result = utils.decryptByPrivateKey(result,
                                    XyHttpSnc.ORDER_PRIKEY);

                            XHHDLogger.getInstance().d("---融合RSA解密后 result : " + result);

                            result = new String(Base64.decode(result), "utf-8");
                            XHHDLogger.getInstance().e("消息推送初始化成功 Base64解密后 result："  + result);

                            // This runs only when both decoding steps succeed; the content of the
                            // reply is not checked.
                            UploadTrackFuse.logInitEvent(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On failure, returns whatever stage of the result was reached
                        return result;
                    }

                    // Nothing is done with the parsed response; the decoded text only reaches the
                    // logs.
                    @Override
                    public void onResponse(Object response) {

                    }
                })
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper())
                .retryCount(2)
                .execute();
    }

}
