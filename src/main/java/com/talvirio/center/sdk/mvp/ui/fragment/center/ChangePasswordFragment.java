/*
 * A password-change screen where the user enters an emailed or texted verification code plus a new
 * password and submits both to ChangePasswordPresenter. onViewCreated builds the presenter, then
 * wires the views in a fixed order: initView looks the widgets up, initData configures the inputs
 * and the "get code" action, and initEvent attaches the click handlers. Two readiness flags,
 * updated by text watchers, decide whether the confirm button is enabled. The presenter reports
 * back through the IChangePassword.View callbacks, which either close the screen or show a toast.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IChangePassword;
import com.talvirio.center.sdk.mvp.presenter.ChangePasswordPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.UserCenterBaseFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditTextUserCenter;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.XHHDLogger;

public class ChangePasswordFragment extends UserCenterBaseFragmentActivity implements IChangePassword.View {

    private GlobalEditTextUserCenter etVerifyCode;
    private GlobalEditTextUserCenter etNewPassword;
    private Button btnConfirm;


    private ChangePasswordPresenter presenter;

    /**
     * Each flag holds whether its field currently has at least 6 characters; updateBtnConfirmState
     * combines the two.
     */
    private boolean isCodeReady = false;
    private boolean isPwdReady = false;

    private void initData() {
        XHHDLogger.getInstance().d("ChangePasswordFragment_initView");
        etVerifyCode.setHintTextSize(resourceID.stringValue("xt_love_input_verification_code"), 12);
        etNewPassword.setHintTextSize(resourceID.stringValue("xt_love_hint_password"), 12);
        // The code field's fetch action delegates to the presenter, so presenter must already
        // exist when this runs; returning true is passed back to the widget's callback.
        etVerifyCode.setVerificationCodeFrame(new GlobalEditTextUserCenter.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                presenter.getVerifyCode();
                return true;
            }
        });
        hideAgreement();
        etNewPassword.setPasswordFrame();
        etNewPassword.setProhibitChinese();
        // Passwords are capped at 16 characters here, and the watcher below requires at least 6,
        // so a password can only be submitted with 6 to 16 characters.
        etNewPassword.setMaxLength(16);

        etVerifyCode.addTextChangedListener(new GlobalEditTextUserCenter.onTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "12345" leaves the button disabled, while "123456" or any longer
                // input counts as ready.
                isCodeReady = s.length() >= 6;
                updateBtnConfirmState();
            }
        });
        etNewPassword.addTextChangedListener(new GlobalEditTextUserCenter.onTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isPwdReady = s.length() >= 6;
                updateBtnConfirmState();
            }
        });
    }

    private void initEvent(){
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before submission, so surrounding spaces never reach the
                // presenter; the button is enabled only when both untrimmed lengths reached 6.
                presenter.changePwd(etVerifyCode.getText().trim(), etNewPassword.getText().trim());
            }
        });
    }

    private void initView() {
        etVerifyCode = getView("et_input_verify_code");
        etNewPassword = getView("et_input_new_password");
        btnConfirm = getView("btn_confirm");
    }


    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        return fragment;
    }

    private void updateBtnConfirmState() {
        // Enabled only when both fields are ready. Clearing either field below 6 characters
        // disables it again.
        btnConfirm.setEnabled(isCodeReady && isPwdReady);
    }

    @Override
    public void changePwdSuccess() {
        // 修改密码成功
        finish();
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_modified_success"));
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_change_password";
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onPasswordDifferent() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_password_different"));
    }

    @Override
    public void onPasswordError(int errorCode) {
        // Only codes 1 and 2 produce a message; any other error code is silently ignored.
        switch (errorCode) {
            case 1:
                ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_enter_two_str"));
                break;
            case 2:
                ShowUt.makeToast(getActivity(), "密码需要包括至少两种及以上的字符");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setReceptionDesk(etNewPassword);
        // In landscape, the dialog window is resized from the stored window size in dp. For
        // example, with windowWidth 360 and density 2.0 it becomes 720 px wide; the zero-colour
        // drawable makes the window background transparent.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            float density = getResources().getDisplayMetrics().density;
            int width = (int) (DataCenter.getInstance().windowWidth * density);
            int height = (int) (DataCenter.getInstance().windowHeight * density);
            layoutParams.width = width;
            layoutParams.height = height;
            getDialog().getWindow().setAttributes(layoutParams);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ChangePasswordPresenter(this);
        // 阻止截屏，录屏
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // initView must run first because initData and initEvent dereference the looked-up
        // widgets.
        initView();
        initData();
        initEvent();
    }

    @Override
    public String getTitleResName() {
        return "xt_love_change_password";
    }

}
