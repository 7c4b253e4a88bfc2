/*
 * Drives phone binding for the account: sending codes, verifying the currently bound phone, and
 * binding a new number through PhoneManageModel with the activity taken from the view at
 * construction. A successful bind reaches both the view and, when one is registered, the
 * change-phone listener held in DataCenter; cancel and failure reach only that listener.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.model.PhoneManageModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.StringUtil;

public class PhoneManagePresenter {

    private final IPhoneManage.View mView;
    private final PhoneManageModel mModel;
    private final Activity activity;

    public PhoneManagePresenter(IPhoneManage.View view) {
        this.mView = view;
        this.mModel = new PhoneManageModel();

        // The context is captured once, so every model call uses the activity the view returned
        // when the presenter was built.
        this.activity = view.getViewContext();
    }

    /**
     * The DataCenter listener is looked up on each call and skipped when none is registered.
     */
    private void onBindPhoneFailure(String message) {
        IPhoneManage changePhoneListener = DataCenter.getInstance().getChangePhoneListener();
        if (changePhoneListener != null) {
            changePhoneListener.onFailure(message);
        }
    }

    private void onBindPhoneSuccess() {
        IPhoneManage changePhoneListener = DataCenter.getInstance().getChangePhoneListener();
        if (changePhoneListener != null) {
            changePhoneListener.onSuccess();
        }
    }

    /**
     * 绑定手机号
     *
     * @param phone
     * @param code
     * @param oldPhoneCode
     */
    public void bindPhone(String phone, String code, String oldPhoneCode) {
        String url;
        // An empty old-phone code means a first binding; otherwise the request goes to the
        // endpoint that checks both the old and the new code.
        if (StringUtil.isStringEmpty(oldPhoneCode)) {
            url = Api.ON_BIND_MOBILE;
        } else {
            url = Api.VERIFY_BOTH_CODE;
        }

        // The empty string fills the bind-token argument, which SendMobilePresenter supplies
        // instead.
        mModel.bindPhone(activity, "", phone, code, url, oldPhoneCode, new UCRefreshListener() {
            @Override
            public void onFailure(String message) {
                onBindPhoneFailure(message);
            }

            @Override
            public void onRefreshUi() {
                Logger.i("绑定手机成功....");
                mView.bindPhoneSuccess();
                onBindPhoneSuccess();
            }
        });
    }

    public void onBindPhoneCancel() {
        IPhoneManage changePhoneListener = DataCenter.getInstance().getChangePhoneListener();
        if (changePhoneListener != null) {
            changePhoneListener.onCancel();
        }
    }

    /**
     * 绑定手机号 发送验证码
     */
    public void sendCodeToBindPhone() {
        mModel.sendCodeToBindPhone(activity);
    }

    /**
     * 发送验证码
     */
    public void sendCodeToPhone(String phone) {
        mModel.sendCodeToPhone(activity, phone);
    }

    public void verifyOldPhone(String code) {
        // Only success is handled here; on it the view moves on to the page for binding the new
        // phone.
        mModel.verifyBindPhone(activity, code, new UCRefreshListener() {
            @Override
            public void onRefreshUi() {
                mView.toBindPhonePage();
            }
        });
    }
}
