package com.talvirio.gamesdk.inter;

/**
 * 登陆验证码的结果回调
 */
public interface ICodeResultListener {

    /**
     * 当验证通过的时候回调
     */
    void onSuccess();
}
