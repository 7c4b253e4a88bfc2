package com.talvirio.common.inter;

import org.json.JSONObject;

/**
 * description：原生登录接口
 */
public interface IOtherLoginListener {
    /**
     * 登录成功回调
     *
     * @param jsonObject 给服务端的json字段
     */
    void success(JSONObject jsonObject);

    /**
     * 登录失败回调
     *
     * @param code    失败code
     * @param message 失败提示
     */
    void failed(int code, String message);
}
