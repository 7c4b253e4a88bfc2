/*
 * Contract for sending a phone number: the presenter sends a code, merges callbacks and submits a
 * code string, while the view supplies the phone and code and hears how the send went.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface ISendAccountReachMobile {
    interface Presenter {
        void onSendCode ();
        void onCallbackMerge();
        void doSendMobile (String code);
    }

    interface View {
        void onSendSuccess ();
        void onSendonFailure ();
        String getPhoneNumber ();
        String getCode ();
    }
}
