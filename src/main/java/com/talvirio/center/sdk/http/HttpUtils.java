/*
 * Sends signed POST requests through RequestHelper and reports each stage to an HttpListener; it
 * also offers a static file download. Building an instance fires the request. The constructor
 * checks the url, calls onHttpStart and sets fixed headers. The callback then adds device and app
 * fields from DataCenter, plus a signature over the caller's params. Responses are RSA-decrypted,
 * Base64-decoded and parsed as JSON, and their "code" field decides between success and failure.
 * The static post overloads only construct an instance, and getNetError supplies a fallback
 * message when the server sends none.
 */
package com.talvirio.center.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.FileUtil;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * Nothing is kept on the object; all later work happens in the anonymous callback. A blank url
     * reports onHttpException and then onHttpFinish, with no onHttpStart before them.
     */
    public HttpUtils(String url, Map<String, String> params, int retryCount, HttpListener httpListener) {
        if (TextUtils.isEmpty(url)) {
            if (null != httpListener) {
                httpListener.onHttpException("url is null");
                httpListener.onHttpFinish();
            }
            return;
        }
        // A retry count of zero or below becomes 1, so post(url, p, 0, l) still makes one attempt.
        if (retryCount <= 0)
            retryCount = 1;
        if (null != httpListener) {
            httpListener.onHttpStart();
        }
        // These headers go with every call and declare an RSA-encrypted JSON body, matching
        // isRSA(true) and isBase64(true) on the builder below.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Language", "zh");
        headers.put("encryptType", "RSA");
        headers.put("contextType", "application/json");
        new RequestHelper.Builder(HttpMethod.POST, url).params(params).callback(new HttpCallback<Object>() {
            @Override
            public Map<String, String> splicingCommonData(Map<String, String> mount) {
                mount.put("cid", DataCenter.getInstance().getCid());
                mount.put("gameId", DataCenter.getInstance().getAppId());
                mount.put("channel", DataCenter.getInstance().getChannel());
                mount.put("type", "0");
                mount.put("mac", DataCenter.getInstance().getMac());
                mount.put("model", DeviceUtils.getPhoneModel());
                mount.put("udid", DataCenter.getInstance().getUdid());
                mount.put("version", DataCenter.getInstance().getAppVersionName());
                mount.put("imei", DataCenter.getInstance().getImei());

                mount.put("device_no", DataCenter.getInstance().getDeviceId());
                mount.put("androidId", DataCenter.getInstance().getAndroidId());
                mount.put("oaid", DataCenter.getInstance().getOaid());
                mount.put("sdk_version", "4.3.1");
                mount.put("gid", DataCenter.getInstance().getDistinctId());
                // empty values are signed as ""
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (StringUtil.isStringEmpty(entry.getValue())) {
                        params.put(entry.getKey(), "");
                    }
                }
                // The signature covers only the caller's params and the app key, not the common
                // fields added to mount above.
                String sign = EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey());
                Logger.d("---sign-----" + sign);
                mount.put("sign", sign);
                return mount;
            }

            @Override
            public void onFailure(int postId, String errorMessage) {
                if (null != httpListener) {
                    httpListener.onHttpFailure(String.valueOf(postId), errorMessage);
                    httpListener.onHttpFinish();
                }
            }

            @Override
            public Object onParseResponse(String resultData) {
                // Reverses the request encoding: RSA decryption with the private key, then Base64
                // decoding read as UTF-8, then JSON parsing. A throw at any step reports
                // onHttpException and returns null.
                try {
                    Logger.d("---接口成功--result : " + resultData);
                    resultData = new RSAUtils().decryptByPrivateKey(resultData, XyHttpSnc.ORDER_PRIKEY);
                    Logger.d("---RSA解密后 result : " + resultData);
                    resultData = new String(Base64.decode(resultData), "UTF-8");
                    Logger.d("---Base64解密后 result : " + resultData);
                    return new JSONObject(resultData);
                } catch (Exception e) {
                    if (null != httpListener) {
                        httpListener.onHttpException(e.getMessage());
                    }
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onResponse(Object result) {
                // A null result, as returned by a failed parse, skips classification and only
                // reaches onHttpFinish below.
                if (result != null) {
                    try {
                        JSONObject jsonObject = (JSONObject) result;
                        if (null != httpListener) {
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            // Codes "1" and "2" count as success after trimming. Any other code,
                            // including a missing one (optString gives ""), is a failure. For
                            // example, {"code":" 2 ","msg":"ok"} calls onHttpSuccess(" 2 ", json,
                            // "ok") with the untrimmed code.
                            if ("1".equals(code.trim()) || "2".equals(code.trim())) {
                                httpListener.onHttpSuccess(code, jsonObject, msg);
                            } else {
                                // An empty msg is replaced with getNetError's text, using the
                                // game's main activity as the context.
                                if (StringUtil.isStringEmpty(msg)) {
                                    httpListener.onHttpFailure(code, getNetError(DataCenter.getInstance().getGameMainActivity()));
                                } else {
                                    httpListener.onHttpFailure(code, msg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catches failures such as a result that is not a JSONObject, for which
                        // the cast throws ClassCastException.
                        if (null != httpListener) {
                            httpListener.onHttpException(e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }
                // Runs after the null, success, failure and exception branches alike, so every
                // response callback ends with onHttpFinish.
                if (null != httpListener) {
                    httpListener.onHttpFinish();
                }
            }
        }).header(headers).isRSA(true).isBase64(true).retryCount(retryCount).setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper()).execute();
    }

    /**
     * 下载文件
     */
    public static void download(String urlString, File file, DownloadListener downloadListener) {
        // Needs an SD card, a non-null file and a non-empty url. Otherwise the listener gets
        // onFailure(file), where file may be null, and then onFinish.
        if (FileUtil.isExistSdCard() && null != file && !TextUtils.isEmpty(urlString)) {
            new DownloadTask(urlString, file, downloadListener).execute();
        } else {
            if (null != downloadListener) {
                downloadListener.onFailure(file);
                downloadListener.onFinish();
            }
        }
    }

    /**
     * The instance is discarded; the request runs from its constructor.
     */
    public static void post(String url, Map<String, String> params, int retryCount, HttpListener dalmetroHttpListener) {
        new HttpUtils(url, params, retryCount, dalmetroHttpListener);
    }

    public static void post(String url, Map<String, String> params, HttpListener dalmetroHttpListener) {
        // One attempt, with no retries.
        new HttpUtils(url, params, 1, dalmetroHttpListener);
    }

    /**
     * The Context argument is ignored; this forwards to the single-attempt overload.
     */
    public static void post(Context mActivity, String url, Map<String, String> params, HttpListener dalmetroHttpListener) {
        post(url, params, dalmetroHttpListener);
    }

    /**
     * Looks up the string resource named "xt_love_net_error". A null context or a failed lookup
     * falls back to the built-in network-error message.
     */
    private String getNetError(Context context) {
        if (null != context) {
            try {
                return ResourcePluginUtils.getValueStringByResId(context, "xt_love_net_error");
            } catch (Exception e) {
                Logger.e("getXianyugameNetError : " + e.toString());
            }
        }
        return "网络异常，请稍后重试！";
    }
}
