package com.talvirio.common.logic.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.inter.IActivationCode;
import com.talvirio.common.utils.StringUtil;

/**
 * 激活码: the server's activation message, a code field, the confirm button
 * (IActivationCode.onActivate) and, after an account login, "switch account" (onSwitch). The
 * dialog stays open after confirm; the caller dismisses it once the code is accepted.
 */
public class ActivationCodeDialog extends BaseDialog {

    private final IActivationCode listener;
    private EditText etCode;

    /**
     * @param contentText      text shown above the field; the layout's own text stays when it is empty
     * @param isActCodePattern true when the code is asked after an account login, which is when
     *                         switching account makes sense
     */
    public ActivationCodeDialog(Activity activity, String contentText, boolean isActCodePattern, IActivationCode listener) {
        super(activity, "xt_ui_dialog_activation_code");
        this.listener = listener;
        setOwnerActivity(activity);
        initView(contentText, isActCodePattern);
    }

    private void initView(String contentText, boolean isActCodePattern) {
        TextView tvContent = getView("xt_ui_activation_code_content");
        etCode = getView("xt_ui_activation_code_input");
        Button btnConfirm = getView("xt_ui_activation_code_confirm");
        TextView tvSwitch = getView("xt_ui_activation_code_switch");

        if (!StringUtil.isStringEmpty(contentText)) {
            tvContent.setText(contentText);
        }
        tvSwitch.setVisibility(isActCodePattern ? View.VISIBLE : View.GONE);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                if (StringUtil.isStringEmpty(code)) {
                    ShowUt.makeToast(getContext(), etCode.getHint() == null ? "" : etCode.getHint().toString());
                    return;
                }
                if (listener != null) {
                    listener.onActivate(code);
                }
            }
        });
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSwitch();
                }
            }
        });
    }
}
