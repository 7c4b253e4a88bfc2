/*
 * Sends tracking and user-property events by building a JSON body from an UploadBean and handing
 * it to the inherited sendEvent. Each public method only picks the path kind and the optional
 * extra keys. send then checks the app key and fills empty bean fields from the device and stored
 * params. It adds time, type and the event name, merges the extras, signs the object and builds
 * the URL from uploadUrl, appKey, kind and event.
 */
package com.talvirio.common.logic.track.task;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 自有事件上报 (the game's and the SDK's own events, after SdkUploadTask's pattern): POST
 * "{uploadUrl}/collect/{appKey}/track/v1/{event}" (user properties: ".../user_set/v1/{event}")
 * with the UploadBean as JSON plus time, type, touch_action_type, the extra keys, and signmsg;
 * RSA-encrypted and signed as SdkUploadTask sends its own. appKey and the sign secret are TomatoAnalytics'
 * getAppKey/getAppSercet; without appKey nothing is sent.
 */
public class UploadTask extends SdkUploadTask {

    /**
     * Path segments that select event tracking or user-property updates.
     */
    private static final String TRACK = "track";
    private static final String USER_SET = "user_set";

    public UploadTask(Context context, String uploadUrl) {
        super(context, uploadUrl);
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
            // org.json's put with a null value removes the key, so a null costTime sends no
            // cost_time key.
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
        // Without a context the bean is sent with only what the caller set.
        if (context == null) {
            return bean;
        }
        // Each field is looked up only when empty, so a value set by the caller wins. For example,
        // a bean with channel "c1" keeps it, while an empty cid is read from the "cid" param.
        if (TextUtils.isEmpty(bean.model)) bean.model = DeviceUtils.getPhoneModel();
        if (TextUtils.isEmpty(bean.ua)) bean.ua = Ut.getUserAgent(context);
        if (TextUtils.isEmpty(bean.network_type)) bean.network_type = DeviceUtils.getNetType(context);
        if (TextUtils.isEmpty(bean.os_version)) bean.os_version = DeviceUtils.getOsVersion(context);
        if (TextUtils.isEmpty(bean.mac)) bean.mac = DeviceUtils.getMac(context);
        if (TextUtils.isEmpty(bean.version)) bean.version = Ut.getAppVersionName(context);
        if (TextUtils.isEmpty(bean.androidId)) bean.androidId = DeviceUtils.getAndroidId(context);
        if (TextUtils.isEmpty(bean.udid)) bean.udid = DeviceUtils.getUDID(context);
        if (TextUtils.isEmpty(bean.oaid)) bean.oaid = DeviceUtils.getOaid(context);
        // These come from stored string params, with "" when a key is absent.
        if (TextUtils.isEmpty(bean.device_id)) bean.device_id = Ut.getStringParam(context, "gsdk_deviceId", "");
        if (TextUtils.isEmpty(bean.cid)) bean.cid = Ut.getStringParam(context, "cid", "");
        if (TextUtils.isEmpty(bean.channel)) bean.channel = Ut.getStringParam(context, "channel", "");
        if (TextUtils.isEmpty(bean.game_id)) bean.game_id = Ut.getStringParam(context, "appid", "");
        if (TextUtils.isEmpty(bean.open_id)) bean.open_id = Ut.getStringParam(context, "open_id", "");
        return bean;
    }

    private void send(String kind, String event, UploadBean uploadBean, JSONObject extra) {
        String appKey = TomatoAnalytics.getInstance().getAppKey();
        // Checked first, so with no app key the event is dropped with a debug log before the bean
        // is touched.
        if (TextUtils.isEmpty(appKey)) {
            XHHDLogger.getInstance().d("上报失败，未获取到参数: " + event);
            return;
        }
        if (uploadBean == null) {
            // A missing bean is replaced by an empty one, so all device fields come from
            // getlogData.
            uploadBean = new UploadBean();
        }
        try {
            // getlogData fills the caller's bean in place before it is serialised.
            JSONObject json = GsonUtil.toJsonWithGson(getlogData(uploadBean));
            json.put("time", System.currentTimeMillis());
            json.put("type", "0");
            json.put("touch_action_type", event);
            // Extras are merged after the fixed keys, so an extra named time, type or
            // touch_action_type overrides them.
            if (extra != null) {
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.put(key, extra.opt(key));
                }
            }
            // signMsg is given json once every other key is set, and signmsg is the last key
            // added.
            json.put("signmsg", signMsg(json, TomatoAnalytics.getInstance().getAppSercet()));
            // With uploadUrl "U", appKey "k1", kind "track" and event "login", this gives
            // "U/collect/k1/track/v1/login".
            String url = uploadUrl + "/collect/" + appKey + "/" + kind + "/v1/" + event;
            sendEvent(url, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
