/*
 * Shows a chooser between two ways of real-name verification, and its behaviour depends on where
 * the host activity was launched from. sourceType is read from the host activity's intent in
 * onViewCreated, defaulting to ACCOUNT_LOGIN, and it then decides the key-down listener's answer,
 * the extra passed to the identity-card screen and the tag given to ApiMiddle.startRealVerify. The
 * link option asks the presenter for a payload, the presenter replies through onAliLink, and a
 * successful result's auth_code goes back to the presenter, while onVerifySuccess closes the
 * screen. The host activity is registered with SdkActivityManager under one key on creation and
 * removed under the same key in onDestroy.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameChooseListener;
import com.talvirio.center.sdk.mvp.presenter.RealNameChoosePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.utils.SdkTools;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

public class RealNameChooseFragment extends BaseSdkFragment implements IRealNameChooseListener.View {
    public static final String SOURCE_TYPE = "source_type";
    //源自账号登录
    public static final int ACCOUNT_LOGIN = 1;
    //源自用户中心
    public static final int USER_CENTER = 2;

    /**
     * 支付宝
     */
    private LinearLayout llAlpverify;
    /**
     * 钻石礼包
     */
    private LinearLayout llDiamondGift;
    /**
     * 身份证
     */
    private Button btnIdVerify;
    /**
     * Either ACCOUNT_LOGIN or USER_CENTER in practice, set once in onViewCreated from the host
     * intent.
     */
    private int sourceType;

    private IRealNameChooseListener.Presenter presenter;
    private boolean isWaitForResult = false;

    public static RealNameChooseFragment newInstance() {
        return new RealNameChooseFragment();
    }

    @Override
    protected String getRootLayoutViewId() {
        // No root view id is supplied because onCreateView below inflates the whole layout itself.
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout parameters are not applied
        // against any container.
        baseView = inflater.inflate(resourceID.layout("xt_love_activity_real_name_choose"), null);
        return baseView;
    }
    /**
     * Reports true only when the screen was opened from account login (sourceType 1); from the
     * user center it reports false.
     */
    private IKeyDownListener listener =new IKeyDownListener() {
        @Override
        public boolean isKeyDown() {
            return sourceType==1;
        }
    };
    public IKeyDownListener getKeyDownListener(){
        return listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An intent without the extra is treated as ACCOUNT_LOGIN, so the login-specific behaviour
        // is the default.
        sourceType = getActivity().getIntent().getIntExtra(SOURCE_TYPE, ACCOUNT_LOGIN);
        presenter = new RealNameChoosePresenter(this);
        initView();
        initData();
        // The key "RealNameChoose" must match the one removed in onDestroy, or the registration
        // would outlive this screen.
        SdkActivityManager.getInstance().addKeyACT("RealNameChoose",getActivity());
    }

    private void initView() {
        llAlpverify = (LinearLayout) getView("ll_real_choose_alpverify");
        btnIdVerify = (Button) getView("btn_real_choose_idVerify");
        llDiamondGift = (LinearLayout) getView("ll_real_choose_diamond_Gift");
        ImageView imageView= (ImageView) getView("diamond");
        XHHDLogger.getInstance().d("diamond图片是这个"+imageView);

    }

    private void initData() {
        llAlpverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click records analytics events and asks the presenter for the verification
                // link; the actual verification starts only when onAliLink is called back.
                Ut.AppSdkActionEvent("sdk_ali_realname_show", getActivity(), null);
                presenter.onAlipaylLink();
                logEvent("sdk_idverified_zfb");
                logFirstEvent("sdk_idverified_zfb_first");
            }
        });

        btnIdVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The source is forwarded as 1 or 2, so any value other than ACCOUNT_LOGIN is sent
                // on as the user-center value 2.
                if(sourceType==ACCOUNT_LOGIN){
                    intent.putExtra(SOURCE_TYPE, 1);
                }else {
                    intent.putExtra(SOURCE_TYPE, 2);
                }

                CrustFragmentActivity.startCrustActivity(getActivity(), 10, intent);
                // The chooser closes once the next screen is started, so going back does not
                // return to it.
                finish();
            }
        });

        InitConfig initConfig=DataCenter.getInstance().getInitConfig();
        // The diamond-gift row is shown only when an init config exists and its flag is set;
        // otherwise it keeps its layout-defined visibility.
        if (initConfig != null && initConfig.isDiamondGift){
            llDiamondGift.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVerifySuccess() {
        finish();
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    @Override
    public void onAliLink(String payload) {
        // The tag passed to startRealVerify tells the two launch sources apart: "realChoose1" for
        // account login, "realChoose2" for anything else.
        final String obsStr = sourceType == ACCOUNT_LOGIN ? "realChoose1" : "realChoose2";

        ApiMiddle.getInstance().startRealVerify(getActivity(), payload, obsStr, new IRealNameVerifyCallback() {
            @Override
            public void onResult(int code, String msg, Bundle data) {
                XHHDLogger.getInstance().d(String.format("结果码: %s\n结果信息: %s\n结果数据: %s", code, msg, SdkTools.bundleToString(data)));
                // Only result code 9000 with a non-null bundle counts as success; an empty
                // auth_code still logs the success events but does not call the presenter.
                if (code == 9000 && data != null) {
                    String authCode = data.getString("auth_code");
                    if(!TextUtils.isEmpty(authCode)){
                        presenter.onAlipayRealName(authCode, sourceType);
                    }
                    logEvent("sdk_idverified_choose_zfb_success");
                    logFirstEvent("sdk_idverified_choose_zfb_success_first");
                }else {
                    logEvent("sdk_idverified_choose_zfb_fail");
                }


            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the same key registered in onViewCreated keeps SdkActivityManager from holding
        // this activity after it is destroyed.
        SdkActivityManager.getInstance().deleteCancellationActivity("RealNameChoose");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the chooser logs the choose event again.
        logEvent( "sdk_idverified_choose");
        logFirstEvent("sdk_idverified_choose_first");
    }
    public void waitForResult(boolean waitForResult){
        isWaitForResult=waitForResult;
    }
}
