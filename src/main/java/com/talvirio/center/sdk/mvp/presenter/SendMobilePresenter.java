/*
 * Binds a phone number using a bind token supplied by the caller, sends verification codes, and
 * reports the current user to XoCore as logged in after a merge.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.ISendAccountReachMobile;
import com.talvirio.center.sdk.mvp.model.PhoneManageModel;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.utils.Logger;

/**
 * 发送短信
 */
public class SendMobilePresenter implements ISendAccountReachMobile.Presenter {

    private ISendAccountReachMobile.View mView;
    private final PhoneManageModel mModel;

    public SendMobilePresenter(ISendAccountReachMobile.View view) {
        mView = view;
        mModel = new PhoneManageModel();
    }

    /**
     * 发送短信
     */
    @Override
    public void doSendMobile(String bindToken) {
        String phone = mView.getPhoneNumber();
        String code = mView.getCode();
        // Uses the top SDK activity as context, the first-binding endpoint and an empty old-phone
        // code; both outcomes go straight to the view.
        mModel.bindPhone(SdkActivityManager.getInstance().getTopActivity(),
                bindToken, phone, code, Api.ON_BIND_MOBILE, "", new UCRefreshListener() {
                    @Override
                    public void onFailure(String msg) {
                        mView.onSendonFailure();
                    }

                    @Override
                    public void onRefreshUi() {
                        Logger.i("绑定手机成功....");
                        mView.onSendSuccess();
                    }
                });
    }

    /**
     * 发送合并  回调返回游戏
     */
    @Override
    public void onCallbackMerge() {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        // The first argument is null, and the user is read from DataCenter at call time.
        XoCore.getInstance().onSdkLoginSuc(null, userBean);
    }

    /**
     * 发送验证码
     */
    @Override
    public void onSendCode() {
        String phone = mView.getPhoneNumber();
        // No activity is passed here, unlike PhoneManagePresenter, which supplies the view's
        // context.
        mModel.sendCodeToPhone(null, phone);
    }
}
