/*
 * Contract for changing a password. The model changes it for a given Activity and phone, reports
 * back through a UCRefreshListener, and can send a code to the bound phone. The view receives
 * success, a coded error or a mismatch.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.listener.UCRefreshListener;

public interface IChangePassword {
    interface View{
        Activity getViewContext();
        void changePwdSuccess ();
        void onPasswordError(int code);
        void onPasswordDifferent();
    }
    interface Model{
        void changePassword (Activity ctx, String phone, String pwd, UCRefreshListener listener);
        void sendCodeToBindPhone (Activity ctx);
    }
}
