/*
 * Serves as the SDK's single entry point, connecting the host app's lifecycle to login, logout,
 * account binding and WeChat sharing. onApplicationCreate runs first: it may set up WeChat and
 * one-tap phone verification, then queues a migration of older cached accounts through
 * HttpManager. initialize then records the game activity and config and sets isInit, which doLogin
 * needs before it does anything. Most shared state lives in the DataCenter singleton, which these
 * methods read and clear. Login results come back through onSdkLoginSuc, which may first send the
 * user through real-name verification before onLoginCallback reaches the host's listener.
 */
package com.talvirio.center.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.LocalCacheBean;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.listener.ActivityCallbacks;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.listener.IWechatShareListener;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.WelcomeDialog;
import com.talvirio.center.sdk.mvp.ui.fragment.login.WxBindMobileFragment;
import com.talvirio.center.sdk.plugin.ShanyanVerifyTask;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.task.AutoLoginTask;
import com.talvirio.center.sdk.task.CheckEnterTask;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.CheckNotNull;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.diskcache.Cache;
import com.talvirio.center.sdk.utils.diskcache.DiskCache;
import com.talvirio.center.sdk.utils.works.BindWechat;
import com.talvirio.common.Ut;
import com.talvirio.common.inter.IShareWxListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.shanyan.ShanyanHelper;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.network.HttpManager;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.ProcessWebviewDir;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.RootUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.AppUtil;
import com.talvirio.plugin_framework.beab.ConfigureBean;
import com.talvirio.plugin_framework.callback.IShanYanInitListener;

import java.util.List;
import java.util.Map;

/**
 * Overrides XoSDK's public entry points; the private constructor and the holder class below leave
 * getInstance as the only way to obtain the instance.
 */
public final class XoCore extends XoSDK {
    private LoginListener loginListener;
    private LogoutListener mLogoutListener;

    /**
     * Set only at the end of initialize, after every config check has run; doLogin silently
     * returns while this is false.
     */
    private boolean isInit = false;
    /**
     * Makes initShanyan's setup run at most once per process, even when that one attempt ends
     * early because the app id is missing.
     */
    private boolean isInitShanYan = false;

    private XoCore() {

    }

    /**
     * Holder idiom: the JVM initializes this class, and so INSTANCE, on the first getInstance
     * call, and class-initialization locking means concurrent first calls all get the same
     * instance.
     */
    private static class XoCoreInstance {
        private final static XoCore INSTANCE = new XoCore();
    }

    public static XoCore getInstance() {
        return XoCoreInstance.INSTANCE;
    }

    @Override
    public void onApplicationCreate(Application application, InitConfig initBean) {
        // Stored before anything else because cache and the later calls read the application back
        // through DataCenter.
        DataCenter.getInstance().setApplication(application);
        // WeChat and one-tap setup run only when a config is given and the user has already agreed
        // to the privacy terms; otherwise neither is touched here.
        if (initBean != null&&initBean.isAgreePrevacy()) {
            Logger.d("在AppCreate初始化微信:" + initBean.wxAppid);
            final boolean isWxInited = ApiMiddle.getInstance().createWXApi(application, initBean.wxAppid).isSuccessful();
            // One-tap verification is told that WeChat login is usable only when the WeChat API
            // was created successfully and the config enables WeChat login.
            initShanyan(application, isWxInited && initBean.isUseWxLogin, initBean.getShanyanAppId());
        }
        application.registerActivityLifecycleCallbacks(new ActivityCallbacks());
        // The account migration is handed to HttpManager.executeMain instead of running inline in
        // onApplicationCreate.
        HttpManager.executeMain(new Runnable() {

            @Override
            public void run() {
                cache(application);
            }
        });
    }

    @Override
    public void cleanAutoLogin() {
        // Removes both the cached auto-login user and the raw automatic_login preference, so the
        // stored auto-login entry is gone from both places.
        AccountCacheUtil.removeCacheUser();
        Ut.remove(DataCenter.getInstance().getGameMainActivity(), "automatic_login");
    }

