package com.talvirio.common.inter;

import org.json.JSONObject;

/**
 * description ： TapTap授权结果回调接口
 *
 */
public interface IAuthTapTapListener {
    /**
     * 授权成功
     *
     * @param data 授权数据
     */
    void success(JSONObject data);

    /**
     * 授权失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void failed(int code, String message);
}
