/*
 * Defines the contract for account-and-password login. The view hands over the typed account and
 * password. It receives a correct or error callback for each field, with the password error
 * carrying an int code.
 */
package com.talvirio.center.sdk.mvp.inter;

import org.json.JSONObject;

public interface IAccountLogin {
    interface Presenter extends IBaseAccount.Presenter {
        void login ();
        void wxlogin(JSONObject resp);
    }

    interface View extends IBaseAccount.View {
        String getAccount();
        String getPassword();
        void onAccountCorrect();
        void onAccountError();
        void onPasswordCorrect();
        void onPasswordError (int code);
        boolean isAgreePrivacyAndAgreement();
        void onWxSuccess();
    }
}
