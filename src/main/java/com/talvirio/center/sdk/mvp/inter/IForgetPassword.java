/*
 * Password-recovery contract: the presenter sends a code, verifies the account's bound mobile and
 * retrieves the password. The view supplies the mobile, code and account, and gets success or one
 * of three failure callbacks.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IForgetPassword {
    interface Presenter {
        void sendVerificationCode ();
        void onVerifyAccountBindMobile();
        void onRetrievePassword ();
    }

    interface View {
        String getMobile ();
        String getCode ();
        String getAccount ();
        void onVerifySuccess ();
        void onRetrieveSuccess ();
        void notBind();
        void notMatch();
        void notExit();
    }
}
