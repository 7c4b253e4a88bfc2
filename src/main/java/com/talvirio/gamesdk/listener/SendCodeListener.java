package com.talvirio.gamesdk.listener;

/**
 * Verification code send result: success carries a device id, failure carries an error code and
 * message.
 */
public interface SendCodeListener {
    /**
     * 发送验证码成功回调
     * @param deviceId
     */
    void onSendCodeSuccess(String deviceId);

    /**
     * 发送验证码失败回调
     * @param errorCode
     * @param msg
     */
    void onSendCodeFailed(int errorCode, String msg);
}
