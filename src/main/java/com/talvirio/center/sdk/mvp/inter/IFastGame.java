/*
 * Quick-start contract whose presenter runs fastGame and related hooks and whose view receives
 * onLoginSuccess.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IFastGame {
    interface Presenter {
        void fastGame ();
        void onCallbackMerge();
        void setOnBindPhoneListener();
    }

    interface View {
        void onLoginSuccess ();
    }
}
