package com.talvirio.common.logic.track.task;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自有事件上报 (the game's and the SDK's own events, after SdkUploadTask's pattern): POST
 * "{uploadUrl}/collect/{appKey}/track/v1/{event}" (user properties: ".../user_set/v1/{event}")
 * with the UploadBean as JSON plus time, type, touch_action_type, the extra keys, and signmsg;
 * RSA-encrypted through RequestHelper. appKey and the sign secret are TomatoAnalytics'
 * getAppKey/getAppSercet; without appKey nothing is sent.
 */
public class UploadTask {

    private static final String TRACK = "track";
    private static final String USER_SET = "user_set";

    private final String uploadUrl;
    private final Context context;
    private boolean isLog = false;

    public UploadTask(Context context, String uploadUrl) {
        this.context = context;
        this.uploadUrl = uploadUrl;
    }

    public void setLog(boolean isLog) {
        this.isLog = isLog;
    }

    public void onEvent(String event, UploadBean uploadBean) {
        send(TRACK, event, uploadBean, null);
    }

    /**
     * costTime goes out as "cost_time".
     */
    public void onEvent(String event, UploadBean uploadBean, String costTime) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("cost_time", costTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(TRACK, event, uploadBean, extra);
    }

    public void onEvent(String event, UploadBean uploadBean, JSONObject properties) {
        send(TRACK, event, uploadBean, properties);
    }

    public void user_set(String event, UploadBean uploadBean, JSONObject properties) {
        send(USER_SET, event, uploadBean, properties);
    }

    /**
     * Device and app fields the bean leaves empty are filled in; fields already set are kept.
     */
    private UploadBean getlogData(UploadBean bean) {
        if (context == null) {
            return bean;
        }
        if (TextUtils.isEmpty(bean.model)) bean.model = DeviceUtils.getPhoneModel();
        if (TextUtils.isEmpty(bean.ua)) bean.ua = Ut.getUserAgent(context);
        if (TextUtils.isEmpty(bean.network_type)) bean.network_type = DeviceUtils.getNetType(context);
        if (TextUtils.isEmpty(bean.os_version)) bean.os_version = DeviceUtils.getOsVersion(context);
        if (TextUtils.isEmpty(bean.mac)) bean.mac = DeviceUtils.getMac(context);
        if (TextUtils.isEmpty(bean.version)) bean.version = Ut.getAppVersionName(context);
        if (TextUtils.isEmpty(bean.androidId)) bean.androidId = DeviceUtils.getAndroidId(context);
        if (TextUtils.isEmpty(bean.udid)) bean.udid = DeviceUtils.getUDID(context);
        if (TextUtils.isEmpty(bean.oaid)) bean.oaid = DeviceUtils.getOaid(context);
        if (TextUtils.isEmpty(bean.device_id)) bean.device_id = Ut.getStringParam(context, "gsdk_deviceId", "");
        if (TextUtils.isEmpty(bean.cid)) bean.cid = Ut.getStringParam(context, "cid", "");
        if (TextUtils.isEmpty(bean.channel)) bean.channel = Ut.getStringParam(context, "channel", "");
        if (TextUtils.isEmpty(bean.game_id)) bean.game_id = Ut.getStringParam(context, "appid", "");
        if (TextUtils.isEmpty(bean.open_id)) bean.open_id = Ut.getStringParam(context, "open_id", "");
        return bean;
    }

    private void send(String kind, String event, UploadBean uploadBean, JSONObject extra) {
        String appKey = TomatoAnalytics.getInstance().getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            XHHDLogger.getInstance().d("上报失败，未获取到参数: " + event);
            return;
        }
        if (uploadBean == null) {
            uploadBean = new UploadBean();
        }
        try {
            JSONObject json = GsonUtil.toJsonWithGson(getlogData(uploadBean));
            json.put("time", System.currentTimeMillis());
            json.put("type", "0");
            json.put("touch_action_type", event);
            if (extra != null) {
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.put(key, extra.opt(key));
                }
            }
            json.put("signmsg", signMsg(json, TomatoAnalytics.getInstance().getAppSercet()));
            String url = uploadUrl + "/collect/" + appKey + "/" + kind + "/v1/" + event;
            sendEvent(url, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendEvent(String url, String json) {
        if (isLog) {
            XHHDLogger.getInstance().d("上报的URL:" + url);
            XHHDLogger.getInstance().d("上报的JSON:" + json);
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encryptType", "RSA");
        headerMap.put("contextType", "application/json");
        new RequestHelper
                .Builder(HttpMethod.POST, url)
                .params(json)
                .isRSA(true)
                .isBase64(true)
                .isLog(isLog)
                .isStartThreadPool(true)
                .header(headerMap)
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper())
                .callback(new HttpCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        XHHDLogger.getInstance().i("上报失败_code:" + code + "  msg:" + msg);
                    }

                    @Override
                    public Object onParseResponse(String result) {
                        try {
                            if (isLog && !TextUtils.isEmpty(result)) {
                                String s = new RSAUtils().decryptByPrivateKey(result, XyHttpSnc.ORDER_PRIKEY);
                                XHHDLogger.getInstance().d("上报成功_result：" + new String(Base64.decode(s), "utf-8"));
                            }
                        } catch (Exception e) {
                            XHHDLogger.getInstance().d("上报结果解析失败: " + e);
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(Object bean) {
                    }
                })
                .execute();
    }

    /**
     * md5(secret + k1 + v1 + ... + secret) over the keys in sorted order, as SdkUploadTask signs.
     */
    private String signMsg(JSONObject json, String secret) {
        try {
            JSONObject sorted = new JSONObject(GsonUtil.sortJson(json.toString()));
            StringBuilder sb = new StringBuilder();
            sb.append(secret);
            Iterator<String> keys = sorted.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                sb.append(key).append(sorted.opt(key));
            }
            sb.append(secret);
            return EncryptUtils.md5(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
