/*
 * Defines the presenter and view contract for an account-list screen. The presenter adds onLogin,
 * wxlogin with a JSONObject response, and cleanUserInfo for one account on top of the base
 * fastGame. The view supplies the selected account, history and user beans, and receives the
 * token-invalid and success callbacks.
 */
package com.talvirio.center.sdk.mvp.inter;

import com.talvirio.center.sdk.bean.HistoryAccountListBean;
import com.talvirio.center.sdk.bean.UserBean;

import org.json.JSONObject;

public interface IAccountList {
    interface Presenter extends IBaseAccount.Presenter{
        void onLogin();
        void wxlogin(JSONObject resp);
        void cleanUserInfo(String account);
    }
    interface View extends IBaseAccount.View{
        String getAccount();
        boolean isAgreePrivacyAndAgreement();
        HistoryAccountListBean getHistoryBean();
        UserBean getUserBean();
        boolean isAccountMobile();
        void onWxSuccess();
        void tokenInvalid();
        /**
         * This overload lets the caller choose whether a tip is shown.
         */
        void tokenInvalid(boolean isShowTip);
    }
}
