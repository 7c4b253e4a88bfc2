/*
 * Shows a short welcome banner at the top of the screen with the logged-in account name. After two
 * seconds it closes itself and tells the registered IWelcomeListener it finished. Tapping the
 * switch-account control logs out through XoCore and closes the banner at once; the isSwitched
 * flag keeps the delayed callback from also reporting finish.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.logic.ui.activity.BasePluginActivity;

@Deprecated
public class WelcomeActivity extends BasePluginActivity {

    private boolean isSwitched = false;

    private void initView() {
        LinearLayout switchAccountBtn = (LinearLayout) getView(ResourcePluginUtils.getId(getActivity(), "xt_love_welcome_switch_account"));
        TextView account = (TextView) getView(ResourcePluginUtils.getId(getActivity(), "tv_account"));

        String dear = ResourcePluginUtils.getValueStringByResId(getActivity(), "xt_love_dear");
        String welcome = ResourcePluginUtils.getValueStringByResId(getActivity(), "xt_love_welcome");


        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(dear).append(DataCenter.getInstance().getAccount()).append(welcome);
        SpannableString spannableString = new SpannableString(stringBuffer);
        // Bolds from index 3 up to seven characters before the end, which covers just the account
        // when the dear text has 3 characters and the welcome text 7; e.g. 3 + a 6-character
        // account + 7 = 16, bold range 3 to 9.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, stringBuffer.length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        account.setText(spannableString);
        switchAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSwitched = true;
                XoCore.getInstance().doLogout();
                finish();
            }
        });

        // Created during onCreate, so the runnable runs on the UI thread 2000 ms later; only
        // isSwitched decides whether finish is reported.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isSwitched) {
                    IWelcomeListener welcomeListener = DataCenter.getInstance().getWelcomeListener();
                    if (welcomeListener != null) {
                        welcomeListener.onFinish();
                    }
                    WelcomeActivity.this.finish();
                }
            }
        }, 2000);

    }


    @Override
    protected String getRootLayoutViewId() {
        // Returns null because onCreate sets the layout itself by resource name.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcePluginUtils.getLayoutId(this, "xt_love_activity_welcome"));

        // Pins the window to the top, at full width and only as tall as its content, so it shows
        // as a banner over the screen.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.TOP;
        getWindow().setAttributes(wl);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initView();
    }
}
