/*
 * Phone-code login contract: the presenter sends a code and logs in. The view supplies the phone
 * and code, hears how the send went, and is handed a mobile, account and token for an account
 * list.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IMobileLogin {
    interface Presenter {
        void onSendCode ();
        void doPhoneCodeLogin ();
    }

    interface View {
        void onSendCodeSuccess ();
        void onSendCodeFailure ();
        void onMobileAccountList (String mobile, String account, String token);
        String getPhoneNumber ();
        String getCode ();
        void onLoginSuccess ();
        boolean isAgreePrivacyAndAgreement();
    }
}
