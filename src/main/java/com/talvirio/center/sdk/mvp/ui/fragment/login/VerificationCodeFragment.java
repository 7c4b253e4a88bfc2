/*
 * Shows the phone number passed in the host activity's intent, sends an SMS code when the page
 * opens and on each tap of the send text, and takes the code typed into MobileCode. The TYPE extra
 * read in onCreate chooses the mode. CANCELLATION uses the cancellation title, verifies the mobile
 * and hides customer service; any other value uses the code-login title and asks for the accounts
 * tied to the number. The presenter reads mobile and vcode back through getPhoneNumber and
 * getCode, then answers through onMobileAccountList, onApplySuccess or onLoginSuccess. While the
 * fragment lives, the host activity is registered with SdkActivityManager under
 * "CancellationCode".
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IVerificationCodeListener;
import com.talvirio.center.sdk.mvp.presenter.VerificationCodePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.MobileCode;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.center.sdk.utils.countdown.CountDownTimerUtils;
import com.talvirio.common.utils.XHHDLogger;

public class VerificationCodeFragment extends BaseFragment implements IVerificationCodeListener.View {
    private IVerificationCodeListener.Presenter presenter;
    private TextView tvSendCode;
    private MobileCode mobileCode;
    private TextView tvMobile;
    private String mobile;
    private String vcode;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Defaults to 0 (code login) and is overwritten from the intent in onCreate.
     */
    private int type = 0;
    public static final String MOBILE = "mobile_code";
    public static final int CANCELLATION = 0x01;
    public static final String TYPE = "TYPE";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the mode is known before the views are set up; a missing extra gives
        // 0.
        type = getActivity().getIntent().getIntExtra(TYPE, 0);
    }

    public static VerificationCodeFragment newInstance() {
        return new VerificationCodeFragment();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_verification_code";
    }

    @Override
    public String getTitleResName() {
        if (type == CANCELLATION){
            return "xt_love_cancellation_account";
        } else {
            return "xt_love_verification_code_login";
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new VerificationCodePresenter(this);
        // Registered under the same key that onDestroy removes. onApplySuccess clears every
        // cancellation activity at once.
        SdkActivityManager.getInstance().addKeyACT("CancellationCode", getActivity());
        initView();
        initData();
        hideAgreement();
    }

    private void initData() {
        mobile = getActivity().getIntent().getStringExtra(MOBILE);
        tvMobile.setText(mobile);

        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each tap sends a new code and restarts the 60-second countdown on this same text view.
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSendCode(type);
                startCountDown();
            }
        });
        mobileCode.onMobileCode();
        mobileCode.setOnInputListener(new MobileCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                // vcode is stored before the presenter call, because the presenter reads it back
                // through getCode().
                vcode = code;
                if (type == CANCELLATION){
                    presenter.onVerifyMobile();
                }else {
                    presenter.onMobileAccountList();
                }

                XHHDLogger.getInstance().d("mobileCode vcode received");
            }

            @Override
            public void onInput() {

            }
        });
        // A code is requested as soon as the page opens, so the countdown starts without any tap.
        presenter.onSendCode(type);
        startCountDown();
        if (type == CANCELLATION)hideCustomerService();
    }

    private void initView() {
        tvSendCode = (TextView) getView("tv_verification_send_code");
        tvMobile = (TextView) getView("tv_verification_mobile");
        mobileCode = (MobileCode) getView("mc_verification_code");
        mobileCode.etCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    @Override
    public String getPhoneNumber() {
        return mobile;
    }

    @Override
    public String getCode() {
        return vcode;
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }
    @Override
    public boolean isAgreePrivacyAndAgreement() {
        // Always true, because the agreement area is hidden on this page.
        return true;
    }

    @Override
    public void onSendCodeFailure() {

    }

    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    @Override
    public void onMobileAccountList(String chiefAccountId, String mobile) {
        Intent intent = new Intent();
        intent.putExtra("mobile", mobile);
        intent.putExtra("source_type", 0);
        // Opens page 6 of CrustFragmentActivity with the verified mobile and source_type 0.
        CrustFragmentActivity.startCrustActivity(getActivity(), 6, intent);
    }

    @Override
    public void onApplySuccess(String mobile, String vcode) {
        Intent intent = new Intent();
        intent.putExtra("type_view", 1);
        intent.putExtra("mobile", mobile);
        intent.putExtra("vcode", vcode);
        // Opens page 18 with type_view 1, the mobile and the code, then clears the registered
        // cancellation activities, this one included.
        CrustFragmentActivity.startCrustActivity(getActivity(), 18, intent);
        SdkActivityManager.getInstance().deleteAllCancellationActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenOrientationUtil.isLandscape(getContext())) {

            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float density = getResources().getDisplayMetrics().density;
            // Stored window size in dp times density gives pixels; for example 400 × 1.5 = 600 px.
            int width = (int) (DataCenter.getInstance().windowWidth * density);
            int hight = (int) (DataCenter.getInstance().windowHeight * density);

            params.width = width;
            params.height = hight;
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the key added in onViewCreated so the manager does not keep a finished activity.
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellationCode");
    }

    public void cancelCountDown() {
        // Nulling after cancel makes repeated calls harmless and lets startCountDown always begin
        // from a clean state.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }

    public void startCountDown() {
        // Cancelling first keeps two timers from updating tvSendCode at the same time. 60000 ms
        // with 1000 ms ticks gives 60 ticks before the resend text appears.
        cancelCountDown();
        mCountDownTimerUtils = new CountDownTimerUtils(tvSendCode, 60000L, 1000L);
        mCountDownTimerUtils.setTextColor("#ffffff");
        mCountDownTimerUtils.setFinistText(resourceID.stringValue("xt_love_resend"));
        mCountDownTimerUtils.start();
    }

}
