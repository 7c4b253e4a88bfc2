/*
 * Collects a phone number for an account-cancellation request and passes it on together with the
 * name and ID number that the previous screen put in the activity intent. onViewCreated creates a
 * CancellationSendMobilePresenter, registers the activity under "CancellSendMobile" (removed in
 * onDestroy), then runs initView before initData, which wires the views. Sending, skipping and the
 * back button all call onApplyCancellation, and the third argument is false only for sending; the
 * number itself is exposed through getMobile.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.mvp.inter.ICancellationSendMobile;
import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.presenter.CancellationSendMobilePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;

@Deprecated
public class SendMobileFragment extends BaseFragment implements ICancellationSendMobile.View{

    /**
     * RealNameVerifyFragment.onApplySuccess writes these same keys, so both sides must share one
     * constant for the handoff to work.
     */
    public static final String REALNAME = "realName";
    public static final String IDNUMBER = "idNumber";

    private CancellationSendMobilePresenter presenter;
    private GlobalEditText etMobile;
    private Button btnSendMobile;
    private Button btnSkip;

    public static SendMobileFragment newInstance(){
        SendMobileFragment fragment = new SendMobileFragment();
        return fragment;
    }

    /**
     * Always reports true, whatever the screen's state.
     */
    private IKeyDownListener listener = new IKeyDownListener() {
        @Override
        public boolean isKeyDown() {
            return true;
        }
    };

    public IKeyDownListener getKeyDownListener() {
        return listener;
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_fragment_send_mobile";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_cancellation_account";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    private void initView() {
        etMobile = (GlobalEditText)getView("et_send_mobile_phone_mobile");
        btnSendMobile = (Button)getView("btn_confirm_send_mobile");
        btnSkip = (Button)getView("btn_send_mobile_skip");
    }

    private void initData() {
        //上一页面传过来的姓名和证件号
        final String realName = getActivity().getIntent().getStringExtra(REALNAME);
        final String idNumber = getActivity().getIntent().getStringExtra(IDNUMBER);

        etMobile.setHint(resourceID.string("xt_love_input_phone_umber"));
        etMobile.setNumber(11);
        etMobile.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Enabled only at exactly 11 characters: 10 or 12 leave it disabled, and nothing
                // here checks that they are digits.
                btnSendMobile.setEnabled(editable.toString().length() == 11);
            }
        });

        // The back button behaves exactly like skip, so leaving still sends the request with the
        // skip flag set.
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onApplyCancellation(realName, idNumber, true);
            }
        });

        btnSendMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onApplyCancellation(realName, idNumber, false);
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onApplyCancellation(realName, idNumber, true);
            }
        });

        hideAgreement();
        hideCustomerService();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CancellationSendMobilePresenter(this);
        SdkActivityManager.getInstance().addKeyACT("CancellSendMobile", getActivity());
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellSendMobile");
    }

    @Override
    public String getMobile() {
        return etMobile.getText();
    }

    @Override
    public void onApplySuccess() {
    }
}
