/*
 * Shows the credentials of a fast-game account as a view for FastGamePresenter and lets the user
 * continue into the game. initData formats the account and password held by DataCenter into
 * resource strings and bolds the part after the label. The buttons either open another
 * CrustFragmentActivity screen or hand off to the presenter. Starting the game and pressing back
 * follow the same path, calling presenter.onCallbackMerge before closing all activities.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IFastGame;
import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.presenter.FastGamePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;

public class FastGameFragment extends BaseFragment implements IFastGame.View {
    private TextView tvAccount;
    private TextView tvPassword;
    private Button btnAendAccount;
    private Button btnStartGame;
    private FastGamePresenter presenter;

    /**
     * Answers true to every isKeyDown query and is exposed to the host through getKeyDownListener.
     */
    private IKeyDownListener listener = new IKeyDownListener() {
        @Override
        public boolean isKeyDown() {
            return true;
        }
    };

    public static FastGameFragment newInstance() {
        return new FastGameFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new FastGamePresenter(this);
        initView();
        initData();
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public String getTitleResName() {
        return "xt_love_fast_game";
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_fast_game";
    }

    private void initView() {
        tvAccount = getView("tv_fast_game_account");
        tvPassword = getView("tv_fast_game_password");
        btnAendAccount = getView("btn_send_account_reach_mobile");
        btnStartGame = getView("btn_fast_game_start");
    }

    private void initData() {
        // Each resource string is a format pattern filled with the stored value, so the account
        // and password appear inside the translated sentence.
        String accountStr = String.format(resourceID.stringValue("xt_love_your_account"), DataCenter.getInstance().getAccount());
        String passwordStr = String.format(resourceID.stringValue("xt_love_your_password"), DataCenter.getInstance().getPassword());
        SpannableString spannableStringA = new SpannableString(accountStr);
        // Bold runs from index 5 to the end of the text; setSpan needs a start no greater than the
        // length, so the formatted string must be at least five characters long.
        spannableStringA.setSpan(new StyleSpan(Typeface.BOLD), 5, accountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAccount.setText(spannableStringA);
        SpannableString spannableStringP = new SpannableString(passwordStr);
        spannableStringP.setSpan(new StyleSpan(Typeface.BOLD), 5, passwordStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPassword.setText(spannableStringP);
        btnAendAccount.setText(resourceID.stringValue("xt_love_send_accpass_reach_mobile"));
        btnAendAccount.setEnabled(true);
        btnAendAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrustFragmentActivity.startCrustActivity(getActivity(), 8);
            }
        });
        btnStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is called before closeAllActivity, so its callback starts while
                // the host activities are still open.
                presenter.onCallbackMerge();
                closeAllActivity();
            }
        });
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not return to the previous screen here; it behaves exactly like the
                // start button.
                presenter.onCallbackMerge();
                closeAllActivity();
            }
        });
        hideAgreement();
        setDeleteView();
    }

    public IKeyDownListener getKeyDownListener() {
        return listener;
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Landscape sizing multiplies DataCenter's window size by density, as on the account login
        // screen; at density 2.0, a windowHeight of 200 gives 400 pixels.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            float scale = getResources().getDisplayMetrics().density;
            int realWidth = (int) (DataCenter.getInstance().windowWidth * scale);
            int realHeight = (int) (DataCenter.getInstance().windowHeight * scale);
            layoutParams.width = realWidth;
            layoutParams.height = realHeight;

            getDialog().getWindow().setAttributes(layoutParams);
            // The background is transparent, so only the layout's own drawing is visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

    }
}
