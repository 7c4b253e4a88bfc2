/*
 * Stand-in for Tencent YSDK's anti-addiction callback
 * (com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener), as YSDKTimeAntiAddictRet
 * implements it.
 */
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public interface AntiAddictListener {
    void onLoginLimitNotify(AntiAddictRet ret);

    void onTimeLimitNotify(AntiAddictRet ret);
}
