package com.talvirio.common.inter;

/**
 * description ： 本地推送的回调接口
 *
 */
public interface ILocalNotificationCallback {
    /**
     * 本地推送消息发送结果
     *
     * @param state true：成功 false：失败
     */
    void onCallback(Boolean state);
}
