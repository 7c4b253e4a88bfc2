/*
 * Shows an activation-code dialog and checks the entered code with ActivationCodeTask.
 * showActivationCode stores the result listener and takes the prompt text from the configuration's
 * activation-code message, falling back to an empty string when there is no configuration or the
 * message is empty. It then builds the dialog with two actions. Switching account first tells any
 * registered dialog listener to close. Activating shows a progress dialog and starts the task. The
 * task callback hides the progress dialog; only status "1" dismisses the activation dialog and
 * notifies the listener, and any other status shows the returned message as a toast.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.widget.Toast;

import com.talvirio.common.logic.ui.dialog.ActivationCodeDialog;
import com.talvirio.common.logic.ui.inter.IActivationCode;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.inter.IActivationCodeCallback;
import com.talvirio.gamesdk.inter.IActivationDialogListener;
import com.talvirio.gamesdk.inter.ICodeResultListener;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.task.ActivationCodeTask;
import com.talvirio.plugin_framework.beab.ConfigureBean;

public class ActivationCode {
    private ActivationCodeDialog activationCodeDialog;
    private ICodeResultListener listener;

    public void showActivationCode(final boolean isActCodePattern, ICodeResultListener listener) {
        ApiCenterFuse.getInstance().setShowActivationDialog();
        // Kept in a field because the task callback reads it later; calling this again replaces
        // both the listener and the dialog reference.
        this.listener = listener;
        final BaseFunction baseFunction = new BaseFunction();
        String contentText = "";
        ConfigureBean configureBean = DataCenterFuse.getInstance().getConfigureBean();
        if (configureBean != null) {
            String contentText1 = configureBean.activationCodeBean.message;
            if (!StringUtil.isStringEmpty(contentText1)) {
                contentText = contentText1;
            }
        }

        // isActCodePattern is passed straight through to the dialog and is not read anywhere else
        // here.
        activationCodeDialog = new ActivationCodeDialog(DataCenterFuse.getInstance().getActivity(), contentText, isActCodePattern, new IActivationCode() {
            @Override
            public void onSwitch() {
                IActivationDialogListener activationDialogListener = ApiCenterFuse.getInstance().getActivationDialogListener();
                if (activationDialogListener != null) {
                    activationDialogListener.changeClose();
                }
                XUser.getInstance().switchLogin();
            }

            @Override
            public void onActivate(String activationCode) {
                // A fresh BaseFunction per dialog holds the progress dialog that onAuthResult
                // hides once the task replies.
                baseFunction.showProgressDialog(DataCenterFuse.getInstance().getActivity(), "正在登录中，请稍等...");
                doActivationCodeTask(activationCode, baseFunction);
            }
        });
        activationCodeDialog.show();
    }

    private void doActivationCodeTask(String code, final BaseFunction baseFunction) {
        // 激活码点击登录验证
        ActivationCodeTask task = new ActivationCodeTask(code, new IActivationCodeCallback() {
            @Override
            public void onAuthResult(String status, String msg) {
                // Activity is looked up when the reply arrives, because the task finishes some
                // time after the dialog was created.
                Activity activity = DataCenterFuse.getInstance().getActivity();
                baseFunction.hideProgressDialog(activity);

                switch (status) {
                    case "1":
                        //激活成功
                        activationCodeDialog.dismiss();

                        if (listener != null)
                            listener.onSuccess();

                        break;

                    // "403" and every other status other than "1" only toast the message and leave
                    // the dialog open, so the user can enter another code.
                    case "403":
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        break;

                    default:
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });

        // Runs asynchronously; the result comes back through onAuthResult above.
        task.execute();
    }
}
