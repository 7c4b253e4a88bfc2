/*
 * Uploads device information once a channel id is known, re-checking every second on the main
 * looper until it is. The request is sent with an empty params map, and the callback's
 * splicingCommonData supplies the fields from a new DevicesReqInfo, filling its channel from
 * DataCenterFuse when empty. onParseResponse RSA-decrypts, Base64-decodes and parses the reply
 * into a JSONObject. onResponse expects that object: it sets the persisted channelType to "0" and
 * pushes the returned channel into DataCenterFuse and then XUser.
 */
package com.talvirio.gamesdk.task.devices;

import android.os.Handler;
import android.os.Looper;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.task.BaseHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DevicesTask extends BaseHttp {

    public void start() {
        // The channel id has to exist first because splicingCommonData falls back to it; while it
        // is empty, start() re-posts itself after 1000 ms and returns, with no cap on how many
        // times this repeats.
        if (StringUtil.isStringEmpty(DataCenterFuse.getInstance().getChannelSyId())) {
            XHHDLogger.getInstance().e("DevicesTask -> channel为空稍后初始化设备");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, 1000L);
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encryptType", "RSA");
        headerMap.put("contextType", "application/json");
        // The headers announce an RSA-encrypted JSON body, matching the isBase64 and isRSA flags;
        // retryCount(2) and the shared Httpdns helper are handed to RequestHelper.
        new RequestHelper.Builder(HttpMethod.POST, DataCenterFuse.getInstance().getInitDevicesUrl())
                .params(param)
                .isBase64(true)
                .isRSA(true)
                .header(headerMap)
                .retryCount(2)
                .callback(new HttpCallback() {
                    @Override
                    public Map<String, String> splicingCommonData(Map map) {
                        DevicesReqInfo devicesReqInfo = new DevicesReqInfo();
                        // channel is inherited from BaseReqInfo; when it is empty it takes the
                        // channel id that start() confirmed non-empty before sending.
                        if (StringUtil.isStringEmpty(devicesReqInfo.channel)) {
                            devicesReqInfo.channel = DataCenterFuse.getInstance().getChannelSyId();
                        }
                        return devicesReqInfo.toMap();
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        XHHDLogger.getInstance().e("设备上传失败 code：" + code + "; errorMsg : " + errorMsg);
                    }

                    @Override
                    public Object onParseResponse(String result) {
                        XHHDLogger.getInstance().d("---设备上传接口成功--result : " + result);
                        try {
                            RSAUtils rsaUtils = new RSAUtils();
                            // Order matters: RSA decryption yields Base64 text, which is decoded
                            // as UTF-8 into the JSON string.
                            String decryptResult = rsaUtils.decryptByPrivateKey(result, XyHttpSnc.ORDER_PRIKEY);
                            XHHDLogger.getInstance().d("---设备上传RSA解密后 result : " + decryptResult);
                            String base64Result = new String(Base64.decode(decryptResult), "utf-8");
                            XHHDLogger.getInstance().e("设备上传成功 Base64解密后 result：" + base64Result);
                            JSONObject jsonObject = new JSONObject(base64Result);
                            return jsonObject;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any decrypt, decode or JSON error yields null, and onResponse
                            // ignores null.
                            return null;
                        }
                    }

                    @Override
                    public void onResponse(Object result) {
                        if (result != null) {
                            try {
                                JSONObject json = (JSONObject) result;
                                // Written before data is read, so every later DevicesReqInfo reads
                                // "0" instead of the default "1" once any reply parses, even one
                                // without a data object.
                                Ut.setStringParam(ApiCenterFuse.getInstance().getApplication(), "channelType", "0");
                                JSONObject dataJson = json.optJSONObject("data");
                                if (dataJson != null) {
                                    String channel = dataJson.optString("channel");
                                    dataJson.optString("deviceNo");
                                    XHHDLogger.getInstance().e("设备上传成功 channel：" + channel);
                                    // optString gives an empty string when channel is absent, and
                                    // that empty value is still stored.
                                    DataCenterFuse.getInstance().setServerChannel(channel);
                                }
                                // Runs even when data is missing, copying whatever channel id
                                // DataCenterFuse reports now into XUser.
                                XUser.getInstance().setChannel(DataCenterFuse.getInstance().getChannelSyId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                })
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper())
                .execute();
    }

}
