/*
 * Presents a user-center menu of seven fixed entries: four documents opened as web pages from URLs
 * in UserCenterConfigBean, plus revoke authorization, open the app's permission settings, and
 * switch account. Orientation picks the container: landscape uses a ListView in a window fixed to
 * 342x296 dp with a transparent background, portrait a GridView in a full-screen window. The
 * constructor runs setDialogSize, setOwnerActivity, initView, initData and initEvent in that
 * order; initData needs the views from initView, and initEvent reads items from the adapter
 * initData created. Item clicks are routed by type in openPage.
 */
package com.talvirio.common.logic.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvirio.common.bean.UserCenterBean;
import com.talvirio.common.bean.UserCenterConfigBean;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.adapter.UserCenterGridAdapter;
import com.talvirio.common.logic.ui.adapter.UserCenterListAdapter;
import com.talvirio.common.logic.ui.inter.ILogoutListener;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.ScreenOrientationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心
 */
public class UserCenterDialog extends BaseDialog {


    /**
     * Passed to the revoke-authorization flow; logoutListener is instead called when the user
     * switches account.
     */
    private final IPrivacyListener listener;
    private final ILogoutListener logoutListener;
    private final UserCenterConfigBean userCenterConfigBean;
    private GridView mGridView;
    private ListView listView;
    private ImageView backIv;
    private TextView tvVersion;
    private TextView tvAbstract;
    private UserCenterGridAdapter adapter;
    private UserCenterListAdapter adapterList;

    public UserCenterDialog(Activity activity, UserCenterConfigBean userCenterConfigBean, IPrivacyListener listener, ILogoutListener logoutListener) {
        super(activity, "xt_common_dialog_user_center");
        this.listener = listener;
        this.userCenterConfigBean = userCenterConfigBean;
        this.logoutListener = logoutListener;
        setDialogSize();
        setOwnerActivity(activity);
        initView();
        initData();
        initEvent();
    }


    private void setDialogSize() {
        if (getWindow() != null) {
            // -1 is MATCH_PARENT for both dimensions; in landscape initView later replaces this
            // with a fixed size.
            getWindow().setLayout(-1, -1);
        }
    }

    private void initView() {
        // The same view id is cast to ListView or GridView by orientation, so each orientation's
        // layout must declare the matching widget type; only one of listView and mGridView is
        // assigned, and later methods repeat this check to pick the right one.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            listView = (ListView) getView("gv_user_manager");
            if (getWindow() != null) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // Converts dp to pixels; with density 2.0 the window becomes 684x592 px, truncated
                // by the int cast.
                float density = getContext().getResources().getDisplayMetrics().density;
                int widthPx = (int) (342.0f * density);
                int heightPx = (int) (density * 296.0f);
                layoutParams.width = widthPx;
                layoutParams.height = heightPx;
                getWindow().setAttributes(layoutParams);
                // ColorDrawable(0) is fully transparent, so only the layout's own background
                // shows.
                getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        } else {
            mGridView = (GridView) getView("gv_user_manager");
        }
        tvVersion = (TextView) getView("tv_user_center_version");
        tvAbstract = (TextView) getView("tv_user_center_abstract");
        backIv = (ImageView) getView("fl_base_back");
        // The logo row is hidden only when the config says not to show it; otherwise its layout
        // visibility is left unchanged.
        if (!userCenterConfigBean.isShowXyLogo()) {
            getView("ll_base_logo").setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void initData() {
        List<UserCenterBean> list = getDataList();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            adapterList = new UserCenterListAdapter(list);
            listView.setAdapter(adapterList);
        } else {
            adapter = new UserCenterGridAdapter(list);
            mGridView.setAdapter(adapter);
        }
        // Appends a literal to whatever text the layout already holds, so calling this public
        // method again appends it a second time.
        String content = tvVersion.getText().toString();
        tvVersion.setText(content + "4.3.9");
        tvAbstract.setOnClickListener(v -> {
            openAbstract();
        });
    }

