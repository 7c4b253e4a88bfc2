package com.talvirio.plugin_framework.Middle;

import android.app.Activity;

import com.talvirio.common.inter.IPushRegistIdCallback;

/**
 * Push registration bridge. registerToken returns void, so the registration id reaches the caller
 * through regCallback, not as a return value.
 */
public abstract class IMiddleJiguangPush {

    /**
     * 注册JG的PushServiceManger
     * @param context 上下文
     * @param appId  极光appId
     * @param channel 包渠道
     * @param extra 额外参数
     * @param isOpenHttpDns 是否启用httpdns
     * @param regCallback 注册回调
     */
    public abstract void registerToken(Activity context, String appId, String channel, String extra, boolean isOpenHttpDns, IPushRegistIdCallback regCallback);

    /**
     * 设置jg渠道
     * @param channel jg渠道
     */
    public abstract void setChannel(String channel);

    /**
     * 获取Jg版本号
     * @return   string
     */
    public abstract String getVersion();


}
