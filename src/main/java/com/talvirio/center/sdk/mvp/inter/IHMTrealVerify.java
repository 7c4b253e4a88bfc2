/*
 * Deprecated real-name contract: the presenter maps an int status to a boolean and starts
 * verification, while the view supplies the name, the code and the getCertType value.
 */
package com.talvirio.center.sdk.mvp.inter;

@Deprecated
public interface IHMTrealVerify {
    @Deprecated
    interface Presenter {
        boolean onRealStatus (int status);
        void onBeginVerify();
    }

    @Deprecated
    interface View {
        String getRealName ();
        String getCode ();
        String getCertType ();
        void onRealNameSuccess ();
        void onRealNameFail ();
    }
}
