/*
 * Shows a real-name verification dialog: the player enters a name and ID number or takes a fast
 * verification path, and each action goes to a RealNameVerifyPresenter. onViewCreated reads the
 * source type from the host activity's intent and creates the presenter. It then runs initView,
 * initData and initEvent in that order, because the later two use the views initView looks up. The
 * presenter answers through the IRealNameVerify.View methods: success closes the dialog,
 * onApplySuccess forwards the entered name and ID to the next screen, and onAliLink starts an
 * external flow whose auth code goes back to the presenter. presenter.isKeycodeBackInvalid is read
 * by the key listener, the back/switch button and onDestroy, and decides whether leaving means
 * switching account or simply returning.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.presenter.RealNameVerifyPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.SdkTools;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

/**
 * 实名认证
 */
public class RealNameVerifyFragment extends BaseSdkFragment implements IRealNameVerify.View {

    /**
     * Stays null until onViewCreated, yet the key listener, the click handlers and onDestroy all
     * dereference it, so none of them may run before the view is created.
     */
    private RealNameVerifyPresenter presenter;
    private GlobalEditText etInputRealName;
    private GlobalEditText etInputIdentityNumber;
    private Button btnBackSwitch;
    private Button btnConfirm;

    private View tvCustomerService;
    private TextView tvHmt;

    /**
     * Holds ACCOUNT_LOGIN or USER_CENTER from the intent; it picks the scene name in onAliLink, is
     * passed to every presenter verify call, and gates the login callback in onDestroy.
     */
    private int sourceType;

    private LinearLayout llLogo;

    /**
     * Set only by the name field's watcher; it is the sole input to the confirm button's enabled
     * state.
     */
    private boolean hasRealName = false;
    private boolean hasIdNumber = false;

    /**
     * Captured, trimmed, on each confirm tap so onApplySuccess forwards exactly the strings that
     * were submitted.
     */
    private String realName;
    private String idNumber;

    private FrameLayout llAlpverify;
    private LinearLayout llRealOr;
    private LinearLayout llDiamondGift;
    private LinearLayout llDiamondGift2;
    private TextView tvTitle;

    private boolean isWaitForResult=false;

    public static RealNameVerifyFragment newInstance(){
        RealNameVerifyFragment fragment = new RealNameVerifyFragment();
        return fragment;
    }

    /**
     * 登录：1   用户中心：2
     */
    public static final String SOURCE_TYPE = "source_type";
    /**
     * Compared against sourceType; an intent without SOURCE_TYPE falls back to ACCOUNT_LOGIN.
     */
    public static final int ACCOUNT_LOGIN = 1;
    public static final int USER_CENTER = 2;


    /**
     * Reads the presenter's flag at call time rather than copying it, so callers of
     * getKeyDownListener see the latest value, but only once the presenter exists.
     */
    private IKeyDownListener listener = new IKeyDownListener() {
        @Override
        public boolean isKeyDown() {
            return presenter.isKeycodeBackInvalid;
        }
    };

    public IKeyDownListener getKeyDownListener() {
        return listener;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        etInputRealName = (GlobalEditText) getView("et_input_real_name");
        etInputIdentityNumber = (GlobalEditText) getView("et_input_identity_number");
        // In landscape the name field is forced to one line and the keyboard is kept from taking
        // over the whole screen with its own full-screen editor.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            etInputRealName.mEditTextGlobal.setSingleLine();
            etInputRealName.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        }
        // The persisted flag makes the first-show event fire once: after logging, the flag is
        // stored as true and later openings skip this block.
        if (!getContext().equals("") && !Boolean.valueOf(Ut.getBoolParam(getContext(), "First_Real_name_show", false))) {
            UploadBean uploadBean = DataCenter.getInstance().getUploadBean();
            Ut.logFirstRealNameShow(getContext(), uploadBean);
            Ut.setBoolParam(getContext(), "First_Real_name_show", true);
        }
        tvTitle = ((TextView) getView("tv_real_name_title"));


        btnConfirm = (Button) getView("btn_confirm");
        btnBackSwitch = (Button) getView("btn_real_name_verify_back_switch");

        llLogo = (LinearLayout) getView("ll_real_logo");

