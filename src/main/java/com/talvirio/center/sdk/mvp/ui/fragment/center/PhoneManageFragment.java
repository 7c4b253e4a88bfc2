/*
 * Runs a one- or two-step phone flow inside one layout. When DataCenter reports a bound mobile,
 * the verify layout asks for a code for the existing number, and the presenter's toBindPhonePage
 * callback then switches to the layout for a new number and its code; otherwise the bind layout is
 * shown at once. getTitleResName sets the static isBindLayout and isChangePhone flags that
 * initView branches on, and showBindLayout and shouVerifyLayout rewrite isBindLayout whenever the
 * visible layout changes. The confirm button branches on that same flag: it either sends the old
 * code to verifyOldPhone and keeps it in offCode, or checks the new number and passes number, code
 * and offCode to bindPhone.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.presenter.PhoneManagePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.UserCenterBaseFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditTextUserCenter;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

public class PhoneManageFragment extends UserCenterBaseFragmentActivity implements IPhoneManage.View {
    public static final String SOURCE_TYPE = "source_type";
    //源自快速游戏
    public static final int FAST_GAME = 1;
    //源自用户中心
    public static final int USER_CENTER = 2;

    /**
     * 验证原手机号布局
     */
    private View llVerifyOldPhoneLayout;
    /**
     * 显示原手机号
     */
    private TextView tvShowOldPhone;
    /**
     * Code field for the currently bound number, shown only in the verify layout.
     */
    private GlobalEditTextUserCenter etInputOldPhoneCode;
    /**
     * 绑定手机号布局
     */
    private View llBindPhoneLayout;
    /**
     * 输入手机号
     */
    private GlobalEditTextUserCenter etInputNewPhone;
    /**
     * 获取验证码
     */
    private GlobalEditTextUserCenter etInputNewPhoneCode;

    /**
     * 提交
     */
    private Button btnConfirm;

    private PhoneManagePresenter presenter;
    /**
     * Both flags are static, so every instance of this class shares them for the life of the
     * process; isBindLayout tracks which layout is visible, and isChangePhone records whether a
     * number was bound when the title was chosen.
     */
    private static boolean isBindLayout;
    private static boolean isChangePhone;
    /**
     * Holds the code entered in the verify step so the later bind step can pass it on; it stays
     * null until that step runs.
     */
    private String offCode;

    public static PhoneManageFragment newInstance() {
        return new PhoneManageFragment();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_user_phone_manage";
    }

    @Override
    public String getTitleResName() {
        // The title lookup also sets the flow mode: with a bound mobile, isChangePhone becomes
        // true and isBindLayout false, so initView opens on the verify layout; without one, the
        // reverse holds and the bind layout opens directly.
        if (DataCenter.getInstance().isBindMobile()){
            isChangePhone=true;
            isBindLayout=false;
            return "xt_love_change_phone";
        }else {
            isBindLayout=true;
            isChangePhone=false;
            return "xt_love_bind_phone";
        }


    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new PhoneManagePresenter(this);
        initView();
        initEvent();

    }


    private void initView() {
        llVerifyOldPhoneLayout = getView("ll_verify_old_phone_layout");
        llBindPhoneLayout = getView("ll_bind_phone_layout");
        tvShowOldPhone = (TextView) getView("tv_show_old_phone");
        etInputOldPhoneCode = (GlobalEditTextUserCenter) getView("et_input_old_phone_code");
        etInputNewPhone = (GlobalEditTextUserCenter) getView("et_input_new_phone");
        etInputNewPhone.setNumber(11);
        etInputNewPhoneCode = (GlobalEditTextUserCenter) getView("et_input_new_phone_code");
        btnConfirm = (Button) getView("btn_confirm");
        // This branch reads the static flag that getTitleResName writes; if that has not run, the
        // value left by an earlier instance, or false, is used.
        if (isBindLayout) {
            showBindLayout();
        } else {
            shouVerifyLayout();
            initVerifyData();
        }
        // Hints are set for all three fields in both branches, so switching layouts later needs no
        // further setup.
        initBindData();

        this.hideAgreement();
    }
    private void initBindData(){
        etInputOldPhoneCode.setHint(resourceID.string("xt_love_input_verification_code"));
        etInputNewPhone.setHint(resourceID.string("xt_love_input_new_phone_umber"));
        etInputNewPhoneCode.setHint(resourceID.string("xt_love_input_verification_code"));

    }
    private void initVerifyData() {
        // The stored mobile is formatted into the tip text, and the span then colours characters 5
        // through 15 (the end index 16 is exclusive); the formatted text must be at least 16
        // characters long, or setSpan throws.
        String tvText = String.format(resourceID.stringValue("xt_love_verified_phone_tip"), DataCenter.getInstance().getMoblie());
        SpannableStringBuilder builder = new SpannableStringBuilder(tvText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff7b14"));
        builder.setSpan(foregroundColorSpan, 5, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowOldPhone.setText(builder);
    }


    private void initEvent() {
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter is told about the cancel before the screen closes.
                presenter.onBindPhoneCancel();
                finish();
            }
        });

        //获取旧手机号验证码
        etInputOldPhoneCode.setVerificationCodeFrame(new GlobalEditTextUserCenter.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                presenter.sendCodeToBindPhone();
                return true;
            }
        });
        // When a number is already bound, a code request is made straight away on entry, without
        // waiting for a tap on the old-code field.
        if (DataCenter.getInstance().isBindMobile()) {
            presenter.sendCodeToBindPhone();
        }

        //获取新手机号验证码
        etInputNewPhoneCode.setVerificationCodeFrame(new GlobalEditTextUserCenter.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                String newPhone = etInputNewPhone.getText().trim();
                presenter.sendCodeToPhone(newPhone);
                // The return value is the checkPhone result, so an invalid number yields false and
                // also shows the correct-number toast.
                return checkPhone(etInputNewPhone);

            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定手机号
                if (isBindLayout) {
                    if (!checkPhone(etInputNewPhone)) {
                        return;
                    }
                    // For a first-time binding the old-phone code is cleared to an empty string;
                    // in the change flow offCode keeps the code stored by the verify branch below.
                    if(!isChangePhone){
                        offCode="";
                    }

                    presenter.bindPhone(etInputNewPhone.getText().trim(), etInputNewPhoneCode.getText().trim(),offCode);
                } else {
                    //验证原手机号验证码
                    offCode =etInputOldPhoneCode.getText().trim();
                    presenter.verifyOldPhone(offCode);
                }
            }
        });

        // Both code fields feed the same method, so the field edited last decides the button state
        // even if the other one is hidden.
        etInputOldPhoneCode.addTextChangedListener(new GlobalEditTextUserCenter.onTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnConfirmState(s);
            }
        });

        etInputNewPhoneCode.addTextChangedListener(new GlobalEditTextUserCenter.onTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnConfirmState(s);
            }
        });
    }

    /**
     * 验证手机号码
     *
     * @return 是否符合要求
     */
    private boolean checkPhone(GlobalEditTextUserCenter editText) {
        boolean isMobile = true;
        String phone = editText.getText().trim();
        // The pass/fail rule lives in ValidateUtils.checkMobile; this method only adds the toast
        // and turns the outcome into a boolean.
        if (!ValidateUtils.checkMobile(phone)) {
            isMobile = false;
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
        }
        return isMobile;
    }

    private void updateBtnConfirmState(CharSequence s) {
        // Exactly six characters enable the button: "12345" or "1234567" leave it disabled,
        // "123456" enables it.
        if (s.length() == 6) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    /**
     * 验证
     */
    private void shouVerifyLayout() {
        // Resetting the flag here keeps the confirm handler on the verify branch while this layout
        // is visible.
        isBindLayout = false;
        llVerifyOldPhoneLayout.setVisibility(View.VISIBLE);
        llBindPhoneLayout.setVisibility(View.GONE);
        btnConfirm.setText(resourceID.stringValue("xt_love_next_text"));
    }

    @Override
    public void toBindPhonePage() {
        showBindLayout();
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    @Override
    public void bindPhoneSuccess() {
        finish();
    }

    /**
     * 绑定界面
     */
    private void showBindLayout() {
        isBindLayout = true;
        llVerifyOldPhoneLayout.setVisibility(View.GONE);
        llBindPhoneLayout.setVisibility(View.VISIBLE);
        // The button starts disabled on the bind layout and is re-enabled only by the
        // six-character rule in updateBtnConfirmState.
        btnConfirm.setEnabled(false);
        btnConfirm.setText(resourceID.stringValue("xt_love_text_confirm"));
    }
    @Override
    public void onResume() {

        super.onResume();

        // In landscape the dialog is resized to DataCenter's width and height times the density
        // (for example 360 x 300 at density 2.0 gives 720 x 600 px), and the IME flag stops the
        // keyboard from switching to full-screen extract mode for all three fields.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            float scaleSize = getResources().getDisplayMetrics().density;
            int windowW = (int) (DataCenter.getInstance().windowWidth * scaleSize);
            int windowH = (int) (DataCenter.getInstance().windowHeight * scaleSize);
            layoutParams.width = windowW;
            layoutParams.height = windowH;
            getDialog().getWindow().setAttributes(layoutParams);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            etInputOldPhoneCode.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etInputNewPhone.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etInputNewPhoneCode.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }
}
