/*
 * Sends an RSA and Base64 encoded v3 POST for a caller-supplied URL and parameters, and turns the
 * reply into HttpListener callbacks. start fires onHttpStart and builds the request. The callBack
 * then adds common device and account fields, blanks null values and signs the map. The reply is
 * decrypted, Base64-decoded and parsed as JSON, and is reported as success only when its code is
 * "1". Every failure and success path that has a listener ends with onHttpFinish.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.Ut;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class MergeTaskV3 implements BaseTask {
    /**
     * May be null; every callback checks it before use, so a null listener runs the request and
     * discards the result.
     */
    private HttpListener listener;
    private String url;
    private Map<String, String> params;


    public MergeTaskV3(String url, Map<String, String> params, HttpListener listener) {
        this.listener = listener;
        this.url = url;
        this.params = params;
    }

    /**
     * onHttpStart is sent before the request is built, so it reaches the listener even if building
     * or executing then fails.
     */
    @Override
    public void start() {
        Map<String, String> header = new HashMap<>();
        header.put("version", "v3");
        header.put("encryptType", "RSA");
        header.put("Accept-Language", "zh");
        if (listener != null) {
            listener.onHttpStart();
        }
        new RequestHelper.Builder(HttpMethod.POST, url)
                .params(params)
                .header(header)
                .isRSA(true)
                .isBase64(true)
                .callback(callBack) //回调
                .execute(); // 执行
    }



    /**
     * Created when the task is constructed. Because it reads the listener field each time it runs,
     * it always reports to the listener this task currently holds.
     */
    private HttpCallback callBack = new HttpCallback() {
        @Override
        public Map<String, String> splicingCommonData(Map params) {
            params.put("token", DataCenter.getInstance().getToken());
            params.put("gameId", DataCenter.getInstance().getAppId());
            params.put("version", DataCenter.getInstance().getAppVersionName());
            params.put("mac", DataCenter.getInstance().getMac());
            params.put("cid", DataCenter.getInstance().getCid());
            params.put("udid", DataCenter.getInstance().getUdid());
            params.put("type", "0");
            params.put("channel", DataCenter.getInstance().getChannel());
            params.put("model", DeviceUtils.getPhoneModel());
            params.put("ua", Ut.getUserAgent(DataCenter.getInstance().getApplication()));
            params.put("gid", DataCenter.getInstance().getDistinctId());
            params.put("androidId", DataCenter.getInstance().getAndroidId());

            params.put("sdk_version", "4.3.1");  //统一放到拼接数据中
            params.put("network", DeviceUtils.getNetType(DataCenter.getInstance().getApplication()));  //统一放到拼接数据中
            params.put("device_no", DataCenter.getInstance().getDeviceId());  //添加这个字段上传

            params.put("oaid", DataCenter.getInstance().getOaid());
            //过滤参数中的null
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                String value = (String) entry.getValue();
                if (value == null || "null".equals(value)) {
                    params.put(entry.getKey(), "");
                }
            }
            // The sign is computed last, after every other key is added and blanked, so it covers
            // exactly the values that are sent.
            params.put("sign", EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey()));
            return params;
        }

        @Override
        public void onFailure(int code, String msg) {
            if (listener != null) {
                listener.onHttpFailure(String.valueOf(code), msg);
                listener.onHttpFinish();
            }
        }

        @Override
        public Object onParseResponse(String result) {
            try {
                Logger.d("---接口成功--");
                // Decrypts the raw reply with XyHttpSnc.ORDER_PRIKEY, Base64-decodes the result,
                // reads the bytes as UTF-8 and parses them as a JSON object.
                RSAUtils rsaUtils = new RSAUtils();
                //公钥解密
                String decryptByPrivateKey = rsaUtils.decryptByPrivateKey(result,
                        XyHttpSnc.ORDER_PRIKEY);
                String datas = new String(Base64.decode(decryptByPrivateKey),"utf-8");
                return new JSONObject(datas);
            } catch (Exception e) {
                // A decode or parse error is reported as onHttpException. The method then returns
                // null, which onResponse treats as a failed login if RequestHelper passes it on.
                if (listener != null) {
                    listener.onHttpException(e.getMessage());
                }
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onResponse(Object o) {
            // A null result gets code "-1" and a fixed message, followed by onHttpFinish.
            if (o == null) {
                Logger.d("融合login失败，返回为空");
                if (listener != null) {
                    listener.onHttpFailure("-1","登录失败，请重新登录");
                    listener.onHttpFinish();
                }
                return;
            }
            JSONObject jsonObject = (JSONObject) o;
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (listener != null) {
                try {
                    // The code is read as a string, so both "1" and the number 1 count as success;
                    // any other code, including a missing one, is a failure.
                    if ("1".equals(code)) {
                        listener.onHttpSuccess(code, jsonObject, msg);
                    }else {
                        // An empty msg is replaced with the localized network-error text, so the
                        // listener never receives an empty message.
                        if (TextUtils.isEmpty(msg)){
                            listener.onHttpFailure(code, getNetError(DataCenter.getInstance().getGameMainActivity()));
                        }else {
                            listener.onHttpFailure(code, msg);
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException thrown inside the listener's success handler is printed, and
                    // onHttpFinish is still called after it.
                    e.printStackTrace();
                }
                listener.onHttpFinish();
            }
        }
    };

    /**
     * 获取网络异常提示用语多语言
     */
    private String getNetError(Context context) {
        // Looks up the string resource "xt_love_net_error". When there is no context, or the
        // lookup throws, it returns the fixed Chinese network-error message instead.
        String methodName = "";
        try {
            if (context != null) {
                methodName = ResourcePluginUtils.getValueStringByResId(context, "xt_love_net_error");
            } else {
                methodName = "网络异常，请稍后重试！";
            }
        } catch (Exception e) {
            methodName = "网络异常，请稍后重试！";
            Logger.e("getXianyugameNetError : " + e.toString());
        }
        return methodName;
    }
}
