/*
 * Callback reporting a mini-program share result as a boolean.
 */
package com.talvirio.center.sdk.listener;

public interface IWechatShareListener {
    void onShareMini(boolean reslt);
}
