/*
 * Drives the account-and-password login screen as a view for AccountLoginPresenter: the fragment
 * builds the presenter, wires the fields and buttons to it, and the presenter calls back through
 * the IAccountLogin.View methods to report errors or success. The presenter pulls input through
 * getAccount and getPassword, so the fields must be bound in initView before any click can reach
 * it. onViewCreated creates a WeChat API helper from the init config, marks the window secure and
 * prefills the account from the host activity's intent. Other buttons open further screens through
 * CrustFragmentActivity, and every success path closes all activities.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.app.Dialog;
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
import com.talvirio.center.sdk.mvp.inter.IAccountLogin;
import com.talvirio.center.sdk.mvp.presenter.AccountLoginPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

public class AccountLoginFragment extends BaseFragment implements IAccountLogin.View {

    /**
     * Intent extra keys read in initData; SOURCE_TYPE falls back to SOURCE_MOBILE when the extra
     * is absent.
     */
    public static final String SOURCE_TYPE = "source_type";
    public static final String ACCOUNT = "account";
    public static final int SOURCE_MOBILE = 2;
    public static final int SOURCE_ACCOUNT_LIST = 1;
    private GlobalEditText etAccount;
    private GlobalEditText etPassword;
    private Button btnLogin;
    private TextView tvForgetPassword;
    private TextView btnFastGame;
    private TextView btnRegister;
    private FrameLayout flWxlogin;
    private WechatHelper wechatHelper;
    private boolean isUseWx;
    private AccountLoginPresenter presenter;

    private int sourceType;

    public static AccountLoginFragment newInstance() {
        return new AccountLoginFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new AccountLoginPresenter(this);
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        XHHDLogger.getInstance().d("wxAppid:" + initConfig.wxAppid);
        wechatHelper = ApiMiddle.getInstance().createWXApi(getActivity(), initConfig.wxAppid);
        // WeChat login counts as usable only when the helper reports success and the init config
        // enables it; if either is false, isUseWx stays false.
        isUseWx = wechatHelper.isSuccessful() && initConfig.isUseWxLogin;
        // FLAG_SECURE keeps the window, including the password field, out of screenshots and
        // non-secure displays.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // initView must run before initData, because initData sets text, hints and listeners on
        // the views that initView looks up.
        initView();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAccountError() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_account"));
    }

    @Override
    public void onAccountCorrect() {

    }

    /**
     * Ten or more reported failures switch to a different message: count 9 shows the
     * wrong-password tip, and count 10 shows the error-count tip.
     */
    @Override
    public void onPasswordError(int count) {
        if (count >= 10) {
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_password_error_aount_tip"));
        } else {
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_account_pass_error_tip"));
        }

    }

    @Override
    public void onPasswordCorrect() {

    }

    /**
     * Password login, WeChat login and fast game all end the same way, by closing every activity.
     */
    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    /**
     * Unlike the other success callbacks, fast game also opens another CrustFragmentActivity
     * screen after closing all activities.
     */
    @Override
    public void fastGameSuccess() {
        closeAllActivity();
        CrustFragmentActivity.startCrustActivity(getActivity(), 4);
    }

    @Override
    public void onWxSuccess() {
        closeAllActivity();
    }

    @Override
    public boolean isAgreePrivacyAndAgreement() {
        return this.isAgreePrivacyAgreement();
    }


    /**
     * Read by the presenter when login is clicked; the value is whatever the field holds, with no
     * trimming here.
     */
    @Override
    public String getAccount() {
        return etAccount.getText();
    }

    @Override
    public String getPassword() {
        return etPassword.getText();
    }

    @Override
    public String getTitleResName() {
        return "xt_love_account_login";
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_account_login";
    }

    private void initView() {
        etAccount = getView("et_login_account");
        etPassword = getView("et_login_password");
        btnLogin = getView("btn_account_login");
        tvForgetPassword = getView("tv_account_login_forget_password");
        btnFastGame = getView("btn_account_login_fast_game");
        btnRegister = getView("tv_more_login");
        flWxlogin = getView("fl_account_login_wxlogin");

        etAccount.setHint(resourceID.string("xt_love_tip_account"));
        etPassword.setHint(resourceID.string("xt_love_tip_password"));
    }

    private void initData() {
        etPassword.setPasswordFrame();
        etPassword.setProhibitChinese();
        etAccount.setProhibitChinese();
        btnLogin.setText(resourceID.stringValue("xt_love_text_login"));
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation and the request both happen in the presenter, which answers through
                // the callbacks above.
                presenter.login();
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An account is required before a password reset; with an empty field, only a hint
                // toast shows and no screen opens.
                if (StringUtil.isStringEmpty(getAccount())) {
                    ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_tip_account"));
                } else {
                    Intent intent = new Intent();
                    // Passed under the same key that ForgetPasswordFragment reads from its
                    // activity's intent.
                    intent.putExtra("account", getAccount());
                    CrustFragmentActivity.startCrustActivity(getActivity(), 5, intent);
                }
            }
        });
        btnFastGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.fastGame();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrustFragmentActivity.startCrustActivity(getActivity(), 7);
            }
        });
        // Each field has its own watcher, and each one also checks the other field, so the login
        // button is enabled only while both are non-empty, whichever field changed last.
        etAccount.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isStringEmpty(s.toString()) || StringUtil.isStringEmpty(etPassword.getText())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }
        });
        etPassword.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isStringEmpty(s.toString()) || StringUtil.isStringEmpty(etAccount.getText())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }
        });
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The prefill comes from the host activity's intent; when no account extra is present,
        // getStringExtra returns null and setText receives that null.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String account = intent.getStringExtra(ACCOUNT);
            etAccount.setText(account);
            sourceType = intent.getIntExtra(SOURCE_TYPE, SOURCE_MOBILE);
        }
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    private void onFastGame() {
        ShowUt.showDialog(getActivity(), "xt_love_fast_game_tip_content", "xt_love_other_mode_login", "xt_love_fast_game", new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                CrustFragmentActivity.startCrustActivity(getActivity(), 1);
            }

            @Override
            public void onCancel() {
                presenter.fastGame();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setReceptionDesk(etPassword);
        Ut.AppSdkActionEvent("sdk_password_show", getActivity(), null);
        // In landscape, the dialog is resized to DataCenter's window size scaled by display
        // density; for windowWidth 340 at density 2.75 the width is (int) 935.0 = 935 pixels, and
        // any fractional result is truncated.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            float scale = getResources().getDisplayMetrics().density;
            int realWidth = (int) (DataCenter.getInstance().windowWidth * scale);
            int realHeight = (int) (DataCenter.getInstance().windowHeight * scale);
            layoutParams.width = realWidth;
            layoutParams.height = realHeight;

            getDialog().getWindow().setAttributes(layoutParams);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
            // around the content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

            //横屏下不使用全屏输入法界面
            etAccount.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etPassword.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ADJUST_RESIZE lets the dialog window shrink when the soft keyboard opens, keeping the
        // input fields reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }
}
