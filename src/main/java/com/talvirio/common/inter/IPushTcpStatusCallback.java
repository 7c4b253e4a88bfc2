package com.talvirio.common.inter;

/**
 * description ： 推送里面的TCP 通道连接状态
 *
 */
public interface IPushTcpStatusCallback {
    /**
     * 返回状态
     *
     * @param status
     */
    void onCallback(Boolean status);
}
