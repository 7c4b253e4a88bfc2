/*
 * Shows the account settings list inside the user center shell and sends each tapped row to a
 * follow-up screen or a presenter action. onViewCreated builds the presenter, creates the WeChat
 * API helper from the init config and decides whether WeChat binding is offered, and only then
 * fills the list, so the adapter is built with that flag. A row click reads the row's type from
 * the adapter; the verification and phone paths set up presenter listeners before the next
 * CrustFragmentActivity screen opens, and the cancellation row hands off to presenter.applyCheck.
 * toChangePwdPage, originalChangePassword and changePhone implement the View interface of the
 * presenter, which is constructed with this fragment.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.inter.IAccountManage;
import com.talvirio.center.sdk.mvp.presenter.AccountManagePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.adapter.AccountManageGridAdapter;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONObject;

public class AccountManageFragment extends BaseUserCenterFragment
    implements IAccountManage.View
{
    private ListView mListView;

    private LinearLayout llCancellationAccount;

    /**
     * True only when the WeChat API helper was created successfully and the init config enables
     * WeChat login; it is fixed in onViewCreated and decides which adapter the presenter builds.
     */
    private boolean isUseWx;

    private WechatHelper wechatHelper;

    /**
     * Built by the presenter in initData; the click listener reads rows from it by position, so it
     * has to be in place before any row can be tapped.
     */
    private AccountManageGridAdapter settingAdapter;

    private AccountManagePresenter presenter;

    public static AccountManageFragment newInstance() {
        return new AccountManageFragment();
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_user_account_manage";
    }

    /**
     * Runs on every resume, so the dialog size is reapplied each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float density = getResources().getDisplayMetrics().density;
            // The stored window size is scaled by screen density to get pixels, e.g. a width of
            // 360 at density 2.0 gives 720.
            int width = (int) (DataCenter.getInstance().windowWidth * density);
            int height = (int) (DataCenter.getInstance().windowHeight * density);
            params.width = width;
            params.height = height;
            getDialog().getWindow().setAttributes(params);
            // A transparent window background leaves only the layout's own background visible
            // around the content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base class inflates the shell and this class's layout here, so the lookups in
        // initView only work after this call.
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initData, which asks it for the adapter.
        presenter = new AccountManagePresenter(this);
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        XHHDLogger.getInstance().d("wxAppid:" + initConfig.wxAppid);
        wechatHelper = ApiMiddle.getInstance().createWXApi(getActivity(), initConfig.wxAppid);
        // If either check fails, the adapter is built without WeChat binding.
        isUseWx = wechatHelper.isSuccessful() && initConfig.isUseWxLogin;
        initView();
        initData();
    }

    private void initView() {
        mListView = (ListView) getView("lv_account_setting");
        llCancellationAccount = (LinearLayout) getView("ll_cancellation_account");
    }

    private void initData() {
        XHHDLogger.getInstance().d("AccountManageFragment_isUseWx:" + isUseWx);
        settingAdapter = presenter.getSettingAdapter(isUseWx);
        mListView.setAdapter(settingAdapter);
        mListView.setOnItemClickListener(onItemClickListener);

        // 注销账号
        llCancellationAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applyCheck();
            }
        });
    }

    /**
     * Looks up the tapped row's bean by position and branches on its type; any type not listed
     * here is ignored.
     */
    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CustomerCenterBean bean = (CustomerCenterBean) settingAdapter.getItem(position);
            switch (bean.getType()) {
                case VERIFY: // 实名认证
                    // An already verified user gets no action from this row.
                    if (DataCenter.getInstance().isVerified()) {
                        // 身份证信息已经认证
                    } else {
                        // The presenter listener is set up before the verification screen opens.
                        presenter.setOnVerifyListener();
                        // 进去实名认证的界面
                        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
                        // A null init config takes the regular path; both paths pass source_type 2
                        // and differ only in the screen code, 22 when fast real-name is enabled
                        // and 10 otherwise.
                        if (initConfig != null && initConfig.isFastRealName) {
                            Intent intent = new Intent();
                            intent.putExtra("source_type", 2);
                            CrustFragmentActivity.startCrustActivity(getActivity(), 22, intent);
                        } else {
                            // 正常跳转
                            Intent intent = new Intent();
                            intent.putExtra("source_type", 2);
                            CrustFragmentActivity.startCrustActivity(getActivity(), 10, intent);
                        }
                    }
                    break;
                case PHONE: // 手机
                    // Called with isVerify false, the same entry point the presenter can call with
                    // a different flag.
                    changePhone(false);
                    break;
                case PWD: // 密码
                    presenter.changePassword();
                    break;
                case BIND_WECHAT:
                    // Starts WeChat authorization; only error code 0 passes the returned JSON to
                    // the presenter for binding, and every other code is dropped without feedback.
                    ApiMiddle.getInstance().sendLogin(new IAuthWXListener() {
                        @Override
                        public void onAuthCallback(int errorCode, JSONObject jsonObject) {
                            switch (errorCode) {
                                case 0: //auth ok
                                    presenter.bindWechat(jsonObject);
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void toChangePwdPage() {
        CrustFragmentActivity.startCrustActivity(getActivity(), 12);
    }

    @Override
    public void originalChangePassword() {
        CrustFragmentActivity.startCrustActivity(getActivity(), 13);
    }

    /**
     * Registers the presenter's phone-change listener with the given flag first, then opens screen
     * 14 with source_type 2.
     */
    @Override
    public void changePhone(boolean isVerify) {
        // 添加监听
        presenter.setChangePhoneListener(isVerify);

        // 跳转界面
        Intent intent = new Intent();
        intent.putExtra("source_type", 2);
        CrustFragmentActivity.startCrustActivity(getActivity(), 14, intent);
    }
}
