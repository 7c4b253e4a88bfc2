/*
 * Contract for the cancellation review step: the presenter applies with an int reason type and two
 * texts, revokes or confirms, and the view hears of success or revocation.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IExamineCancellation {
    interface Presenter {
        void onApplyCancellation (int reasonType, String reason, String content);
        void onRevokeApply ();
        void onConfirmCancellation();
    }

    interface View {
        void cancellationSuccess ();
        void revokeApplySuccess();
    }
}
