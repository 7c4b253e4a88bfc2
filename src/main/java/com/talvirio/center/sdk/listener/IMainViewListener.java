/*
 * Login screen contract. The Presenter has one action per entry point: account, quick and mobile
 * login, password recovery, registration, customer service, code requests and both agreements. The
 * View supplies the typed credentials, checkbox state, code TextView and stored phone and
 * user-name lists, and is told of failed account or mobile logins.
 */
package com.talvirio.center.sdk.listener;

import android.widget.TextView;

import com.talvirio.center.sdk.common.BaseView2;

import java.util.List;

public interface IMainViewListener {
    interface Presenter {
        void onAccountLogin();
        void onQuickLogin();
        void onMobileLogin();
        void onRecoveredPwd();
        void onRegistAccount();
        void onCustomer();
        void onPhoneCode();
        void onAgreement();
        void onMobileLogin(boolean isOpenCurrentMethod);
        void privacyAgreement();
    }

    interface View extends BaseView2<Presenter> {
        String getLoginUserName();
        String getLoginPassword();
        void cleanLoginPwd();
        String getmobile();
        String getUsername();
        String getPassword();
        String getCfmPwd();
        boolean isChecked();
        TextView getCodeView();
        List<String> getUserPhoneList();
        List<String> getHistoryUserNameList();
        void onLoginFailure();
        void onMobileLoginFailure();
    }
}
