/*
 * Base HTTP callbacks that manage a loading dialog. onHttpStart creates a LoadingDialog if none
 * exists and shows it, and each of success, failure, exception and finish dismisses it. A failure
 * with a non-empty message is also shown as a toast on the top activity, unless the caller passes
 * showMsg as false.
 */
package com.talvirio.center.sdk.http;

import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.LoadingDialog;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpListener {

    private BaseDialog mDialog;

    public void onHttpException(String e) {
        dismissDialog();
        if (!StringUtil.isStringEmpty(e))
            Logger.e("Err:" + e);
    }

    public void onHttpFailure(String url, String errMsg) {
        // Defaults to showing the error message.
        onHttpFailure(url, errMsg, true);
    }

    public void onHttpFailure(String url, String errMsg, boolean showMsg) {
        Logger.d("---接口失败--code : " + url + "  errorMsg:" + errMsg);
        dismissDialog();
        if (showMsg && !StringUtil.isStringEmpty(errMsg)) {
            ShowUt.makeToast(SdkActivityManager.getInstance().getTopActivity(), errMsg);
        }
    }

    public void onHttpFinish() {
        dismissDialog();
    }

    public void onHttpStart() {
        try {
            // Any exception during creation or show is swallowed, so a failure to display the
            // dialog does not propagate to the caller.
            if (mDialog == null) {
                mDialog = new LoadingDialog(null);
            }
            mDialog.show();
        } catch (Exception ignored) {}
    }

    public void onHttpSuccess(String url, JSONObject response, String msg) throws JSONException {
        dismissDialog();
    }

    private void dismissDialog() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                // Clearing the reference means the next onHttpStart builds a fresh dialog.
                mDialog = null;
            }
        } catch (Exception ignored) {
        }
    }
}
