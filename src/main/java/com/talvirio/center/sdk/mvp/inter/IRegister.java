/*
 * Registration contract: the view supplies the account, password, confirmation and agreement
 * state. It receives a correct or error callback for each field, with int codes on the account and
 * password errors, plus a no-consent notice and login success.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IRegister {
    interface Presenter {
        void onRegister();
    }

    interface View {
        void onPasswordCorrect();
        void onPasswordError(int code);
        void onAccountCorrect();
        void onAccountError(int code);
        String getConfirmPassword();
        String getAccount();
        String getPassword();
        boolean isAgreePrivacyAndAgreement();
        void noConsentAgreement();
        void onLoginSuccess();
        void onConfirmPasswordError();
        void onConfirmPasswordSuccess();
    }
}
