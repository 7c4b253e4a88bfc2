/*
 * Set up with a Context and an app id, it shares a string parameter map or logs in, and each call
 * reports to its own listener.
 */
package com.talvirio.listener;

import android.content.Context;

import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.inter.IShareWxListener;

import java.util.Map;

public interface IMiddleWechat {
    void createWXApi(Context context, String appId);//初始化

    void shareMedia(Map<String, String> params, IShareWxListener callBack);//分享图文
    void onLogin(IAuthWXListener callBack); //登录
}
