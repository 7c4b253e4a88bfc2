/*
 * Contract for changing a password by giving the old one: the view supplies the old password and
 * the new one twice, and gets success or one of three error callbacks.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IOriginalChangePass {
    interface Presenter {
        void onModify();
    }
    interface View {
        String getOriginalPass ();
        String getNewPass ();
        String getNewPass2 ();
        void onModifySuccess ();
        void onPasswordError(int code);
        void onNewPasswordError ();
        void onNewOldPassIdentical ();
    }
}
