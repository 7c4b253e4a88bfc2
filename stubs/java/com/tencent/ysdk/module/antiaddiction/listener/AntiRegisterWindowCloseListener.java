/*
 * Stand-in for Tencent YSDK's real-name window close callback
 * (com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener).
 */
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
