/*
 * A dialog-style login screen that offers WeChat sign-in and, optionally, a button that switches
 * to another login screen. onViewCreated builds the presenter and a WechatHelper from the init
 * config, then decides whether the WeChat entry is usable before initView and initData wire the
 * views. The WeChat tap is gated on privacy agreement and passes the authorization JSON to
 * WechatLoginPresenter on the main thread. Success callbacks from the presenter close every SDK
 * activity.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.inter.IWechatLogin;
import com.talvirio.center.sdk.mvp.presenter.WechatLoginPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONObject;

/**
 * <p>描述：微信登录</p>
 */
public class WechatLoginFragment extends BaseFragment implements IWechatLogin.View {

    /**
     * True only when the WechatHelper was created successfully and the init config enables WeChat
     * login; initData uses it to show or hide the WeChat entry.
     */
    private boolean isUseWx;
    private WechatHelper wechatHelper;
    private WechatLoginPresenter presenter;
    //微信登录
    private FrameLayout flWxlogin;
    private Button btnMoreLogin;
    private View viewHold;
    private View viewHold0;

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_wechat_login";
    }

    public static WechatLoginFragment newInstance() {
        return new WechatLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Makes the dialog window resize when the soft keyboard opens, so its content is not
        // covered.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public String getTitleResName() {
        return "xt_love_wechat_login";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public boolean isAgreePrivacyAndAgreement() {
        // Delegates to the base class check; the WeChat click handler calls this and does nothing
        // while it returns false.
        return isAgreePrivacyAgreement();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter and isUseWx must exist before initData runs, because the click listeners
        // it installs read both.
        presenter = new WechatLoginPresenter(this);
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        XHHDLogger.getInstance().d("wxAppid:" + initConfig.wxAppid);
        wechatHelper = ApiMiddle.getInstance().createWXApi(getActivity(), initConfig.wxAppid);
        isUseWx = wechatHelper.isSuccessful() && initConfig.isUseWxLogin;
        // FLAG_SECURE goes on the host activity's window, so that window's contents are blocked
        // from screenshots and non-secure displays while it is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the show event on every resume, not just the first display.
        Ut.AppSdkActionEvent("sdk_wechat_show", getActivity(), null);
        // In landscape only, DataCenter's window size is scaled by screen density into pixels,
        // e.g. 360 × 3.0 = 1080 px wide. ColorDrawable(0) makes the dialog background fully
        // transparent.
        if (ScreenOrientationUtil.isLandscape(DataCenter.getInstance().getApplication())){
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            final float density = getResources().getDisplayMetrics().density;
            int width = (int) (DataCenter.getInstance().windowWidth * density);
            int heigth = (int) (DataCenter.getInstance().windowHeight * density);
            params.width = width;
            params.height = heigth;
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

    }

    private void initView() {
        flWxlogin = (FrameLayout) getView("fl_account_login_wxlogin");
        btnMoreLogin = (Button) getView("btn_more_login");
        viewHold = getView("view_hole");
        viewHold0 = getView("view_hole0");
    }

    private void initData() {
        // A value of "1" hides the more-login button and shows the two placeholder views. Any
        // other non-null value does the reverse. Null leaves the layout's own visibility
        // untouched.
        String weChatFirst = DataCenter.getInstance().isWeChatFirst();
        if (weChatFirst != null){
            if (weChatFirst.equals("1")){
                btnMoreLogin.setVisibility(View.GONE);
                viewHold.setVisibility(View.VISIBLE);
                viewHold0.setVisibility(View.VISIBLE);
            }else {
                btnMoreLogin.setVisibility(View.VISIBLE);
                viewHold.setVisibility(View.GONE);
                viewHold0.setVisibility(View.GONE);
            }
        }
        btnMoreLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =  new Intent();
                // Opens CrustFragmentActivity with type 2 and an empty Intent.
                CrustFragmentActivity.startCrustActivity(getActivity(), 2, intent);
            }
        });
        if (isUseWx) {
            flWxlogin.setVisibility(View.VISIBLE);
            flWxlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isAgreePrivacyAndAgreement()){
                        return;
                    }
                    // Any non-zero error from the WeChat authorization is dropped without
                    // feedback. On success, the presenter call is posted to the main thread with a
                    // delay argument of 100.
                    ApiMiddle.getInstance().sendLogin(new IAuthWXListener() {
                        @Override
                        public void onAuthCallback(int error, final JSONObject jsonObject) {
                            if (error == 0) {
                                DataCenter.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        presenter.wxlogin(jsonObject);
                                    }
                                }, 100);
                            }
                        }
                    });

                }
            });
        } else {
            flWxlogin.setVisibility(View.GONE);
        }
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button simply finishes this screen.
                finish();
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        // Both success paths close every SDK activity, the login host included.
        closeAllActivity();
    }

    @Override
    public void onWxSuccess() {
        closeAllActivity();
    }

    @Override
    public void fastGameSuccess() {
    }

}
