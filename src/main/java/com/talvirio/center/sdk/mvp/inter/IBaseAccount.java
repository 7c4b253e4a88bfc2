/*
 * Shared base contract: presenters start fastGame, and views receive the login and fastGame
 * success callbacks.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IBaseAccount {
    interface Presenter {
        void fastGame () ;
    }

    interface View {
        void onLoginSuccess ();
        void fastGameSuccess();
    }
}
