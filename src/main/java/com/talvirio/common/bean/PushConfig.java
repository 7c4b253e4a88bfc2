package com.talvirio.common.bean;

import android.content.Context;

/**
 * description: 推送中间件需要参数Bean (handed to the push module's initPush).
 */
public class PushConfig {
    /**
     * 推送 appkey
     */
    public String appkey;
    /**
     * 推送 appSecret
     */
    public String appSecret;
    /**
     * 上下文
     */
    public Context context;
}
