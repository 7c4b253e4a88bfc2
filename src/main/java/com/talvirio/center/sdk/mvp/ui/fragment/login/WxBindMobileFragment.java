/*
 * A screen where a user enters a mobile number and an SMS code to bind the phone, with
 * GlobalEditText fields feeding WxBindMobilePresenter. The source read from the host activity's
 * intent under TYPE decides two things: whether the start-game button and back navigation are
 * offered, and what the key-down listener reports. The presenter pulls the input through getMobile
 * and getCode and reports back through the View callbacks.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.inter.IWXBindMobile;
import com.talvirio.center.sdk.mvp.presenter.WxBindMobilePresenter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

public class WxBindMobileFragment extends BaseFragment implements IWXBindMobile.View {

    /**
     * Intent extra key for the source. It defaults to 0 when the extra is absent.
     */
    public static String TYPE = "SOURCE_TYPE";
    /**
     * The source value that hides the start-game button and lets the back button finish the
     * screen.
     */
    public static int CPBIND = 1;

    private int source;
    private Button btnStartGame;
    private Button btnBindMobile;
    private GlobalEditText etMobile;
    private GlobalEditText etVerificationCode;
    private IWXBindMobile.Presenter presenter;


    @Override
    public String getLayoutResName() {
        return "xt_love_fragment_wx_bind_mobile";
    }

    public static WxBindMobileFragment newInstance() {
        return new WxBindMobileFragment();
    }

    @Override
    public String getTitleResName() {
        return "xt_love_bind_mobile";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new WxBindMobilePresenter(this);
        source = getActivity().getIntent().getIntExtra(TYPE, 0);
        initView();
        initData();
    }

    /**
     * Reports true for any source other than CPBIND. getKeyDownListener hands it to whoever
     * queries this fragment.
     */
    private IKeyDownListener listener = new IKeyDownListener() {
        @Override
        public boolean isKeyDown() {
            return source != CPBIND;
        }
    };

    public IKeyDownListener getKeyDownListener() {
        return listener;
    }

    private void initView() {
        etMobile = (GlobalEditText) getView("et_wx_bind_mobile_number");
        etVerificationCode = (GlobalEditText) getView("et_wx_bind_mobile_verification_code");
        btnBindMobile = (Button) getView("btn_wx_bind_mobile");
        btnStartGame = (Button)getView("btn_wx_start_game");
    }

    private void initData() {
        etMobile.setHint(resourceID.string("xt_love_input_phone_umber"));
        etVerificationCode.setHint(resourceID.string("xt_love_input_verification_code"));
        // Passes 11 and 6 to the fields, the same lengths the text watchers below require before
        // the bind button is enabled.
        etMobile.setNumber(11);
        etVerificationCode.setNumber(6);
        etVerificationCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                // The code is requested only when the number passes ValidateUtils.checkMobile. On
                // success focus moves to the code field and true is returned; otherwise a toast is
                // shown and false is returned.
                if (ValidateUtils.checkMobile(getMobile())) {
                    presenter.onSendCode();
                    etVerificationCode.onEtRequestFocus();
                    return true;
                } else {
                    ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
                    return false;
                }
            }
        });

        hideAgreement();
        btnBindMobile.setText(resourceID.stringValue("xt_love_bind_mobile"));
        btnBindMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source is passed along so the presenter can tell the binding flows apart.
                presenter.onBindMobile(source);
            }
        });

        btnStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onStartGame();
            }
        });

        etMobile.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own field and also the other one, so typing in either
                // field re-evaluates the button. For example, with 11 digits entered, a 5-digit
                // code keeps it disabled and the sixth digit enables it.
                btnBindMobile.setEnabled(s.toString().length() == 11 && etVerificationCode.getText().length() == 6);
            }
        });
        etVerificationCode.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                btnBindMobile.setEnabled(s.toString().length() == 6 && getMobile().length() == 11);
            }
        });
        // With the CPBIND source, back navigation stays available. Any other source hides the back
        // button, leaving bind or start game as the ways forward.
        if (source == CPBIND) {
            btnStartGame.setVisibility(View.GONE);
            setBackButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            hideButtonBack();
        }
    }

    @Override
    public String getMobile() {
        // Read by the presenter when sending the code and binding.
        return etMobile.getText();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText();
    }

    @Override
    public void onSendCodeSuccess() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_verification_code_send_success"));
    }

    @Override
    public void onSendCodeFailure() {

    }

    @Override
    public void onBindSuccess() {
        // Binding success closes every SDK activity.
        closeAllActivity();
    }
}
