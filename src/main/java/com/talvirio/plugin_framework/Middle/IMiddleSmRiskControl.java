package com.talvirio.plugin_framework.Middle;

import android.app.Application;

/**
 * getDeviceId returns a combined string holding the device id and risk status, so callers must not
 * treat it as a bare id.
 */
public abstract class IMiddleSmRiskControl {

    /**
     * 设备风险检测 SDK 初始化
     * @param app   application 实例（建议在 application 中进行 SDK 初始化）
     * @param accountId 设备风险检测的账号信息
     * @param path 设备风险检测的账号 path 信息
     * @param channel 设备风险检测的 channel 信息
     */
    public abstract void init(Application app, String accountId, String path, String channel);

    /**
     * 获取设备信息
     * @return 返回设备信息 string 字符串，其中包含设备标识 ID 以及设备的风险状况等。
     */
    public abstract String getDeviceId();

}
