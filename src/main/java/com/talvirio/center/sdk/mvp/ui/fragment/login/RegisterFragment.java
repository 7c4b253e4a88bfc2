/*
 * Runs the account registration screen, with account, password and confirm-password fields checked
 * as the user types and the register action handed to RegisterPresenter. onViewCreated creates the
 * presenter, marks the window secure and checks whether WeChat is available, then looks up the
 * views and attaches listeners. The presenter reads the trimmed field values back through the
 * getters and reports results through the onXxxCorrect, onXxxError and onLoginSuccess callbacks.
 * All three text watchers apply the same rule: the register button is enabled only while all three
 * fields are non-empty. Error labels switch between VISIBLE and INVISIBLE, so their space stays
 * reserved and the form does not shift.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.inter.IRegister;
import com.talvirio.center.sdk.mvp.presenter.RegisterPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

/**
 * Description:注册页面
 */

public class RegisterFragment extends BaseFragment implements IRegister.View {

    /**
     * Created in onViewCreated; every listener below calls it, so none of them may fire before
     * that point.
     */
    private RegisterPresenter presenter;

    private GlobalEditText etAccount;
    private GlobalEditText etPassword;
    private GlobalEditText etConfirmPassword;
    private Button btnRegister;
    private FrameLayout flMoreThanLogin;
    private TextView tvMoreThanLogin;
    private TextView tvAccountError;
    private TextView tvPasswordError;
    private TextView tvConfirmPasswordError;

    private WechatHelper wechatHelper;
    private boolean isUseWx;


    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_register";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_register_account";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new RegisterPresenter(this);
        // FLAG_SECURE blocks screenshots and screen recording while passwords are on screen. It is
        // set on the host activity's window, so it also covers anything else shown in that window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // The config is dereferenced right away, so DataCenter must hold an InitConfig by the time
        // this page opens.
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        XHHDLogger.getInstance().d("wxAppid:" + initConfig.wxAppid);
        // The helper is built with the configured app id; its isSuccessful() result is then
        // combined with the config switch below.
        wechatHelper = ApiMiddle.getInstance().createWXApi(getActivity(), initConfig.wxAppid);

        //判断是否有wx，并且开关是否开启
        isUseWx = wechatHelper.isSuccessful() && initConfig.isUseWxLogin;

