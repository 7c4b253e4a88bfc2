/*
 * Builds the customer-service dialog from views looked up by name. The QQ line comes from a
 * format-string resource filled with qq. Each of the three controls dismisses the dialog, and one
 * dismiss listener forwards every dismissal to the optional IStateListener. initView runs at the
 * end of the constructor, so all fields are set before any handler can read them. setHeight can be
 * called afterwards to resize the root panel.
 */
package com.talvirio.common.logic.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;

/**
 * 联系客服: the service QQ number with a button that opens the QQ chat, and a button for the online
 * service. What the online service opens is the listener's choice.
 */
public class OnlineServiceDialog extends BaseDialog {

    private final Activity activity;
    private final String qq;
    private final String customerUrl;
    private final IStateListener listener;

    public OnlineServiceDialog(Activity activity, String qq, String customerUrl, IStateListener listener) {
        super(activity, "xt_ui_dialog_online_service");
        this.activity = activity;
        this.qq = qq;
        this.customerUrl = customerUrl;
        this.listener = listener;
        setOwnerActivity(activity);
        initView();
    }

    private void initView() {
        TextView tvQQ = getView("xt_ui_online_service_qq");
        Button btnQQ = getView("xt_ui_online_service_btn_qq");
        Button btnOnline = getView("xt_ui_online_service_btn_online");
        ImageView ivClose = getView("xt_ui_online_service_close");

        String form = ResourceUtils.getValueStringByResId(activity, "xt_ui_online_service_qq");
        // A null or empty qq fills the placeholder with "", so the line shows no number instead of
        // the text "null".
        tvQQ.setText(String.format(form, StringUtil.isStringEmpty(qq) ? "" : qq));

        btnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the QQ chat opens, and it triggers the dismiss listener
                // set below.
                dismiss();
                WebViewUt.jumpQQCrm(activity, qq);
            }
        });
        btnOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without a listener the online service page at customerUrl opens directly.
                if (listener != null) {
                    listener.openOnlineServie();
                } else {
                    WebViewUt.openOnlineServie(activity, customerUrl);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Every way of closing (either button or the close icon) reports onDismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener is optional, so dismissals are reported only when one was passed to
                // the constructor.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * Fixes the panel's height, in dp.
     */
    public void setHeight(int heightDp) {
        View root = getView("xt_ui_online_service_root");
        ViewGroup.LayoutParams params = root.getLayoutParams();
        float density = activity.getResources().getDisplayMetrics().density;
        if (params != null) {
            // The dp value is scaled by screen density and the cast truncates. For example, 300 dp
            // at density 2.0 gives 600 pixels, and 101 dp at density 1.5 gives 151.
            params.height = (int) (heightDp * density);
            root.setLayoutParams(params);
        } else {
            // When the root has no layout params yet, the height is applied only as a minimum, so
            // the panel can still grow taller.
            root.setMinimumHeight((int) (heightDp * density));
        }
    }

    /**
     * openOnlineServie takes over from the default page at customerUrl. onDismiss follows each
     * close of the dialog.
     */
    public interface IStateListener {
        /**
         * 打开在线客服
         */
        void openOnlineServie();

        void onDismiss();
    }
}
