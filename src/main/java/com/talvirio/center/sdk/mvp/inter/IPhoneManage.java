/*
 * Mixes result callbacks, including a failure that carries a message, with nested view and model
 * contracts. The model sends codes to the bound phone or to a given one and verifies the bound
 * phone. It binds a new phone using the old phone, old code and original values, and reports
 * through UCRefreshListener.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.listener.UCRefreshListener;

public interface IPhoneManage {
    void onSuccess ();
    void onFailure (String error);
    void onCancel();
    interface View{
        Activity getViewContext();
        void bindPhoneSuccess ();
        void toBindPhonePage ();
    }
    interface Model{
        void sendCodeToBindPhone (Activity ctx);
        void sendCodeToPhone (Activity ctx, String phone);
        void verifyBindPhone (Activity ctx, String code, UCRefreshListener listener);
        /**
         * The listener is the only way this call returns its result, because it returns void.
         */
        void bindPhone (Activity ctx, String phone, String code, String oldPhone, String oldCode, String original, UCRefreshListener listener);
    }
}