        // initView must run first, because initData dereferences every view field that initView
        // assigns.
        initView();
        initData();

    }

    private void initView() {
        etAccount = (GlobalEditText) getView("et_register_account");
        etPassword = (GlobalEditText) getView("et_register_password");
        btnRegister = (Button) getView("btn_register_login");
        tvMoreThanLogin = (TextView) getView("tv_more_than_login");
        tvAccountError = (TextView) getView("tv_register_account_error");
        etConfirmPassword = (GlobalEditText) getView("et_register_confirm_password");
        tvPasswordError = (TextView) getView("tv_register_password_error");
        tvConfirmPasswordError = (TextView) getView("tv_register_confirm_password_error");
        flMoreThanLogin = (FrameLayout) getView("fl_more_than_login");
    }

    private void initData() {
        String weChatFirst = DataCenter.getInstance().isWeChatFirst();
        // A null value leaves the "more login" area as the layout defines it; "1" shows it and any
        // other string hides it.
        if (weChatFirst != null) {
            if (weChatFirst.equals("1")) {
                flMoreThanLogin.setVisibility(View.VISIBLE);
            } else {
                flMoreThanLogin.setVisibility(View.GONE);
            }
        }
        // Each hint is drawn at size 12 through GlobalEditText, which keeps it separate from the
        // size of the typed text.
        etAccount.setHintTextSize(resourceID.stringValue("xt_love_tip_register_account"), 12);
        etPassword.setHintTextSize(resourceID.stringValue("xt_love_hint_password"), 12);
        etConfirmPassword.setHintTextSize(resourceID.stringValue("xt_love_again_input_password"), 12);

        etPassword.setPasswordFrame();
        etConfirmPassword.setPasswordFrame();

        // All three fields are capped at 16 characters. The presenter's checks run on trimmed
        // text, so the limit counts raw input including spaces.
        etAccount.setMaxLength(16);
        etPassword.setMaxLength(16);
        etConfirmPassword.setMaxLength(16);

        etAccount.onKeyListener();

        // Only the two password fields get this input filter; the account field is left without
        // it.
        etPassword.setProhibitChinese();
        etConfirmPassword.setProhibitChinese();
        btnRegister.setText(resourceID.stringValue("xt_love_register_and_login"));
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onRegister();
            }
        });

        tvMoreThanLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mintent = new Intent();
                // Opens CrustFragmentActivity with page code 24 and an empty intent; no data from
                // this form is passed along.
                CrustFragmentActivity.startCrustActivity(getActivity(), 24, mintent);
            }
        });
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 文本监听
        etAccount.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty account only clears an error. Emptying the field does not bring back
                // or raise an error; that is left to the focus and presenter checks.
                if (!StringUtil.isStringEmpty(editable.toString())) {
                    onAccountCorrect();
                }
                // Example: account "abc", password "x1", confirm empty gives a disabled button.
                // Typing one character into confirm makes all three non-empty, and that field's
                // watcher enables it.
                if (!StringUtil.isStringEmpty(editable.toString()) && !StringUtil.isStringEmpty(etPassword.getText())
                        && !StringUtil.isStringEmpty(etConfirmPassword.getText())) {
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String password = editable.toString();
                if (!StringUtil.isStringEmpty(password)) {
                    onPasswordCorrect();
                }
                if (!StringUtil.isStringEmpty(password) && !StringUtil.isStringEmpty(etAccount.getText())
                        && !StringUtil.isStringEmpty(etConfirmPassword.getText())) {
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setEnabled(false);
                }

                // After the password changes it is compared again with the confirm text. Equal
                // values, including both empty, clear the mismatch error. A mismatch is shown only
                // when confirm already has content, so the user does not see an error before
                // reaching that field.
                String confirmPassword = etConfirmPassword.getText().toString();
                // The comparison uses raw text, while the getters trim, so "ab " and "ab" count as
                // a mismatch here.
                if (confirmPassword.equals(editable.toString())) {
                    onConfirmPasswordSuccess();
                } else {
                    if (confirmPassword.length() > 0){
                        onConfirmPasswordError();
                    }
                }
            }
        });
        etConfirmPassword.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty confirm field clears the mismatch error. A non-empty one that differs
                // from a non-empty password shows the error. A non-empty one with an empty
                // password leaves the current error state unchanged.
                if (!StringUtil.isStringEmpty(editable.toString())) {
                    //当前文本框的text
                    String confirmPassword = editable.toString();
                    //etPassword的text
                    String passWord = etPassword.getText().toString();
                    if (!confirmPassword.equals(passWord)) {
                        if (passWord.length() > 0){
                            onConfirmPasswordError();
                        }else if (confirmPassword.length() == 0){
                            onConfirmPasswordSuccess();
                        }
                    } else {
                        onConfirmPasswordSuccess();
                    }
                } else {
                    onConfirmPasswordSuccess();
                }
                if (!StringUtil.isStringEmpty(editable.toString()) && !StringUtil.isStringEmpty(etAccount.getText())
                        && !StringUtil.isStringEmpty(etPassword.getText())) {
                    btnRegister.setEnabled(true);
                } else {
                    btnRegister.setEnabled(false);
                }
            }
        });
        //焦点
        etAccount.setEditFocusClickListener(new GlobalEditText.OnEditFocusClickListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {

                //焦点 判断提示语
                if (!hasFocus) {
                    // The check runs only when the account field loses focus with non-empty
                    // trimmed text. A true result clears the error; on false this listener shows
                    // nothing itself.
                    if (!StringUtil.isStringEmpty(getAccount())) {
                        if (presenter.checkUserName(getAccount())) {
                            onAccountCorrect();
                        }

                    }
                }
            }

            @Override
            public void onFocusClick() {

            }
        });
        etPassword.setEditFocusClickListener(new GlobalEditText.OnEditFocusClickListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                //焦点 判断提示语
                if (!hasFocus) {
                    // Same pattern as the account field, using presenter.checkPassword on the
                    // trimmed password.
                    if (!StringUtil.isStringEmpty(getPassword())) {
                        if (presenter.checkPassword(getPassword())) {
                            onPasswordCorrect();
                        }
                    }
                }
            }

            @Override
            public void onFocusClick() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setReceptionDesk(etPassword, etConfirmPassword);
        // Sends the "sdk_register_show" analytics event each time the page resumes, not just the
        // first time.
        Ut.AppSdkActionEvent("sdk_register_show", getActivity(), null);

        // In landscape the dialog window is resized to DataCenter's stored size. That size is
        // multiplied by screen density, for example 360 × 2.0 = 720 px, and the int cast drops any
        // fraction. getDialog() must be non-null here.
        if (ScreenOrientationUtil.isLandscape(getContext())) {

            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float density = getResources().getDisplayMetrics().density;
            int width = (int) (DataCenter.getInstance().windowWidth * density);
            int hight = (int) (DataCenter.getInstance().windowHeight * density);

            params.width = width;
            params.height = hight;
            getDialog().getWindow().setAttributes(params);
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows
            // around the content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

            // NO_EXTRACT_UI stops the landscape keyboard from taking over the screen with its own
            // full-screen editor. Only the account and password fields get it; the confirm field
            // does not.
            etAccount.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etPassword.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        }
    }


    @Override
    public String getAccount() {
        // The presenter receives trimmed values, while the watchers above test untrimmed text.
        return etAccount.getText().trim();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().trim();
    }

    @Override
    public String getConfirmPassword() {
        return etConfirmPassword.getText().trim();
    }

    @Override
    public boolean isAgreePrivacyAndAgreement() {
        // Passes through to BaseFragment's agreement checkbox state.
        return isAgreePrivacyAgreement();
    }

    @Override
    public void noConsentAgreement() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_agree_terms_service"));
    }

    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    @Override
    public void onAccountCorrect() {
        etAccount.closeErrorMessage();
        tvAccountError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAccountError(int mType) {
        etAccount.showErrorMessage();
        String messageID;
        // Type 1 selects the length message; any other value falls back to the general account
        // message.
        if (mType == 1) {
            messageID = resourceID.stringValue("xt_love_input_bits_account");
        } else {
            messageID = resourceID.stringValue("xt_love_input_account_number");
        }
        tvAccountError.setText("*" + messageID);
        tvAccountError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPasswordCorrect() {
        etPassword.closeErrorMessage();
        tvPasswordError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPasswordError(int mType) {
        etPassword.showErrorMessage();
        // Types 1 and 2 each set their own text. Any other type shows the label with whatever text
        // it last held.
        if (mType == 1) {
            String messageID = resourceID.stringValue("xt_love_enter_two_str");
            tvPasswordError.setText("*" + messageID);
        } else if (mType == 2) {
            tvPasswordError.setText("*密码需要包括至少两种及以上的字符");
        }
        tvPasswordError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfirmPasswordError() {
        etConfirmPassword.showErrorMessage();
        // The mismatch message is a fixed literal rather than a resource lookup.
        tvConfirmPasswordError.setText("*两次密码输入不一致，请检查您的密码后重新设置");
        tvConfirmPasswordError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfirmPasswordSuccess() {
        etConfirmPassword.closeErrorMessage();
        tvConfirmPasswordError.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

}
