/*
 * Drives the phone-number login screen, which also serves as the entry step of account
 * cancellation when the activity intent carries TYPE = CANCELLATION. The login button checks the
 * agreement and the number format, then forwards the number to the verification-code screen (id
 * 9). The account-login link opens either the WeChat screen (24) or the account screen (2),
 * depending on the WeChat-first flag and WeChat availability. onViewCreated registers the activity
 * under the key "CancellationMobileLogin", and onDestroy removes that key again. The presenter
 * talks back through the View callbacks, which show the account list, forward to the code screen
 * or close every activity.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.inter.IMobileLogin;
import com.talvirio.center.sdk.mvp.presenter.MobileLoginPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;
import com.talvirio.common.utils.XHHDLogger;

import java.util.Objects;

public class MobileLoginFragment extends BaseFragment implements IMobileLogin.View {
    public static final String MOBILE = "mobile";

    /**
     * The value of the TYPE extra that switches this screen into cancellation mode.
     */
    public static final int CANCELLATION = 1;
    private TextView btnAccountLogin;
    private GlobalEditText etPhoneNumber;
    private GlobalEditText etVerificationCode;
    private Button btnMobileLogin;
    private IMobileLogin.Presenter presenter;
    /**
     * Read from the intent in onCreate, with 0 meaning normal login; it decides the title, which
     * controls are visible, whether the agreement is checked and the extras passed on.
     */
    public int type = 0;

    private WechatHelper wechatHelper;

    /**
     * True only when the WeChat API object was created successfully and the init config enables
     * WeChat login.
     */
    private boolean isUseWx;
    public static final String TYPE = "TYPE";
    private boolean isActionNext = false;

    public MobileLoginFragment() {
    }

    public static MobileLoginFragment newInstance() {
        MobileLoginFragment fragment = new MobileLoginFragment();
        return fragment;
    }

    public static int pxToDp(Context context, int px) {
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the result is px
        // cast to int, e.g. 30 gives 30.
        float dpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, context.getResources().getDisplayMetrics());
        return (int) dpValue;
    }

    @Override
    public String getTitleResName() {
        // In cancellation mode the title shows account cancellation, and in every other case
        // verification-code login.
        return type == CANCELLATION ? "xt_love_cancellation_account" : "xt_love_verification_code_login";
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_mobile_login";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than in onViewCreated so that type is already set when the title and
        // initData consult it.
        type = getActivity().getIntent().getIntExtra(TYPE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ADJUST_RESIZE makes the dialog window shrink when the soft keyboard opens, so the input
        // fields stay visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MobileLoginPresenter(this);
        // Registers this activity under a key that onDestroy removes through
        // deleteCancellationActivity.
        SdkActivityManager.getInstance().addKeyACT("CancellationMobileLogin", getActivity());
        InitConfig config = DataCenter.getInstance().getInitConfig();
        wechatHelper = ApiMiddle.getInstance().createWXApi(getActivity(), config.wxAppid);
        isUseWx = wechatHelper.isSuccessful() && config.isUseWxLogin;
        initView();
        initData();

    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    private void initView() {
        etPhoneNumber = (GlobalEditText) getView("et_mobile_login_phone_number");
        etVerificationCode = (GlobalEditText) getView("et_mobile_login_verification_code");
        btnMobileLogin = (Button) getView("btn_mobile_login");
        btnAccountLogin = (TextView) getView("btn_mobile_login_account_login");

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String mobile = intent.getStringExtra(MOBILE);
            // Pre-fills the phone field from the MOBILE extra when the activity intent exists.
            etPhoneNumber.setText(mobile);
        }

    }

    private void initData() {
        btnMobileLogin.setText(resourceID.stringValue("xt_love_next_text"));
        /** 输入手机号 */
        etPhoneNumber.setHint(resourceID.string("xt_love_input_phone_umber"));
        /** 输入验证码 */
        etVerificationCode.setHint(resourceID.string("xt_love_input_verification_code"));
        // Passes 11 to the phone field and 6 to the code field through GlobalEditText.setNumber;
        // 11 matches the length that enables the button below.
        etPhoneNumber.setNumber(11);
        etVerificationCode.setNumber(6);

        // Read once when the view is set up; the account-login click does nothing when this value
        // is null.
        final String weChatFirst = DataCenter.getInstance().isWeChatFirst();

        btnMobileLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Cancellation mode skips the privacy-agreement check; normal login stops here if
               // the user has not agreed.
               if (type != CANCELLATION && !isAgreePrivacyAgreement()) {
                    return;
                }
                if (!ValidateUtils.checkMobile(getPhoneNumber())) {
                    /** 请输入正确的手机号 */
                    ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
                    return;
                }
                // No code is requested here; a valid number goes straight to the verification-code
                // screen through onSendCodeSuccess.
                onSendCodeSuccess();
            }
        });
        btnAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weChatFirst != null) {
                    // Any flag other than "1" opens the WeChat screen, but only when WeChat is
                    // usable; "1", or WeChat being unusable, opens screen 2 with source_type 2.
                    if (!weChatFirst.equals("1") && isUseWx) {
                        Intent intent = new Intent();
                        CrustFragmentActivity.startCrustActivity(getActivity(), 24, intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("source_type", 2);
                        CrustFragmentActivity.startCrustActivity(getActivity(), 2, intent);
                    }
                }
            }
        });
        //判断是否是主动点击注销
        if (type == CANCELLATION) {
            //注销时不显示底部"切换账号"
            btnAccountLogin.setVisibility(View.INVISIBLE);
            //隐藏协议
            hideAgreement();
        }
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etPhoneNumber.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the field holds exactly 11 characters; with 10
                // or 12 it stays disabled.
                if (s.toString().length() == 11) {
                    btnMobileLogin.setEnabled(true);
                } else {
                    btnMobileLogin.setEnabled(false);
                }
            }
        });
        //当是注销手机号时，隐藏自制客服中心悬浮球
        if (type == CANCELLATION) {
            hideCustomerService();
        }
    }

    @Override
    public String getPhoneNumber() {
        // Leading and trailing spaces are trimmed before validation and before forwarding.
        return etPhoneNumber.getText().trim();

    }

    @Override
    public String getCode() {
        return etVerificationCode.getText();
    }

    @Override
    public void onMobileAccountList(String extension, String mobileAccountList, String mobile) {
        Intent intent = new Intent();
        intent.putExtra(MobileAccountListFragment.EXTENSION, extension);
        intent.putExtra(MobileAccountListFragment.MOBILE_ACCOUNT_LIST, mobileAccountList);
        intent.putExtra(MOBILE, mobile);
        // These extra keys match those read by MobileAccountListFragment, and PHONE marks the
        // source as phone login; screen 6 is started with this intent.
        intent.putExtra(MobileAccountListFragment.TYPE, MobileAccountListFragment.PHONE);
        CrustFragmentActivity.startCrustActivity(getActivity(), 6, intent);
    }


    @Override
    public boolean isAgreePrivacyAndAgreement() {
        return isAgreePrivacyAgreement();
    }

    /**
     * 验证码发送成功
     */
    @Override
    public void onSendCodeSuccess() {

        Intent intent = new Intent();
        intent.putExtra("mobile_code", getPhoneNumber());
        // The cancellation flag is passed on so that the code screen knows the flow it belongs to;
        // for normal login only the number is sent, under "mobile_code".
        if (type == CANCELLATION) {
            intent.putExtra(TYPE, CANCELLATION);
        }
        CrustFragmentActivity.startCrustActivity(getActivity(), 9, intent);

    }

    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XHHDLogger.getInstance().e("Fragment  onDestroy");
        // Removes the key registered in onViewCreated.
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellationMobileLogin");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The show event and the landscape sizing happen only outside cancellation mode.
        if (type != CANCELLATION) {
            Ut.AppSdkActionEvent("sdk_mobile_login_show", getActivity(), null);
            if (ScreenOrientationUtil.isLandscape(Objects.requireNonNull(getContext()))) {
                Window dialogWindow = getDialog().getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                float density = getResources().getDisplayMetrics().density;
                // The window is sized from DataCenter's dimensions times density, e.g. 400 × 2.0 =
                // 800 px.
                lp.width = (int) (DataCenter.getInstance().windowWidth * density);
                lp.height = (int) (DataCenter.getInstance().windowHeight * density);
                getDialog().getWindow().setAttributes(lp);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Turns off the full-screen extract editor that landscape keyboards would
                // otherwise show over the dialog.
                etPhoneNumber.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            }
        }

    }

    @Override
    public void onSendCodeFailure() {
        // A failure to send the code shows the same invalid-number toast as the local format
        // check.
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
    }

}
