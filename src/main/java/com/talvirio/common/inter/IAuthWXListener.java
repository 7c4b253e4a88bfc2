package com.talvirio.common.inter;

import org.json.JSONObject;

/**
 * description ： 微信授权回调接口
 *
 */
public interface IAuthWXListener {
    /**
     * 授权结果回调
     *
     * @param code 状态
     * @param data 授权数据
     */
    void onAuthCallback(int code, JSONObject data);
}
