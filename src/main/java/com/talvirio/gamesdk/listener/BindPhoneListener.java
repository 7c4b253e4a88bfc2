package com.talvirio.gamesdk.listener;

/**
 * 绑定手机号回调
 */
public interface BindPhoneListener {
    /**
     * 绑定手机号成功回调
     * @param phoneNumber 绑定的手机号
     */
    void onBindPhoneSuccess(String phoneNumber);

    /**
     * 绑定手机号失败回调
     * @param condeId
     * @param msg
     */
    void onBindPhoneFailed(int condeId, String msg);
}
