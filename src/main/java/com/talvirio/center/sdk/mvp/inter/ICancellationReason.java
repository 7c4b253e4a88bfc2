/*
 * Contract for the cancellation-reason screen. The view supplies the cancel message and the reason
 * text and learns of success through onApplySuccess.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.content.Context;

/**
 * 取消申请原因Fragment
 */
public interface ICancellationReason {
    interface Presenter {
        //提交申请
        void onApply ();
        /**
         * Unlike onApply, this call takes a Context from the caller.
         */
        void onApplyTips (Context context);
    }

    interface View {
        void onApplySuccess ();
        String getCancelMsg ();

        String getReasonContent();
    }
}
