/*
 * Single-method callback that gives implementers onFinish with no arguments.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IWelcomeListener {

    /**
     *  倒计时结束后回调
     */
    void onFinish();
}
