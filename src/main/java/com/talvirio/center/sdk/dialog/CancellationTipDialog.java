/*
 * Shows a confirmation dialog with two buttons: cancel only closes it, while confirm opens
 * CrustFragmentActivity with the argument 16 and then closes it.
 */
package com.talvirio.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;

public class CancellationTipDialog extends BaseDialog {

    private Button btnCancel;
    private Button btnConfirm;

    public CancellationTipDialog(Context context) {
        super(context, "xt_love_dialog_cancellation_tip");
        // initView must run first, because initData attaches listeners to the buttons that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrustFragmentActivity.startCrustActivity(getContext(), 16);
                dismiss();
            }
        });
    }

    private void initView() {
        btnCancel = getView("btn_cancellation_cancel");
        btnConfirm = getView("btn_cancellation_confirm");
    }
}
