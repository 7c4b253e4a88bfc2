/*
 * Plain mutable holder for one internal monitoring report. SdkUploadTask fills most device and app
 * fields, serializes it with Gson, and then overrides time and type in the JSON.
 */
package com.talvirio.common.logic.track.task;

public class SdkUploadBean {
    public String model;
    public String ua;
    public String network_type;
    public String device_no;
    public String os_version;
    public String phone_model;
    public String ip;
    public String advertisingId;
    public String mac;
    public String udid;
    public String oaid;
    public String androidId;
    public String version;
    public String gid;
    public String cid;
    public String channel;
    public String uid;
    public String game_id;
    /**
     * Defaults to "0"; getlogData never sets it, so this value is sent unless a caller changes it.
     */
    public String os = "0";
    public String imei;
    public String time;
    public String type;
    public String sdk_version;
}
