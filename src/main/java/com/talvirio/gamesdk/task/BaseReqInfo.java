/*
 * Collects the common request fields as public members at construction, serializes the object's
 * fields to JSON with Gson, and signs that JSON with the app key. Callers construct it, set any
 * further fields, call sign, and then read toJson or toMap.
 */
package com.talvirio.gamesdk.task;

import com.google.gson.Gson;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;

import java.util.Map;

import org.json.JSONObject;

public class BaseReqInfo {
    public final String gameId;// 游戏id
    public final String cid; // 渠道号
    public final String type = "0"; // 类型（安卓：0）
    public String channel;
    public final String imei;
    public final String mac;
    public final String model;
    public final String udid;
    public final String version;
    public final String ua;
    public final String androidId;
    public String oaid;
    public String sdk_version; // 当前SDK版本号
    public String device_no; // 设备号
    public String network; // 当前网络连接类型
    public String sign;

    /**
     * Reads every value once, so a later change in DataCenterFuse or on the device is not
     * reflected; all fields except gameId, cid and channel pass through
     * StringUtil.getStringParameter.
     */
    public BaseReqInfo() {
        gameId = DataCenterFuse.getInstance().getAppId();
        cid = DataCenterFuse.getInstance().getCurrChannels();
        channel = DataCenterFuse.getInstance().getChannelSyId();
        imei = StringUtil.getStringParameter(DataCenterFuse.getInstance().getImei());
        mac = StringUtil.getStringParameter(DataCenterFuse.getInstance().getMac());
        model = StringUtil.getStringParameter(DataCenterFuse.getInstance().getModel());
        udid = StringUtil.getStringParameter(DataCenterFuse.getInstance().getUdid());
        version = StringUtil.getStringParameter(DataCenterFuse.getInstance().getVersion());
        ua = StringUtil.getStringParameter(Ut.getUserAgent(ApiCenterFuse.getInstance().getApplication()));
        androidId = StringUtil.getStringParameter(Ut.getAndroidId(ApiCenterFuse.getInstance().getApplication()));
        // This constructor reads OAID through Ut.getOaid, while the boolean one reads
        // DataCenterFuse's stored value.
        oaid = StringUtil.getStringParameter(Ut.getOaid(ApiCenterFuse.getInstance().getApplication()));
        sdk_version = StringUtil.getStringParameter("4.3.9");
        device_no = StringUtil.getStringParameter(DataCenterFuse.getInstance().getDeviceId());
        network = StringUtil.getStringParameter(DeviceUtils.getNetType(ApiCenterFuse.getInstance().getApplication()));
    }

    /**
     * @param isOaid 是否需要获取oaid和设备号
     */
    public BaseReqInfo(boolean isOaid) {
        gameId = DataCenterFuse.getInstance().getAppId();
        cid = DataCenterFuse.getInstance().getCurrChannels();
        channel = DataCenterFuse.getInstance().getChannelSyId();
        imei = StringUtil.getStringParameter(DataCenterFuse.getInstance().getImei());
        mac = StringUtil.getStringParameter(DataCenterFuse.getInstance().getMac());
        model = StringUtil.getStringParameter(DataCenterFuse.getInstance().getModel());
        udid = StringUtil.getStringParameter(DataCenterFuse.getInstance().getUdid());
        version = StringUtil.getStringParameter(DataCenterFuse.getInstance().getVersion());
        ua = StringUtil.getStringParameter(Ut.getUserAgent(ApiCenterFuse.getInstance().getApplication()));
        androidId = StringUtil.getStringParameter(Ut.getAndroidId(ApiCenterFuse.getInstance().getApplication()));
        sdk_version = StringUtil.getStringParameter("4.3.9");
        network = StringUtil.getStringParameter(DeviceUtils.getNetType(ApiCenterFuse.getInstance().getApplication()));

        // With isOaid false both fields are "", so they are still serialized; with true, oaid is
        // taken as returned, without getStringParameter.
        if (isOaid) {
            oaid = DataCenterFuse.getInstance().getOaid();
            device_no = StringUtil.getStringParameter(DataCenterFuse.getInstance().getDeviceId());
        }else {
            oaid = "";
            device_no = "";
        }
    }

    /**
     * The signature covers the JSON of the fields at the moment of the call, so sign must come
     * after the last field change; a field set afterwards is not covered.
     */
    public void sign() {
        sign = EncryptUtils.getJsonSign(toJson(), DataCenterFuse.getInstance().getAppKey());
    }

    public JSONObject toJson() {
        try {
            // Returns null on failure, after logging the class name and message through
            // setTesting.
            return GsonUtil.toJsonWithGson(this);
        } catch (Exception e) {
            e.printStackTrace();
            XHHDLogger.getInstance().setTesting(0, 4, getClass().getName() + " : GsonUtil toJson is fail." + e.getMessage());
            return null;
        }
    }

    public Map toMap() {
        // Round-trips through the JSON text; Gson parses it into a plain Map with the same field
        // names, holding the string fields as String values.
        Gson gson = new Gson();
        String json = toJson().toString();
        return gson.fromJson(json, Map.class);
    }
}
