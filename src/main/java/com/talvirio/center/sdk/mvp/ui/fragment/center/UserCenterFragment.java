/*
 * Shows the user-center menu as a ListView in landscape or a GridView in portrait, and handles a
 * tap on an item according to that item's type. A tap can open another SDK page, a web page, a
 * dialog or the presenter's actions, or log the user out. Both widgets are filled from the same
 * presenter item list. onViewCreated creates the presenter and then calls initView, initData and
 * initEvent in that order, because each step uses the widget or adapter that the step before it
 * set up for the current orientation. In landscape, onResume also resizes the dialog window.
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.inter.IUserCenter;
import com.talvirio.center.sdk.mvp.presenter.UserCenterPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.adapter.AccountManageGridAdapter;
import com.talvirio.center.sdk.mvp.ui.adapter.UserCenterGridAdapter;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;

import java.util.List;

public class UserCenterFragment extends BaseUserCenterFragment implements IUserCenter.View {
    /**
     * Assigned only in portrait, so it stays null in landscape.
     */
    private GridView mGridView;
    private UserCenterPresenter presenter;
    private TextView tvAbstract;
    /**
     * Portrait adapter, created in initData; initEvent reads the tapped items back from it.
     */
    private UserCenterGridAdapter adapter;
    /**
     * Landscape adapter, created in initData; null in portrait.
     */
    private AccountManageGridAdapter adapterList;
    /**
     * Assigned only in landscape, so it stays null in portrait.
     */
    private ListView listView;
    private TextView tvVersion;

    /**
     * Must run after initData, because each listener casts the tapped adapter item to
     * CustomerCenterBean and switches on its type. A type with no case does nothing.
     */
    private void initEvent() {
        // This orientation test must match the ones in initView and initData, or the listener
        // would be set on a null widget.
        if (ScreenOrientationUtil.isLandscape(getContext())){
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CustomerCenterBean gridBean = (CustomerCenterBean) adapterList.getItem(position);
                    switch (gridBean.getType()) {
                        case ACCOUNT_MANANGE:
                            // Opens the container activity with page code 11. Both branches use
                            // the same page codes, so a change here must be copied to the portrait
                            // branch.
                            CrustFragmentActivity.startCrustActivity(getActivity(), 11);
                            break;
                        case CUSTOMER_SERVICE://客服
                            WebViewUt.oPenNetYu(DataCenter.getInstance().getGameMainActivity(),DataCenter.getInstance().getNetYuUrl());
                            break;
                        case JOIN_GROUP://加群
                            presenter.onJoinGroup();
                            break;
                        case USER_AGREEMENT://用户协议
                            WebActivityUt.openUserAgreement(getActivity());
                            break;
                        case PRIVACY_POLICY://隐私政策
                            WebActivityUt.openPrivacyAgreement(getActivity());
                            break;
                        case EXPRESS://公示信息
                            WebActivityUt.openExpress(getActivity());
                            break;
                        case THIRD_EXPRESS://第三方共享
                            WebActivityUt.openThirdExpress(getActivity());
                            break;
                        case FAQ://常见问题
                            WebActivityUt.openFrequentlyAskedQuestion(getActivity());
                            break;
                        case CANCEL_AUTHORIZATION://取消授权
                            ShowUt.showCancelAuthorization(getActivity(),DataCenter.getInstance().getPrivacyListener());
                            break;
                        case SWITCH_ACCOUNT:
                            // Removes every SDK activity the manager tracks before logging out, so
                            // no SDK screen stays open over the game.
                            SdkActivityManager.getInstance().deleteAllActivity();
                            XoCore.getInstance().doLogout();
                            break;
                        case VIP_SERVICE://vip服务
                            WebViewUt.showH5WebActivity(getActivity(), presenter.getMemberUrl(), "");
                            break;
                        case VIEWING_EXPRESS:
                            CrustFragmentActivity.startCrustActivity(getActivity(), 20);
                            break;
                        case CANCEL_JURISDICTION:
                            presenter.jumpPermissionPage();
                            break;
                        // Only the landscape branch handles ACCOUNT_Scanf, which starts
                        // CaptureActivity. In portrait this type matches no case and the tap is
                        // ignored.
                        case ACCOUNT_Scanf:
                            Intent intent3 = new Intent(getActivity(), CaptureActivity.class);
                            getActivity().startActivity(intent3);
                            break;
                    }
                }
            });
        }else {
            // Portrait mapping, the same as the landscape one except that it has no ACCOUNT_Scanf
            // case.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CustomerCenterBean gridBean = (CustomerCenterBean) adapter.getItem(position);
                    switch (gridBean.getType()) {
                        case ACCOUNT_MANANGE:
                            CrustFragmentActivity.startCrustActivity(getActivity(), 11);
                            break;
                        case CUSTOMER_SERVICE://客服
                            WebViewUt.oPenNetYu(DataCenter.getInstance().getGameMainActivity(),DataCenter.getInstance().getNetYuUrl());
                            break;
                        case JOIN_GROUP://加群
                            presenter.onJoinGroup();
                            break;
                        case USER_AGREEMENT://用户协议
                            WebActivityUt.openUserAgreement(getActivity());
                            break;
                        case PRIVACY_POLICY://隐私政策
                            WebActivityUt.openPrivacyAgreement(getActivity());
                            break;
                        case EXPRESS://公示信息
                            WebActivityUt.openExpress(getActivity());
                            break;
                        case THIRD_EXPRESS://第三方共享
                            WebActivityUt.openThirdExpress(getActivity());
                            break;
                        case FAQ://常见问题
                            WebActivityUt.openFrequentlyAskedQuestion(getActivity());
                            break;
                        case CANCEL_AUTHORIZATION://取消授权
                            ShowUt.showCancelAuthorization(getActivity(),DataCenter.getInstance().getPrivacyListener());
                            break;
                        case SWITCH_ACCOUNT:
                            SdkActivityManager.getInstance().deleteAllActivity();
                            XoCore.getInstance().doLogout();
                            break;
                        case VIP_SERVICE://vip服务
                            WebViewUt.showH5WebActivity(getActivity(), presenter.getMemberUrl(), "");
                            break;
                        case VIEWING_EXPRESS:
                            CrustFragmentActivity.startCrustActivity(getActivity(), 20);
                            break;
                        case CANCEL_JURISDICTION:
                            presenter.jumpPermissionPage();
                            break;
                    }
                }
            });
        }

    }

    /**
     * Both orientations look up the id "gv_user_manager". The landscape layout must declare it as
     * a ListView and the portrait layout as a GridView, and the field for the other orientation
     * stays null.
     */
    private void initView() {
        if (ScreenOrientationUtil.isLandscape(getContext())){
            listView = getView("gv_user_manager");
        }else {
            mGridView = getView("gv_user_manager");
        }

        // Both labels are read after the orientation-specific widget; initData uses them in both
        // orientations.
        tvVersion = getView("tv_user_center_version");
        tvAbstract = getView("tv_user_center_abstract");

    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_user_center";
    }

    @Override
    public Activity getViewContext() {
        // The presenter receives the hosting activity, which is null while the fragment is not
        // attached.
        return getActivity();
    }

    @Override
    public void openSobotCustomer(SobotCustomerBean bean) {
    }

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    /**
     * Needs the presenter and the views from initView. The list is taken once, so the menu
     * reflects the presenter's data at view-creation time.
     */
    public void initData() {
        List<CustomerCenterBean> list = presenter.getDataList();
        if (ScreenOrientationUtil.isLandscape(getContext())){
            adapterList = new AccountManageGridAdapter(list);
            listView.setAdapter(adapterList);
        }else {
            adapter = new UserCenterGridAdapter(list);
            mGridView.setAdapter(adapter);
        }

        // The version is added to whatever text the layout already gives the label. For example, a
        // label holding "v" becomes "v4.3.1". Calling this method again on the same view would add
        // the version a second time.
        final String versionName = "4.3.1";
        String versionT = tvVersion.getText().toString();
        tvVersion.setText(versionT+versionName);


        // The abstract label opens its web page through WebActivityUt in either orientation.
        tvAbstract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivityUt.openAbstract(getActivity());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //横屏制定窗口大小
        if (ScreenOrientationUtil.isLandscape(getContext())){
            // Assumes the fragment is shown as a dialog in landscape; if it is not, getDialog()
            // returns null here.
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            float xdpi = getResources().getDisplayMetrics().density;
            // DataCenter's window size is in dp and is scaled by the screen density, then cut down
            // to whole pixels. For example, 360 × 2.75 = 990 px.
            int mWindowWidth = (int) (DataCenter.getInstance().windowWidth * xdpi);
            int mWindowHeight = (int) (DataCenter.getInstance().windowHeight * xdpi);
            layoutParams.width = mWindowWidth;
            layoutParams.height = mWindowHeight;
            getDialog().getWindow().setAttributes(layoutParams);
            //去除系统默认的padding
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initData, which calls presenter.getDataList().
        presenter = new UserCenterPresenter(this);
        initView();
        initData();
        initEvent();

    }

}
