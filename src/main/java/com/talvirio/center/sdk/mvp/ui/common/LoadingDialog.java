package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;

import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;

/**
 * The loading spinner shown while an account-centre request runs (HttpListener). Built with a null
 * context it shows on the SDK activity on top.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context != null ? context : SdkActivityManager.getInstance().getTopActivity(), "xt_ui_dialog_loading");
    }
}
