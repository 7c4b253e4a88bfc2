/*
 * Contract for a cancellation request: the presenter submits a code and a reason, and the view
 * supplies the mobile and hears of success.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface ICancellationSendMobile {
    interface Presenter {
        //提交申请
        void onApplyCancellation (String code , String reason, boolean isCustomReason);
    }

    interface View {
        String getMobile ();

        void onApplySuccess ();
    }
}
