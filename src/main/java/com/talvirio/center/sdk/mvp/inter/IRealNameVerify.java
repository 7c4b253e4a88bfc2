/*
 * Combines click-result callbacks with a view and model for real-name verification. The model
 * checks a name and id for an Activity and reports through UCRefreshListener. The view gets
 * success, apply, name or id errors, a link, or a switch-button prompt.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.listener.UCRefreshListener;

public interface IRealNameVerify {

    //实名认证按钮点击成功回调
    void onSuccess();

    //实名认证按钮点击失败回调
    void onFail();

    interface View {
        void onVerifySuccess();
        void onApplySuccess () ;
        void onRealNameError();
        void onIdError();
        Activity getViewContext();
        void onAliLink(String linkUrl);
        void onShowSwitchButton ();
    }

    interface Model{
        void onRealNameVerify (Activity context , String realName , String id , UCRefreshListener refresh);
    }
}
