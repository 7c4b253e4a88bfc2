/*
 * Shows a full-width, top-anchored, undimmed welcome bar that greets the current account. It
 * closes itself 2 seconds after show unless the user taps the switch-account button. isSwitched
 * links these paths: the timer skips dismissing once it is set, and dismiss reports onFinish to
 * the welcome listener only while it is still false. So onFinish fires at most once, and not after
 * a switch.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.XHHDLogger;

/**
 * 描述：欢迎界面
 */
public class WelcomeDialog extends BaseDialog {

    private LinearLayout btnSwitch;

    private boolean isSwitched = false;
    private Handler handler;
    private Runnable runable = new Runnable() {
        @Override
        public void run() {
            if (!isSwitched) {
                dismiss();
            }
        }
    };
    /**
     * Runs only after a switch, so it dismisses without checking isSwitched.
     */
    private Runnable disrunn = new Runnable() {
        @Override
        public void run() {
            XHHDLogger.getInstance().d("两秒后关闭welcome");
            dismiss();
        }
    };


    public WelcomeDialog(Context context) {
        super(context, "xt_love_activity_welcome");

        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        getWindow().setDimAmount(0);

        initView();
        initData();
    }

    private void initData() {
        // Created on the constructing thread, so both runnables run on that thread's looper. It
        // must exist before show or dismiss is called.
        handler = new Handler();
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting isSwitched first stops the later dismiss from calling onFinish, and
                // removing runable cancels the 2-second timer. The dialog closes 300 ms after the
                // switch through disrunn.
                isSwitched = true;
                handler.removeCallbacks(runable);
                XoCore.getInstance().onSwitchAccount();
                Ut.AppSdkActionEvent("sdk_switch_accounts_success", DataCenter.getInstance().getGameMainActivity(), null);
                handler.postDelayed(disrunn, 300);
            }
        });
    }

    private void initView() {
        btnSwitch = (LinearLayout) getView("xt_love_welcome_switch_account");

        TextView tvAccount = (TextView) getView("tv_account");

        String data01 = ResourcePluginUtils.getValueStringByResId(getContext(), "xt_love_dear");
        String data02 = ResourcePluginUtils.getValueStringByResId(getContext(), "xt_love_welcome");

        StringBuffer sb = new StringBuffer();
        sb.append(data01);
        sb.append(DataCenter.getInstance().getAccount());
        sb.append(data02);

        SpannableString spannableString = new SpannableString(sb);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Bolds the text from offset 3 up to 7 characters before the end. The combined text must
        // be at least 10 characters long, or setSpan throws.
        spannableString.setSpan(styleSpan, 3, sb.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAccount.setText(spannableString);
    }


    @Override
    public void dismiss() {
        // Cancels the pending auto-close so it cannot fire again after this dismissal.
        handler.removeCallbacks(runable);
        super.dismiss();
        if (!isSwitched) {
            isSwitched = true;

            IWelcomeListener welcomeListener = DataCenter.getInstance().getWelcomeListener();
            if (welcomeListener != null) {
                welcomeListener.onFinish();
            }
        }

    }

    @Override
    public void show() {
        super.show();
        handler.postDelayed(runable, 2000);
    }
}
