/*
 * Plain mutable holder of device, app and account fields that callers pass with events to
 * TomatoAnalytics; every field is a public string.
 */
package com.talvirio.common.logic.track.task;

public class UploadBean {
    public String model;
    public String ua;//ua信息
    public String network_type;//网络类型
    public String os_version;//操作系统版本号
    public String mac;
    /**
     * Defaults to "0", the same default as in SdkUploadBean.
     */
    public String os = "0";
    public String version;
    public String imei;
    public String gid;
    public String androidId;
    public String udid;
    public String oaid;
    public String channel;
    public String open_id;
    public String game_id;
    public String cid;
    public String desc;
    public String device_id;
    public String transmit;
    public String sdk_version;
}