    private void openAbstract() {
        // Uses the owner activity set in the constructor and passes an empty third argument.
        WebViewUt.showH5WebActivity(getOwnerActivity(), userCenterConfigBean.getPrivacyAbstractUrl(), "");
    }

    private void initEvent() {
        backIv.setOnClickListener(v -> dismiss());
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // position indexes the adapter's list, which follows the order built in
                // getDataList.
                UserCenterBean bean = (UserCenterBean) adapterList.getItem(position);
                openPage(bean);
            });
        } else {
            mGridView.setOnItemClickListener((parent, view, position, id) -> {
                UserCenterBean bean = (UserCenterBean) adapter.getItem(position);
                openPage(bean);
            });
        }
    }


    private void openPage(UserCenterBean bean) {
        // Three types get dedicated handling; every other type, meaning the four document entries,
        // opens the item's URL as a web page.
        switch (bean.getType()) {
            case CANCEL_AUTHORIZATION:
                ShowUt.showCancelAuthorization(getOwnerActivity(), listener);
                break;
            case CANCEL_JURISDICTION:
                jumpPermissionPage();
                break;
            case SWITCH_ACCOUNT:
                // Dismisses before notifying, so the listener runs with the menu already closed.
                dismiss();
                logoutListener.onLogout();
                break;
            default:
                WebViewUt.showH5WebActivity(getOwnerActivity(), bean.getUrl(), "");
                break;
        }
    }

    public void jumpPermissionPage() {
        try {
            // Opens this app's details page in system settings; if starting it throws, the general
            // settings screen is opened instead.
            Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            getContext().startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            getContext().startActivity(intent);
        }
    }

    private List<UserCenterBean> getDataList() {
        // Entries are added in display order; the last three carry an empty URL because openPage
        // handles them by type and never reads it.
        List<UserCenterBean> userCenterBeanList = new ArrayList<>();
        //用户服务协议
        userCenterBeanList.add(makeUserItem("xt_common_user_agreement1", "xt_common_icon_user_agreement", userCenterConfigBean.getUserAgreementUrl(), UserCenterBean.ItemType.USER_AGREEMENT));
        //用户隐私政策
        userCenterBeanList.add(makeUserItem("xt_common_privacy_policy1", "xt_common_icon_user_privacy_policy", userCenterConfigBean.getPrivacyPolicyUrl(), UserCenterBean.ItemType.PRIVACY_POLICY));
        //信息收集清单
        userCenterBeanList.add(makeUserItem("xt_common_information_collection", "xt_common_icon_information_collection", userCenterConfigBean.getExpressUrl(), UserCenterBean.ItemType.EXPRESS));
        //第三方信息共享清单
        userCenterBeanList.add(makeUserItem("xt_common_third_information", "xt_common_icon_third_information", userCenterConfigBean.getThirdExpressUrl(), UserCenterBean.ItemType.THIRD_EXPRESS));
        //取消授权
        userCenterBeanList.add(makeUserItem("xt_common_cancel_authorization_title", "xt_common_cancel_auth", "", UserCenterBean.ItemType.CANCEL_AUTHORIZATION));
        //取消权限
        userCenterBeanList.add(makeUserItem("xt_common_cancel_jurisdiction", "xt_common_icon_cancel_juri", "", UserCenterBean.ItemType.CANCEL_JURISDICTION));
        //切换账号
        userCenterBeanList.add(makeUserItem("xt_common_switch_account", "xt_common_icon_switch_account", "", UserCenterBean.ItemType.SWITCH_ACCOUNT));
        return userCenterBeanList;
    }


    private UserCenterBean makeUserItem(String titleId, String iconId, String url, UserCenterBean.ItemType type) {
        UserCenterBean userCenterBean = new UserCenterBean();
        // Both names are resolved to a drawable id and a string at runtime through ResourceUtils
        // against the dialog's context.
        userCenterBean.setTitleIconId(ResourceUtils.getDrawableId(getContext(), iconId));
        userCenterBean.setTitleText(ResourceUtils.getValueStringByResId(getContext(), titleId));
        userCenterBean.setType(type);
        userCenterBean.setUrl(url);
        return userCenterBean;
    }

}
