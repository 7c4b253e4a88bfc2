/*
 * Callback that hands over the logged-in account's info as a JSONObject.
 */
package com.talvirio.common.inter;

import org.json.JSONObject;

/**
 * description :  游戏中闲云登录的用户信息
 */
public interface IGameAccountInfoCallBack {

    void onAccountMessage(JSONObject accountInfo);
}
