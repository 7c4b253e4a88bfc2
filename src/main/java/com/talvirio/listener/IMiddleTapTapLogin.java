/*
 * Login bridge: createApi takes a client id and token, and onLogin, given an Activity, reports
 * through IAuthTapTapListener.
 */
package com.talvirio.listener;

import android.app.Activity;
import android.content.Context;

import com.talvirio.common.inter.IAuthTapTapListener;

public interface IMiddleTapTapLogin {
    void createApi(Context context, String clientId, String clientToken);//初始化

    void onLogin(Activity context, IAuthTapTapListener callBack); //登录

}
