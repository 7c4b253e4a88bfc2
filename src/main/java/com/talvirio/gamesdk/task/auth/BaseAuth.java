/*
 * Base for auth tasks, each of which turns a decrypted server JSON reply into a UserToken.
 */
package com.talvirio.gamesdk.task.auth;

import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.task.BaseHttp;

import org.json.JSONObject;

public abstract class BaseAuth extends BaseHttp {

    /**
     * 解析验证结果
     */
    protected abstract UserToken parseAuthResult(JSONObject object);
}
