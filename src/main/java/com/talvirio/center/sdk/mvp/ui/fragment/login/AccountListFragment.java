/*
 * A login screen that lists the cached accounts from the launching intent, lets the user choose or
 * delete one, and logs in with the chosen account through the presenter; other buttons lead to
 * other login modes. The selected UserBean and the name label are updated together. getAccount
 * reads the label back, so the login and re-login paths send the shown name. Tapping the header
 * toggles the history ListView and rotates the arrow icon to match. onViewCreated creates the
 * presenter and the WeChat helper, then calls initView before initData, because initData reads the
 * views. The presenter's callbacks close all activities on success or send the user to the right
 * re-login page.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.HistoryAccountListBean;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.LocalCacheBean;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.center.sdk.mvp.inter.IAccountList;
import com.talvirio.center.sdk.mvp.presenter.AccountListPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.XHHDLogger;

import java.util.List;

public class AccountListFragment extends BaseFragment implements IAccountList.View {
    /**
     * Intent extra key; the launching activity's intent must carry a LocalCacheBean under this
     * key.
     */
    public static final String ACCOUNT_LIST = "accountList";
    private Button btnLogin;
    /**
     * The selected history entry, starting as the first cached user; the presenter reads it
     * through getUserBean and isAccountMobile.
     */
    private UserBean userBean;
    private List<UserBean> list;
    /**
     * True while the history list is visible; the header click handler reads it to decide whether
     * to show or hide the list.
     */
    private boolean isListPopWinShowing = false;
    private TextView btnAccountLogin;
    private ImageView ivExpandIcon;
    private TextView btnOtherModeLogin;
    private FrameLayout flAccountListAccounts;
    private FrameLayout flWxlogin;
    private AccountListPresenter presenter;
    /**
     * True only when the WeChat helper reports success and the init config turns on WeChat login.
     */
    private boolean isUseWx;

    private WechatHelper wechatHelper;
    private TextView tvAccountListName;
    private ListView listView;
    private ImageView ivTitleIcon;

    /**
     * Created with the fragment, before any view exists. Its callbacks use the views, so they can
     * only run after initView and initListHistory.
     */
    private final LoginListAdapter listAdapter = new LoginListAdapter(new LoginListAdapter.OnItemClickListener() {
        @Override
        public void onSelected(int position) {//选中某条账号记录
            // Entries with reg source "3" and a non-empty WeChat name show that name; all other
            // entries show the account.
            userBean = (UserBean) listAdapter.getItem(position);

            if ("3".equals(userBean.getRegSource()) && !TextUtils.isEmpty(userBean.getWeixin())) {
                tvAccountListName.setText(userBean.getWeixin());
            } else {
                tvAccountListName.setText(userBean.getAccount());
            }
            // Cache type 1 selects the mobile icon; any other value selects the account icon.
            if (userBean.getCacheType() == 1) {
                ivTitleIcon.setImageResource(resourceID.drawable("xt_love_mobile_list_icon_mobile"));//手机图标
            } else {
                ivTitleIcon.setImageResource(resourceID.drawable("xt_love_mobile_list_icon_account"));//账号图标
            }

            // Selecting an entry also collapses the list and turns the arrow back.
            hintListHistory();
        }

        @Override
        public void onRemoved(int position) {//移除某条账号历史记录
            // Nothing is removed unless the user confirms the warning dialog.
            ShowUt.showWarnDialog(getActivity(), "xt_love_delete_account_record", new XtDialog.XtDialogCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onComfirm() {
                    UserBean user = (UserBean) listAdapter.getItem(position);

                    // The key follows the same rule as the shown name. Comparing it
                    // with the shown name tells whether the removed entry is the current
                    // selection.
                    String account = user.getAccount();
                    if ("3".equals(user.getRegSource()) && !TextUtils.isEmpty(user.getWeixin())) {
                        account = user.getWeixin();
                    }
                    // The match must be found before the item is removed, because after removal
                    // the position points to a different entry.
                    boolean isRemoveFromList = TextUtils.equals(getAccount(), account);

                    listAdapter.removeItem(position);
                    int itemCount = listAdapter.getCount();
                    Logger.d("账号列表移除 " + position + "； count = " + itemCount);
                    // When the removed entry was the selection and others remain, the first
                    // remaining entry becomes selected and its name is shown.
                    if (isRemoveFromList && itemCount > 0) {
                        userBean = (UserBean) listAdapter.getItem(0);
                        if ("3".equals(userBean.getRegSource()) && !TextUtils.isEmpty(userBean.getWeixin())) {
                            tvAccountListName.setText(userBean.getWeixin());
                        } else {
                            tvAccountListName.setText(userBean.getAccount());
                        }
                    }
                    // The entry is dropped from the adapter first and then from the persistent
                    // account cache.
                    AccountCacheUtil.removeUser(user);
                    // Once the last entry is gone, the account-login page (code 2) opens with
                    // source_type 1 and this screen finishes.
                    if (itemCount == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("source_type", 1);
                        CrustFragmentActivity.startCrustActivity(getActivity(), 2, intent);

                        finish();
                    } else if (itemCount >= 2) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
                        params.height = dip2px(56.0F);
                        listView.setLayoutParams(params);
                    }
                }
            });
        }

        @Override
        public void onResume() {

        }
    });

    /**
     * Going from 180 to 360 degrees ends at the same angle as 0, so the arrow returns to its rest
     * position. showListHistory turns it from 0 to 180.
     */
    private void hintListHistory() {
        isListPopWinShowing = false;
        listView.setVisibility(View.GONE);
        onExpandIconRotation(180, 360);
    }

    private void showListHistory() {
        isListPopWinShowing = true;
        listView.setVisibility(View.VISIBLE);
        onExpandIconRotation(0, 180);
    }

    private void onExpandIconRotation(int from, int to) {
        // One rotation animator runs for 800 ms; it is wrapped in an AnimatorSet but plays on its
        // own.
        ObjectAnimator oa = ObjectAnimator.ofFloat(ivExpandIcon, "rotation", new float[]{from, to});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(800);
        animatorSet.playSequentially(oa);
        animatorSet.start();
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    /**
     * Needs the views from initView. It wires the buttons, selects the first cached user and fills
     * the history list.
     */
    private void initData() {
        btnLogin.setEnabled(true);
        btnLogin.setText(resourceID.stringValue("xt_love_text_login"));

        flAccountListAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isListPopWinShowing) {
                    hintListHistory();
                } else {
                    showListHistory();
                }
            }
        });

        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //登陆
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onLogin();

            }
        });
        //其他方式登录
        btnOtherModeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XHHDLogger.getInstance().i("其他方式登录，是否打开闪验isOpenShanyan&isShowBack："+DataCenter.getInstance().isOpenShanyan()+"&"+DataCenter.getInstance().isShowBack());
                // When DataCenter reports isOpenShanyan, XoCore.doShanyanLogin handles login;
                // otherwise page code 1 opens.
                if (DataCenter.getInstance().isOpenShanyan()){
                    XoCore.getInstance().doShanyanLogin(getActivity());
                }else {
                    CrustFragmentActivity.startCrustActivity(getActivity(), 1);
                }

            }
        });

        //账号登录
        btnAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通过账号重新登录的方式
                CrustFragmentActivity.startCrustActivity(getActivity(), 2);
            }
        });

        // If the extra is missing, .list is read from null and throws; if the list is empty,
        // get(0) throws.
        list = ((LocalCacheBean) getActivity().getIntent().getSerializableExtra(ACCOUNT_LIST)).list;
        userBean = list.get(0);
        if ("3".equals(userBean.getRegSource()) && !TextUtils.isEmpty(userBean.getWeixin())) {
            tvAccountListName.setText(userBean.getWeixin());
        } else {
            tvAccountListName.setText(userBean.getAccount());
        }
        if (userBean.getCacheType() == 1) {
            ivTitleIcon.setImageResource(resourceID.drawable("xt_love_mobile_list_icon_mobile"));//手机图标
        } else {
            ivTitleIcon.setImageResource(resourceID.drawable("xt_love_mobile_list_icon_account"));//账号图标
        }
        // Runs after userBean and the label are set, so the adapter's first selection matches the
        // header.
        initListHistory();

    }


    /**
     * Uses the same height rule as removal: a fixed 56 dp from two entries up, and the layout's
     * own height for a single entry.
     */
    private void initListHistory() {
        listAdapter.setUserData(list);
        listView.setAdapter(listAdapter);
        if (listAdapter.getCount() >= 2) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            params.height = dip2px(56.0F);
            listView.setLayoutParams(params);
        }
    }

    private void initView() {
        flAccountListAccounts = getView("ll_account_list_accounts");
        btnLogin = getView("btn_account_list_login");
        tvAccountListName = getView("tv_account_list_name");
        btnOtherModeLogin = getView("btn_account_list_other_mode_login");
        ivExpandIcon = getView("iv_account_list_expand_icon");
        listView = getView("lv_account_history_list");
        ivTitleIcon = getView("iv_account_list_title_icon");
        btnAccountLogin = getView("btn_account_livt_account_login");
        flWxlogin = getView("fl_account_list_wxlogin");
    }

    @Override
    public String getTitleResName() {
        return "xt_love_account_list";
    }

    public static AccountListFragment newInstance() {
        return new AccountListFragment();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_account_list";
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        int width = view.getWidth();
        int height = -view.getHeight();
        XHHDLogger.getInstance().d("宽度为"+width+"高度为"+height);


        view.getHeight();
        presenter = new AccountListPresenter(this);
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        // The WeChat helper is created with the app id from the init config and the application
        // context.
        wechatHelper = ApiMiddle.getInstance().createWXApi(DataCenter.getInstance().getApplication(), initConfig.wxAppid);
        isUseWx = wechatHelper.isSuccessful() && initConfig.isUseWxLogin;

        // The views must be found before initData wires listeners and sets the label.
        initView();
        initData();

    }

    @Override
    public boolean isAgreePrivacyAndAgreement() {
        return isAgreePrivacyAgreement();
    }

    @Override
    public void onWxSuccess() {
        closeAllActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        //横屏制定窗口大小
        if (ScreenOrientationUtil.isLandscape(getContext())){
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            float xdpi = getResources().getDisplayMetrics().density;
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
    public boolean isAccountMobile() {
        // True when nothing is selected or the cache type is anything other than 2. For example,
        // type 1 takes the mobile re-login path and type 2 takes the account path.
        return userBean == null || userBean.getCacheType() != 2;
    }

    @Override
    public UserBean getUserBean() {
        return userBean;
    }

    @Override
    public String getAccount() {
        // Returns the label text, which is the WeChat name for reg-source "3" entries that have
        // one, and is not always the account field.
        return tvAccountListName.getText().toString();
    }

    @Override
    public HistoryAccountListBean getHistoryBean() {
        return null;
    }


    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    @Override
    public void fastGameSuccess() {

        // The tip is filled with the account and password that DataCenter holds, in that order,
        // through the string resource's format.
        String account = DataCenter.getInstance().getAccount();
        String pwd = DataCenter.getInstance().getPassword();
        String tips = String.format(resourceID.stringValue("xt_love_guest_login_tip_content"), account, pwd);

        ShowUt.showDialogContent(getActivity(), tips, "xt_love_bind_mobile", "xt_love_start_game", new XtDialog.XtDialogCallback() {

            // The cancel button, "start game", lets the presenter continue into the game.
            @Override
            public void onCancel() {
                presenter.clickStartGame();
            }

            @Override
            public void onComfirm() {
                // Sets the presenter's phone-change listener before opening the bind-mobile page
                // (code 14).
                closeAllActivity();
                presenter.setChangePhoneListener();//设置更换绑定手机的监听
                CrustFragmentActivity.startCrustActivity(getActivity(), 14);//绑定手机
            }
        });
    }

    @Override
    public void tokenInvalid() {
        // The no-argument form shows no expiry toast.
        tokenInvalid(false);
    }

    @Override
    public void tokenInvalid(boolean hasToast) {
        if (hasToast) {
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_token_be_overdue"));
        }

        // Mobile entries re-login through isOpenShanyan's XoCore path, or through page 1 with the
        // label text as "mobile". Account entries open page 2 with source_type 1 and the label
        // text as "account".
        if (isAccountMobile()) {
            if (DataCenter.getInstance().isOpenShanyan()) {//打开闪验sdk重新登陆
                XoCore.getInstance().doShanyanLogin(getActivity());
            } else {//手机号登录
                Intent intent = new Intent();
                intent.putExtra("mobile", getAccount());

                CrustFragmentActivity.startCrustActivity(getActivity(), 1, intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("source_type", 1);
            intent.putExtra("account", getAccount());
            CrustFragmentActivity.startCrustActivity(getActivity(), 2, intent);

        }
    }


}
