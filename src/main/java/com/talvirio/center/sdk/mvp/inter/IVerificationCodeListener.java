/*
 * Verification-code contract: the presenter sends a code of an int type, verifies the mobile and
 * opens the account list. The view supplies the phone and code and receives success, a code with a
 * token, or a user id with a token.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IVerificationCodeListener {
    interface Presenter {
        @Deprecated
        void doPhoneCodeLogin ();
        void onSendCode (int type);
        void onMobileAccountList ();

        void onVerifyMobile();
    }

    interface View {
        void onApplySuccess (String code ,String token);
        String getPhoneNumber ();
        String getCode ();
        void onLoginSuccess ();
        void onSendCodeFailure ();
        boolean isAgreePrivacyAndAgreement();
        void onMobileAccountList(String user_id, String token);
    }
}
