/*
 * Runs the password-recovery screen as a view for ForgetPasswordPresenter: the user enters a phone
 * number and a verification code for the account taken from the host activity's intent. Requesting
 * a code first validates the number locally, then asks the presenter to check that the account is
 * bound to that mobile; only onVerifySuccess sends the code and starts the countdown. Confirm
 * hands the mobile, code and account to the presenter, which reports back through
 * onRetrieveSuccess or the notExit, notBind and notMatch toasts.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talvirio.center.sdk.mvp.inter.IForgetPassword;
import com.talvirio.center.sdk.mvp.presenter.ForgetPasswordPresenter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

public class ForgetPasswordFragment extends BaseFragment implements IForgetPassword.View {
    public static final String ACCOUNT = "account";
    private GlobalEditText etPhoneNumber;
    private GlobalEditText etVerificationCode;
    private Button btnConfirm;
    private IForgetPassword.Presenter presenter;
    /**
     * Read once in initData; it is null if the intent carried no account extra, and getAccount
     * returns it unchanged.
     */
    private String account;
    private LinearLayout llAgreement;

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ForgetPasswordPresenter(this);
        initView();
        initData();
    }

    @Override
    public String getTitleResName() {
        return "xt_love_retrieve_password";
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_forget_password";
    }

    private void initView() {
        etPhoneNumber = getView("et_forget_password_phone_number");
        etVerificationCode = getView("et_forget_password_verification_code");
        btnConfirm = getView("btn_forget_password_confirm");
    }

    private void initData() {
        account = getActivity().getIntent().getStringExtra(ACCOUNT);
        etPhoneNumber.setHint(resourceID.string("xt_love_input_phone_umber"));
        etVerificationCode.setHint(resourceID.string("xt_love_input_verification_code"));
        // The lengths 11 and 6 match the exact lengths that the text watchers below require before
        // confirm is enabled.
        etPhoneNumber.setNumber(11);
        etVerificationCode.setNumber(6);
        hideAgreement();
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etVerificationCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                // A number that fails ValidateUtils.checkMobile stops here with a toast, and no
                // request goes to the presenter.
                if (!ValidateUtils.checkMobile(etPhoneNumber.getText())) {
                    ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
                    return false;
                }

                presenter.onVerifyAccountBindMobile();

                // Both branches return false; the countdown is started from onVerifySuccess, after
                // the presenter confirms the binding, not from this return value.
                return false;
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRetrievePassword();
            }
        });

        etPhoneNumber.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when the phone has exactly 11 characters and the code
                // exactly 6; for example, 11 and 5 keeps it disabled. Each watcher checks the
                // other field, so an edit to either one updates the state.
                if (s.toString().length() != 11 || etVerificationCode.getText().length() != 6) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }
            }
        });

        etVerificationCode.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 6 || etPhoneNumber.getText().length() != 11) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }
            }
        });
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public String getMobile() {
        return etPhoneNumber.getText();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText();
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public void onRetrieveSuccess() {
        // After the success toast, only this screen closes with finish, unlike login, which closes
        // all activities.
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_recovered_success"));
        finish();
    }

    @Override
    public void onVerifySuccess() {
        // The code is sent only after verification succeeds, and the countdown starts right after
        // the send request.
        presenter.sendVerificationCode();
        etVerificationCode.startCountDown();
    }

    /**
     * Each failure callback only shows a toast and leaves the screen open for another attempt.
     */
    @Override
    public void notExit() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_recover_not_exit"));
    }

    @Override
    public void notBind() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_recover_not_bind"));
    }

    @Override
    public void notMatch() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_recover_not_match"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            float scale = getResources().getDisplayMetrics().density;
            // Unlike the other two screens, the landscape size here is fixed at 342 by 256
            // density-independent units; at density 2.0 that is 684 by 512 pixels.
            int realWidth = (int) (342 * scale);
            int realHeight = (int) (256 * scale);
            layoutParams.width = realWidth;
            layoutParams.height = realHeight;

            getDialog().getWindow().setAttributes(layoutParams);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

            //横屏下不使用全屏输入法界面
            etPhoneNumber.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etVerificationCode.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }
}
