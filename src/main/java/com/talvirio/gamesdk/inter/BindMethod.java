package com.talvirio.gamesdk.inter;

/**
 * 账号绑定方式
 */
public interface BindMethod {

    /**
     * 手机
     */
    String MOBILE = "mobile";

    /**
     * 微信
     */
    String WEIXIN = "weixin";
}
