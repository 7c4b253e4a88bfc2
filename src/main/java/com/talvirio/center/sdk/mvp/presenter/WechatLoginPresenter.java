/*
 * Relays a Wx login: wxlogin hands the given JSON to WxAuthTackle and calls the view's onWxSuccess
 * only when that task reports success, while fastGame does nothing.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.listener.IWxLoginCallback;
import com.talvirio.center.sdk.mvp.inter.IWechatLogin;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.task.WxAuthTackle;

import org.json.JSONObject;

public class WechatLoginPresenter implements IWechatLogin.Presenter {

    private final AccountLoginRegisterModel model;

    private final IWechatLogin.View mView;

    public WechatLoginPresenter(IWechatLogin.View view){
        this.mView = view;
        this.model = new AccountLoginRegisterModel();
    }

    @Override
    public void fastGame() {

    }

    @Override
    public void wxlogin(JSONObject jsonObject) {
        // Only a success callback is registered, so the view hears nothing when the login does not
        // succeed.
        new WxAuthTackle().onWxTackle(
                jsonObject,
                new IWxLoginCallback() {
                    @Override
                    public void onSuccess() {
                        mView.onWxSuccess();
                    }
                }
        );
    }
}