        tvCustomerService = getView("ll_real_contact_customer_service");
        llAlpverify = (FrameLayout) getView("ll_real_name_verify_alpverify");
        llRealOr = (LinearLayout) getView("ll_real_or");
        llDiamondGift = (LinearLayout) getView("ll_real_name_diamond_Gift");
        llDiamondGift2 = (LinearLayout) getView("ll_real_name_diamond_Gift2");
    }


    /**
     * 初始化数据
     */
    private void initData() {
        //显示返回上一页还是切换帐号
        presenter.showSwitchButton(sourceType);
        etInputRealName.setHint(resourceID.string("xt_love_input_real_name"));
        etInputIdentityNumber.setHint(resourceID.string("xt_love_input_id_number"));
        //从配置接口中获取是否显示logo
        if (!DataCenter.getInstance().isShowXyLogo()) {
            llLogo.setVisibility(View.GONE);
        }
        //限制输入名称过滤特殊字符
        etInputRealName.setNameRule();
        //显示联系客服
        if (!DataCenter.getInstance().isShowCustomer()) {
            tvCustomerService.setVisibility(View.INVISIBLE);
        }

        // With no InitConfig, the fast-verify and gift rows keep their layout visibility, since
        // this code only ever makes them visible and never hides them.
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();

        if (initConfig != null) {
            if (initConfig.isFastRealName) {
                llRealOr.setVisibility(View.VISIBLE);
                llAlpverify.setVisibility(View.VISIBLE);
            }
            if (initConfig.isDiamondGift) {
                llDiamondGift.setVisibility(View.VISIBLE);
                llDiamondGift2.setVisibility(View.VISIBLE);

            }
        }


    }


    /**
     * 控件的点击事件
     */
    private void initEvent() {

        btnBackSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //若不可以跳过实名认证则为切换账号,处理事件
                if (presenter.isKeycodeBackInvalid) {
                    presenter.switchAccount();
                    // After the presenter switches account, every SDK activity is closed, so no
                    // screen of the old session stays open.
                    closeAllActivity();
                } else {
                    //正常返回
                    presenter.onClickBack();
                    // Finishing here leads to onDestroy, which, with the flag false and a login
                    // source, still completes the login for an unverified player.
                    finish();
                }
            }
        });

        //确认实名认证 请求实名认证接口
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment does no checks of its own; both trimmed values plus sourceType go
                // straight to the presenter.
                realName = etInputRealName.getText().trim();
                idNumber = etInputIdentityNumber.getText().trim();
                presenter.realNameVerify(realName, idNumber, sourceType);
            }
        });

        tvCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The support page opens from the game's main activity instead of this fragment's
                // activity.
                WebViewUt.oPenNetYu(DataCenter.getInstance().getGameMainActivity(), DataCenter.getInstance().getNetYuUrl());
            }
        });

        //监听编辑框
        etInputRealName.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the name field is watched, so confirm becomes enabled as soon as the name
                // has one character, whatever the ID field holds.
                hasRealName = s.length() > 0;
                updateBtnConfirmState();
            }

        });


        llAlpverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks the presenter for the fast-verify link and logs two events; the
                // link comes back through onAliLink.
                presenter.onAlipaylLink();
                logEvent("sdk_idverified_zfb");
                logEvent("sdk_idverified_zfb_first");
            }
        });

        etInputRealName.setEditFocusClickListener(new GlobalEditText.OnEditFocusClickListener() {

            @Override
            public void onFocusClick() {
            }
        });

    }

    /**
     * 更新确定按钮的状态
     */
    private void updateBtnConfirmState() {
        // The enabled state follows hasRealName alone.
        hasIdNumber = true;
        btnConfirm.setEnabled(hasRealName);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String layoutName = "xt_love_activity_real_name_verify";

        // This one app id swaps in an alternate layout; every other id uses the default.
        if(DataCenter.getInstance().getAppId().equals("1100090")){
            layoutName = "xt_love_activity_real_name_verify_health";
        }

        baseView = inflater.inflate(resourceID.layout(layoutName), null);
        // getDialog() returns null when the fragment is not shown as a dialog, hence the check
        // before disabling dismissal by outside touches.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);//点击除对话框外的其他地方不消失
        }
        return baseView;
    }

    @Override
    protected String getRootLayoutViewId() {
        // In landscape no root layout id is returned; in portrait the base class gets the
        // fl_real_name container.
        if (DataCenter.getInstance().isLandscape(getActivity())) {
            return null;
        }
        return "fl_real_name";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenOrientationUtil.isLandscape(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The extra lives on the host activity's intent, not on fragment arguments; if it is
        // missing, the value is 1, meaning login.
        sourceType = getActivity().getIntent().getIntExtra(SOURCE_TYPE, 1);
        presenter = new RealNameVerifyPresenter(this);


        // The host activity is registered under two keys, one before and one after setup;
        // onDestroy removes both.
        SdkActivityManager.getInstance().addKeyACT("CancellationRealName", getActivity());
        initView();
        initData();
        initEvent();
        SdkActivityManager.getInstance().addKeyACT("RealNameVerify", getActivity());
    }

    /**
     * 获取上下文
     */
    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    /**
     * 实名认证成功
     */
    @Override
    public void onVerifySuccess() {
        finish();//实名认证成功直接关闭
    }

    @Override
    public void onShowSwitchButton() {
        btnBackSwitch.setBackgroundResource(resourceID.drawable("xt_love_switch_account_icon"));
    }

    /**
     * 实名认证的姓名错误
     */
    @Override
    public void onRealNameError() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_real_verify_error_name"));
    }

    /**
     * 实名认证的身份证错误
     */
    @Override
    public void onIdError() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_real_verify_error_id"));
    }

    @Override
    public void onAliLink(String authInfo) {
        //请求参数(授权参数)  渠道(1:登录窗口实名；2：用户中心实名)
        String sceneName = sourceType == ACCOUNT_LOGIN ? "realVerify1" : "realVerify2";
        IRealNameVerifyCallback certificationCallback = new IRealNameVerifyCallback() {
            @Override
            public void onResult(int resultCode, String resultMsg, Bundle bundle) {
                XHHDLogger.getInstance().d(String.format("结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, resultMsg, SdkTools.bundleToString(bundle)));
                // Other result codes, or a null bundle, are only logged, so the presenter is never
                // told of a failed or cancelled attempt.
                if (resultCode == 9000 && null != bundle) {//9000为认证成功
                    String authCode = bundle.getString("auth_code");
                    // A missing or empty auth_code is ignored even on a success code.
                    if (!TextUtils.isEmpty(authCode))
                        presenter.onAlipayRealName(authCode,sourceType);
                }
            }
        };
        // The callback fires later, outside this method, and uses the sourceType current at that
        // time.
        ApiMiddle.getInstance().startRealVerify(getActivity(), authInfo, sceneName, certificationCallback);
    }

    /**
     * 设置是否等待认证结果
     */
    public void waitForResult(boolean s){
        isWaitForResult=s;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These events log on every resume, so coming back from the external verification flow
        // logs the show events again.
        logEvent("sdk_idverified_show");
        logFirstEvent("sdk_idverified_show_first");
        Ut.AppSdkActionEvent("sdk_realname_show", getActivity(), null);
        // In landscape the dialog window gets a transparent background so only the layout's own
        // shape shows.
        if (ScreenOrientationUtil.isLandscape(getContext())){
            getDialog().getWindow().getAttributes();
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two keys registered in onViewCreated.
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellationRealName");
        SdkActivityManager.getInstance().deleteCancellationActivity("RealNameVerify");

        //退出实名制页面
        if (!presenter.isKeycodeBackInvalid) {
            //请求成功回调登录接口 (a verified player was already reported by the presenter)
            if (sourceType == ACCOUNT_LOGIN && !DataCenter.getInstance().isVerified()) {
                // Example: with the flag false, sourceType 1 and isVerified() false, the cached
                // login type and current user are passed to onLoginCallback; with sourceType 2, or
                // once verified, nothing is sent.
                XoCore.getInstance().onLoginCallback(DataCenter.getInstance().getEnumTypeCache(), DataCenter.getInstance().getCurrUserBean());
            }
        }
    }

    /*
     * 跳转到下一个页面
     */
    @Override
    public void onApplySuccess() {
        // The extras use SendMobileFragment's key constants, which that fragment reads back from
        // its activity's intent in initData.
        Intent intent = new Intent();
        //从这里取到姓名和证件号
        intent.putExtra(SendMobileFragment.REALNAME, realName);
        intent.putExtra(SendMobileFragment.IDNUMBER, idNumber);
        CrustFragmentActivity.startCrustActivity(getActivity(), 19, intent);
    }


}