    @Override
    public void cleanLoginData() {
        // Resets the in-memory login state first, then the persisted auto-login data through
        // cleanAutoLogin.
        DataCenter.getInstance().setLogined(false);
        DataCenter.getInstance().setCurrUserBean(null);
        cleanAutoLogin();
    }

    /**
     * Removes every stored token, whereas cleanAutoLogin removes only the auto-login user.
     */
    public void cleanToken() {
        AccountCacheUtil.removeAllToken();
    }

    /**
     * Converts account data from older storage into AccountCacheUtil users. The account and phone
     * lists become UserBeans, and a legacy automatic_login string becomes the login user; then the
     * old entries are deleted. After that, DiskCache objects under local_cache and automatic_login
     * are copied into preferences.
     */
    private void cache(Application application) {
        final List<String> accountList = AccountCacheUtil.getAccountList();
        final List<String> phoneList = AccountCacheUtil.getPhoneList();

        // Each plain account becomes a UserBean with cache type 2 saved under ACCOUNT_TYPE; the
        // phone loop below does the same with type 1 and PHONE_TYPE, and also sets the intact
        // mobile.
        for (String accountStr : accountList) {
            String token = AccountCacheUtil.getTokenByAccount(accountStr);
            String xyid = AccountCacheUtil.getXyidByAccount(accountStr);
            final UserBean userBean = new UserBean();
            userBean.setToken(token);
            userBean.setXyid(xyid);
            userBean.setAccount(accountStr);
            userBean.setCacheType(2);
            AccountCacheUtil.saveUser(EnumType.Cache.ACCOUNT_TYPE, userBean);

            try {
                String openId = Ut.getStringParam(DataCenter.getInstance().getApplication(), "open_id", "");
                if (!StringUtil.isStringEmpty(openId)) {
                    Ut.setStringParam(DataCenter.getInstance().getApplication(), "open_id", xyid);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }

        for (String accountPhone : phoneList) {
            // Phone entries look up their token and xyid through the same account-keyed getters as
            // plain accounts, using the phone number as the key.
            String token = AccountCacheUtil.getTokenByAccount(accountPhone);
            String xyid = AccountCacheUtil.getXyidByAccount(accountPhone);
            final UserBean userBean = new UserBean();
            userBean.setToken(token);
            userBean.setXyid(xyid);
            userBean.setAccount(accountPhone);
            userBean.setIntactMobile(accountPhone);
            userBean.setCacheType(1);
            AccountCacheUtil.saveUser(EnumType.Cache.PHONE_TYPE, userBean);

            try {
                String openId = Ut.getStringParam(DataCenter.getInstance().getApplication(), "open_id", "");
                if (!StringUtil.isStringEmpty(openId)) {
                    Ut.setStringParam(DataCenter.getInstance().getApplication(), "open_id", xyid);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }

        final String autoLogin = Ut.getStringParam(application, "automatic_login", "");
        Logger.d("main  automatic : " + autoLogin);
        // The legacy value is split on '&' into cache type, account, xyid and token, in that
        // order. For example, "T&acc&id&tok" gives account "acc", xyid "id" and token "tok", with
        // "T" passed to EnumType.Cache.obtain. A value with fewer than three '&' separators throws
        // ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(autoLogin)) {
            final String[] split = autoLogin.split("&");
            final EnumType.Cache cacheType = EnumType.Cache.obtain(split[0]);
            final String account = split[1];
            final String xyid = split[2];
            final String token = split[3];

            final UserBean userBean = new UserBean();
            userBean.setEnumType(cacheType);
            userBean.setToken(token);
            userBean.setXyid(xyid);
            userBean.setAccount(account);

            AccountCacheUtil.saveLoginUser(userBean);

            try {
                String openId = Ut.getStringParam(DataCenter.getInstance().getApplication(), "open_id", "");
                if (!StringUtil.isStringEmpty(openId)) {
                    Ut.setStringParam(DataCenter.getInstance().getApplication(), "open_id", xyid);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // The legacy token, list and automatic_login entries are removed only after all the
        // conversions above have run, so an exception earlier leaves them in storage.
        AccountCacheUtil.removeAllToken();
        AccountCacheUtil.removeAllAccountMobile();
        Ut.remove(application, "automatic_login");


        // Each DiskCache object is copied only when the matching preference is still empty, so
        // existing preference data wins and the disk entry is then left in place.
        final Cache diskCache = DiskCache.get(application);
        final Object localCache = diskCache.getObject("local_cache");
        if (null != localCache) {
            final LocalCacheBean cacheBean = (LocalCacheBean) localCache;
            final List<UserBean> list = cacheBean.list;
            if (null != list && list.size() > 0) {
                // If serialization throws, the exception is only printed and the disk entry stays,
                // because remove comes after setStringParam.
                if (TextUtils.isEmpty(Ut.getStringParam(application, "local_cache", ""))) {
                    try {
                        final String json = GsonUtil.toJsonStringWithGson(cacheBean);
                        Logger.d("saveUser:" + json);
                        Ut.setStringParam(application, "local_cache", json);
                        diskCache.remove("local_cache");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        final Object automaticLogin = diskCache.getObject("automatic_login");
        if (null != automaticLogin) {
            // Checks the tokenAutLogin key, not automatic_login, which was already removed above.
            if (TextUtils.isEmpty(Ut.getStringParam(application, "tokenAutLogin", ""))) {
                AccountCacheUtil.saveLoginUser((UserBean) automaticLogin);
                diskCache.remove("automatic_login");
            }
        }

    }

    @Override
    public void openWelcomeActivity() {
        // Shows the dialog on the game's main activity recorded by initialize, not on the top SDK
        // activity.
        final Activity gameMainActivity = DataCenter.getInstance().getGameMainActivity();
        new WelcomeDialog(gameMainActivity).show();
    }

    /**
     * Top of SdkActivityManager's stack, which may be null; onBackPressed and doLogin check for
     * that before using it.
     */
    private Activity getActivity() {
        return SdkActivityManager.getInstance().getTopActivity();
    }


    @Override
    public void onCheckedAgreement(boolean checked) {
        // Persists the privacy-agreement checkbox under center_agree_privacy, using the current
        // top activity as the context.
        Ut.setBoolParam(getActivity(), "center_agree_privacy", checked);
    }

    @Override
    public void onBackPressed(XtDialog.XtDialogCallback listener) {
        final Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        // Shows a quit confirmation built from the xt_love_quit_game_tip_content resource; the
        // caller's callback receives the user's choice.
        ShowUt.showWarnDialog(activity, "xt_love_quit_game_tip_content", true, listener);
    }

    @Override
    public void initTomato(Activity activity, InitConfig initBean, final InitializeListener listener) {
        // initTomato and initDalmetro differ only in the isDalmeTro flag they pass to initialize,
        // which stores it in DataCenter.
        initialize(activity, false, initBean, listener);
    }

    @Override
    public void initDalmetro(Activity activity, InitConfig initConfig, final InitializeListener listener) {
        initialize(activity, true, initConfig, listener);
    }

    /**
     * Stores the activity, the flag and the config in DataCenter before validating the app key,
     * app id, cid and channel, so a check that throws leaves them stored but isInit false. A
     * rooted device only triggers a warning dialog; initialization still completes, and the
     * listener receives code 0.
     */
    public void initialize(Activity activity, boolean isDalmeTro, InitConfig initBean, final InitializeListener listener) {
        CheckNotNull.checkNotNull(activity);
        CheckNotNull.checkNotNull(initBean);
        DataCenter.getInstance().setGameMainActivity(activity);

        DataCenter.getInstance().setDalmetroSdk(isDalmeTro);

        DataCenter.getInstance().setInitConfig(initBean);

        Logger.i("AAA mContext " + activity);

        CheckNotNull.dataNotNull(initBean.getAppkey());
        CheckNotNull.dataNotNull(initBean.getAppid());
        CheckNotNull.dataNotNull(initBean.getCid());
        CheckNotNull.dataNotNull(initBean.getChannel());

        // 检测是否root过
        onDeviceRoot(activity);

        Logger.i("AAA init is OK");
        isInit = true;
        if (listener != null) {
            listener.initback(0);
        }
    }

    /**
     * Does its work only when the current process name from ProcessWebviewDir equals the package
     * name; any other process returns without touching isInitShanYan. An empty app id or an
     * unsuccessful ShanyanHelper marks one-tap as unavailable. Otherwise the helper is stored
     * before init is called.
     */
    public void initShanyan(Application application, boolean isWxInited, String shanyanAppId) {
        if (application.getPackageName().equals(ProcessWebviewDir.getCurrentName())) {
            if (isInitShanYan) {
                return;
            }
            // Set before the app id check, so even a missing id uses up the single attempt.
            isInitShanYan = true;
            if (StringUtil.isStringEmpty(shanyanAppId)) {
                DataCenter.getInstance().setShanyanAvailable(false);
                return;
            }
            XHHDLogger.getInstance().d("闪验初始化");
            final ShanyanHelper shanyanHelper = new ShanyanHelper();
            final boolean isShanyanInited = shanyanHelper.isSuccessful();
            if (isShanyanInited) {
                // 闪验是否初始化成功
                DataCenter.getInstance().setShanyanHelper(shanyanHelper);
                if (application.getPackageName().equals(ProcessWebviewDir.getCurrentName())) {
                    shanyanHelper.init(application, shanyanAppId, false, isWxInited, new IShanYanInitListener() {
                        @Override
                        public void onFail() {
                            // A later init failure clears both the availability flag and the
                            // stored helper, so DataCenter no longer offers one-tap login.
                            DataCenter.getInstance().setShanyanAvailable(false);
                            DataCenter.getInstance().setShanyanHelper(null);
                        }
                    });
                }
            } else {
                DataCenter.getInstance().setShanyanAvailable(false);
            }
        }
    }

    /**
     * The app name fills the format placeholder in the xt_love_device_root_tip resource before the
     * dialog is shown.
     */
    private void onDeviceRoot(Activity activity) {
        final boolean root = RootUtil.isDeviceRooted();
        if (root) {
            String content = ResourceUtils.getValueStringByResId(activity, "xt_love_device_root_tip");
            content = String.format(content, AppUtil.getAppName(activity));
            ShowUt.showDialogContent(activity, content, null);
        }
    }

    @Override
    public void doLogin() {
        // Tries one route in priority order. A cached user starts AutoLoginTask and returns.
        // Otherwise a non-empty local account list opens fragment 3 with that list. Failing that,
        // one-tap login is used if enabled, and the regular login screen if not.
        final Activity activity = getActivity();
        if (null == activity || !isInit) {
            return;
        }

        Logger.i("activity : " + activity);

        boolean doAutoLogin = doAutoLogin(activity);
        if (doAutoLogin) {
            return;
        }
        final LocalCacheBean localCache = AccountCacheUtil.getLocalCache();
        if (localCache != null && localCache.list != null && localCache.list.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("accountList", localCache);
            CrustFragmentActivity.startCrustActivity(activity, 3, intent);
        } else if (DataCenter.getInstance().isOpenShanyan()) {
            //执行闪验登录
            doShanyanLogin(activity);
        } else {
            doSdkLogin(activity);
        }

        // Tracked only for the routes that show UI, because the auto-login route has already
        // returned.
        UploadTrackSdk.logShowSdkLoginEvent(activity);

    }

    /**
     * Returns true as soon as an AutoLoginTask starts, so the caller skips the login UI; the
     * task's outcome is not awaited here.
     */
    private boolean doAutoLogin(Activity activity) {
        final UserBean cacheUser = AccountCacheUtil.getCacheUser();
        if (cacheUser == null) {
            return false;
        }
        Logger.d("main  AutoLogin : " + cacheUser.toString());
        new AutoLoginTask(activity, cacheUser).start();
        return true;
    }

    public void doShanyanLogin(final Activity activity) {
        // On failure, a failure caused by a click is tracked, and a toast appears only if the
        // one-tap page was open. In every case the user falls back to the regular SDK login.
        ShanyanVerifyTask.quickLogin(activity, new PhoneVerifyListener() {
            @Override
            public void quickLoginFail(boolean isLoginPage, boolean isClick, String errorMsg) {
                if (isClick) {
                    UploadTrackSdk.logShanyanLoginEvent(activity, false, errorMsg);
                }

                if (isLoginPage) {
                    ShowUt.makeToast(activity, "一键登录失败", 1);
                }

                doSdkLogin(activity);
            }

            @Override
            public void quickLoginSuc() {
                Ut.AppSdkActionEvent("sdk_shanyan_login_success", activity, null);

            }

            @Override
            public void showShanyan(boolean isSDKLogin, String mobile) {
                // Stores isSDKLogin as DataCenter's show-back flag; the show event is tracked only
                // in the SDK-login case.
                DataCenter.getInstance().setShowBack(isSDKLogin);
                if (isSDKLogin) {
                    Ut.AppSdkActionEvent("sdk_shanyan_show", activity, null);
                }

            }
        });

    }

    /**
     * Opens fragment 1 through doTomatoLogin whatever Dalmetro flag initialize stored.
     */
    public void doSdkLogin(Activity activity) {
        doTomatoLogin(activity);
    }

    private void doTomatoLogin(Activity activity) {
        CrustFragmentActivity.startCrustActivity(activity, 1);
    }

    private void doDalmetroLogin(Activity activity) {
        final InitConfig initBean = DataCenter.getInstance().getInitConfig();
        ApiMiddle.getInstance().createWXApi(DataCenter.getInstance().getApplication(), initBean.wxAppid)
                .isSuccessful();
    }

    public void setWxName(String wxName) {
        DataCenter.getInstance().setWeixinName(wxName);
    }

    /**
     * Clears the same in-memory user state as doLogout plus the stored login data, closes SDK
     * activities and resets ApiMiddle. It then calls doLogin instead of notifying the logout
     * listener.
     */
    public void onSwitchAccount() {
        XHHDLogger.getInstance().d("onSwitchAccount");
        DataCenter.getInstance().setIsLogBindMob(false);
        DataCenter.getInstance().customerBean = null;
        DataCenter.getInstance().setAccountBean(null);
        DataCenter.getInstance().setCurrUserBean(null);
        DataCenter.getInstance().setEnumTypeCache(null);
        DataCenter.getInstance().setWeixinName("");

        cleanLoginData();
        DataCenter.getInstance().setJsonMobileAccountList(null);
        SdkActivityManager.getInstance().deleteAllActivity();
        ApiMiddle.getInstance().setPartnerid(null);
        ApiMiddle.getInstance().outCurrentUser(DataCenter.getInstance().getGameMainActivity());
        // Empty role data replaces the previous player's role in DataCenter.
        onRoleData("", "", "", "");
        ApiMiddle.getInstance().deleteAlias(DataCenter.getInstance().getApplication(), 1245);
        doLogin();
    }

    @Override
    public void doLogout() {
        // The switch-account event is tracked before any state is cleared, and the host's logout
        // listener is called last, after DataCenter and ApiMiddle are reset.
        Ut.AppSdkActionEvent("sdk_switch_accounts_success", DataCenter.getInstance().getGameMainActivity(), null);

        XHHDLogger.getInstance().d("doLogout");
        cleanLoginData();
        DataCenter.getInstance().setIsLogBindMob(false);
        SdkActivityManager.getInstance().deleteAllActivity();
        ApiMiddle.getInstance().setPartnerid(null);
        ApiMiddle.getInstance().outCurrentUser(DataCenter.getInstance().getGameMainActivity());
        DataCenter.getInstance().customerBean = null;
        DataCenter.getInstance().setAccountBean(null);
        DataCenter.getInstance().setCurrUserBean(null);
        DataCenter.getInstance().setEnumTypeCache(null);
        DataCenter.getInstance().setWeixinName("");
        DataCenter.getInstance().setJsonMobileAccountList(null);
        onRoleData("", "", "", "");
        ApiMiddle.getInstance().deleteAlias(DataCenter.getInstance().getApplication(), 1235);
        if (null != mLogoutListener) {
            mLogoutListener.onLogout();
        }
    }

    @Override
    public void onRoleData(String roleId, String roleName, String roleLevel, String zoneId) {
        DataCenter.getInstance().setRoleData(roleId, roleName, roleLevel, zoneId);
    }

    @Override
    public void destroy() {

        Logger.d("sdk执行destroy");

        // Resets only the logged-in flag; listeners, config and cached accounts stay as they are.
        DataCenter.getInstance().setLogined(false);
    }


    /**
     * The bind, welcome, privacy and purchase listeners are kept in DataCenter, while the login
     * and logout listeners are kept in this singleton's fields.
     */
    public void setBindListener(IBindAccountListener listener) {
        DataCenter.getInstance().setBindAccountListener(listener);
    }


    @Override
    public void setWelcomeListener(IWelcomeListener listener) {
        DataCenter.getInstance().setWelcomeListener(listener);
    }


    @Override
    public void setPrivacyListener(IPrivacyListener listener) {
        DataCenter.getInstance().setPrivacyListener(listener);
    }


    @Override
    public void setPurchaseListener(IpurchaseListener listener) {
        DataCenter.getInstance().setIpurchaseListener(listener);
    }

    @Override
    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void setLogoutListener(LogoutListener listener) {
        mLogoutListener = listener;
    }

    /**
     * 成功登录到服务器后回调客户CP的登陆方法
     */
    public void onLoginCallback(EnumType.Cache cacheType, UserBean userBean) {
        // If an AccountBean is already in DataCenter, the host receives that object; otherwise it
        // receives the cache type and user. With no listener set, the result is dropped.
        if (null != loginListener) {
            final AccountBean accountBean = DataCenter.getInstance().getAccountBean();
            if (null != accountBean) {
                loginListener.onSuccess(accountBean);
            } else {
                loginListener.onSuccess(cacheType, userBean);
            }
        }
    }

    public void onSdkLoginSuc(EnumType.Cache cacheType, UserBean userBean) {
        UploadTrackSdk.logSdkLoginEvent(true, "成功");

        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        // The status comes from the anti-addiction config and defaults to 2 when no config is
        // loaded; a loaded config must carry antiAddictionBean, which is read without a null
        // check.
        final int verifyStatus = null != configureBean ? configureBean.antiAddictionBean.status : 2;
        Logger.d("实名规则 status : " + verifyStatus);

        // Verified users with status 2 go through CheckEnterTask, and other statuses go straight
        // to the host. Unverified users with status 1 or 2 are sent to verification, and any other
        // status goes straight to the host. For example, an unverified user with status 0 reaches
        // onLoginCallback at once.
        if (DataCenter.getInstance().isVerified()) {
            if (verifyStatus == 2) {
                new CheckEnterTask().start();
            } else {
                onLoginCallback(cacheType, userBean);
            }
        } else {
            if (verifyStatus == 1
                    || verifyStatus == 2) {
                onVerified();
            } else {
                onLoginCallback(cacheType, userBean);
            }
        }

    }

    private void onVerified() {
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        Intent intent;
        final Activity gameMainActivity;
        final int requestCode;

        // Both branches build the same intent with source_type 1 on the game activity. Only the
        // fragment id differs: 22 when isFastRealName is set, and 10 otherwise, including when
        // there is no config.
        if (null != initConfig && initConfig.isFastRealName) {
            intent = new Intent();
            intent.putExtra("source_type", 1);

            gameMainActivity = DataCenter.getInstance().getGameMainActivity();
            requestCode = 22;

        } else {
            intent = new Intent();
            intent.putExtra("source_type", 1);

            gameMainActivity = DataCenter.getInstance().getGameMainActivity();
            requestCode = 10;
        }
        CrustFragmentActivity.startCrustActivity(gameMainActivity, requestCode, intent);
    }

    /**
     * 调用CP的登录失败的方法。
     */
    public void onSdkLoginFail(String msg) {
        // The failure is tracked even when no login listener is set.
        UploadTrackSdk.logSdkLoginEvent(false, msg);
        if (null != loginListener) {
            loginListener.onFailure(msg);
        }
    }

    /**
     * 调用CP的登录取消的方法实现。
     */
    public void onLoginCancelCallBack() {
        if (null != loginListener) {
            loginListener.onCancel();
        }
    }


    // 账号管理
    @Override
    public void showAccountManage() {
        // Does nothing unless the user is logged in; otherwise it opens fragment 11 on the game
        // activity.
        if (DataCenter.getInstance().isLogined()) {
            CrustFragmentActivity.startCrustActivity(DataCenter.getInstance().getGameMainActivity(), 11);
        }
    }

    /**
     * 绑定账号
     */
    public void bindAccount(String account) {
        // When not logged in, the listener receives (account, false, null) and nothing opens. An
        // account value other than "mobile" or "weixin" does nothing, and the listener is not
        // called.
        final IBindAccountListener bindAccountListener = DataCenter.getInstance().getBindAccountListener();
        if (!DataCenter.getInstance().isLogined()) {
            Logger.d("请先登录");
            if (null != bindAccountListener) {
                bindAccountListener.onBindCallback(account, false, null);
            }
            return;
        }
        final Intent intent;
        final Activity activity;
        final int fragmentId;
        // Switching on a String throws NullPointerException if account is null.
        switch (account) {
            case "mobile":
                final UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
                // A user whose bindMobile is "1" gets a success callback with the current mobile
                // and no UI; otherwise the bind fragment 23 opens in CP-bind mode.
                if (null != currUserBean && "1".equals(currUserBean.getBindMobile())) {
                    if (null != bindAccountListener) {
                        bindAccountListener.onBindCallback(account, true, currUserBean.getMobile());
                    }
                    return;
                }
                intent = new Intent();
                intent.putExtra(WxBindMobileFragment.TYPE, WxBindMobileFragment.CPBIND);
                activity = DataCenter.getInstance().getGameMainActivity();
                fragmentId = 23;
                CrustFragmentActivity.startCrustActivity(activity, fragmentId, intent);
                break;
            case "weixin":
                new BindWechat(account, bindAccountListener).bind();
                break;
        }
    }

    /**
     * 分享小程序
     *
     * @param map           传递参数
     * @param shareListener 分享状态回调
     */
    public void shareMiniProgram(Map<String, String> map, final IWechatShareListener shareListener) {
        // The caller's map is changed in place to add the current xyid before sharing, so it must
        // accept put.
        map.put("xyid", DataCenter.getInstance().getXyid());
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();

        // createWXApi is called on every share with the configured WeChat app id; initialize must
        // have stored the config, or reading wxAppid throws.
        ApiMiddle.getInstance().createWXApi(DataCenter.getInstance().getApplication(), initConfig.wxAppid)
                .shareMedia(map, new IShareWxListener() {
            @Override
            public void onShareCallback(boolean type) {
                if (shareListener != null) {
                    shareListener.onShareMini(type);
                }
            }
        });
    }

    // 打开客户中心
    @Override
    public void showCustomerCenter() {
        // Like showAccountManage, does nothing when the user is not logged in; otherwise it opens
        // fragment 15.
        if (DataCenter.getInstance().isLogined()) {
            CrustFragmentActivity.startCrustActivity(DataCenter.getInstance().getGameMainActivity(), 15);
        }
    }

}
