/*
 * Callback that fires only when initialization fails; there is no success callback.
 */
package com.talvirio.plugin_framework.callback;

public interface IShanYanInitListener {

    // 初始化失败之后的回调
    void onFail();
}
