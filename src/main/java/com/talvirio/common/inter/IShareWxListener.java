package com.talvirio.common.inter;

/**
 * description ： 微信分享回调接口
 *
 */
public interface IShareWxListener {
    /**
     * 分享结果回调
     *
     * @param success 是否分享成功
     */
    void onShareCallback(boolean success);
}
