/*
 * Mobile-binding contract: the presenter sends a code, binds with a source flag and starts the
 * game, while the view supplies the mobile and code.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IWXBindMobile {
    interface Presenter {
        void onBindMobile (int soruce);//0是微信绑定， 1是登录方绑定
        void onSendCode ();
        void onStartGame();
    }

    interface View {
        void onBindSuccess ();
        void onSendCodeSuccess ();
        void onSendCodeFailure ();
        String getMobile ();
        String getCode ();

    }
}
