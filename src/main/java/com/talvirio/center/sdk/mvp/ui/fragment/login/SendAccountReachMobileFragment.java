/*
 * Collects an 11-digit phone number and a 6-digit SMS code, then passes them to
 * SendMobilePresenter.doSendMobile together with the password held in DataCenter. The code field's
 * built-in send control asks the presenter for an SMS only after ValidateUtils.checkMobile accepts
 * the number. Submission happens on a button tap, or automatically as soon as the code reaches 6
 * characters while the phone field holds 11. On success the page shows a toast, closes the SDK
 * activities and then calls presenter.onCallbackMerge.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.ISendAccountReachMobile;
import com.talvirio.center.sdk.mvp.presenter.SendMobilePresenter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

public class SendAccountReachMobileFragment extends BaseFragment implements ISendAccountReachMobile.View {
    private GlobalEditText etPhoneNumber;
    private GlobalEditText etVerificationCode;
    private Button btnSendMobile;
    private SendMobilePresenter presenter;
    public static final String PASSWORD = "password";

    public static SendAccountReachMobileFragment newInstance() {
        return new SendAccountReachMobileFragment();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_send_account_reach_mobile";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_fillin_mobile";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new SendMobilePresenter(this);

        initView();
        initData();
    }

    private void initData() {
        // The lengths 11 and 6 match the exact-length checks in the text watchers below.
        etPhoneNumber.setNumber(11);
        etVerificationCode.setNumber(6);
        btnSendMobile.setText(resourceID.stringValue("xt_love_send_sms"));
        etPhoneNumber.setHint(resourceID.string("xt_love_input_phone_umber"));
        etVerificationCode.setHint(resourceID.string("xt_love_input_verification_code"));

        etVerificationCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                // Returning false skips the send after showing a toast. Returning true means the
                // presenter was asked for a code and focus moved to the code field.
                if (!ValidateUtils.checkMobile(getPhoneNumber())) {
                    ShowUt.makeToast(getActivity(), resourceID
                            .stringValue("xt_love_input_correct_phone_umber"));
                    return false;
                }
                presenter.onSendCode();
                etVerificationCode.onEtRequestFocus();
                return true;
            }
        });

        btnSendMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password is read from DataCenter at click time, not stored when the page
                // opens.
                String password = DataCenter.getInstance().getPassword();
                presenter.doSendMobile(password);
            }
        });
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etPhoneNumber.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Both lengths must match exactly. For example, a 10-digit number with a full
                // 6-digit code leaves the button disabled.
                if (editable.toString().length() == 11
                        && etVerificationCode.getText().length() == 6) {
                    btnSendMobile.setEnabled(true);
                } else {
                    btnSendMobile.setEnabled(false);
                }
            }
        });
        etVerificationCode.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                // Any edit that leaves 6 code characters and an 11-digit phone submits again.
                // Deleting and retyping the last digit therefore calls doSendMobile a second time.
                if (editable.toString().length() == 6 && getPhoneNumber().length() == 11) {
                    btnSendMobile.setEnabled(true);
                    String password = DataCenter.getInstance().getPassword();
                    presenter.doSendMobile(password);
                } else {
                    btnSendMobile.setEnabled(false);
                }

            }
        });
        // The agreement area is hidden, so this page does not depend on the agreement checkbox.
        hideAgreement();
    }

    private void initView() {
        etPhoneNumber = (GlobalEditText) getView("et_send_mobile_phone_number");
        etVerificationCode = (GlobalEditText) getView("et_send_mobile_verification_code");
        btnSendMobile = (Button) getView("btn_send_mobile");
    }


    @Override
    public String getPhoneNumber() {
        return etPhoneNumber.getText();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText();
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    /**
     * A failure causes no visible change here; the button stays enabled and the user can retry.
     */
    @Override
    public void onSendonFailure() {
    }

    @Override
    public void onSendSuccess() {
        // The toast is shown and the activities closed before onCallbackMerge, so the callback
        // runs after this screen has begun closing.
        ShowUt.makeToast(getActivity(), "发送短信成功");
        closeAllActivity();
        presenter.onCallbackMerge();
    }

}
