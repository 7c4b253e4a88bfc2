/*
 * Singleton facade behind TomatoGame: each public method forwards the game's call, mostly
 * unchanged, to ApiCenterFuse, DataCenterFuse, XUser, XPay, XShare, the web-view and dialog
 * helpers or the HTTP tasks. onApplicationCreate rejects a null application or invalid config
 * before storing the config and starting ApiCenterFuse. The deprecated overload copies the old
 * config type into the current one. init runs the Application lifecycle check before validating
 * its arguments. startBrowser and onFacebookPage open a view Intent, and stubs cover features this
 * SDK lacks.
 */
package com.talvirio.gamesdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.inter.IEvaluateListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.bugly.BuglyHelper;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.InitDataConfig;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.check.CheckSelfUtil;
import com.talvirio.gamesdk.listener.BindPhoneListener;
import com.talvirio.gamesdk.listener.SendCodeListener;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.plugin.XShare;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.task.HttpBindPhone;
import com.talvirio.gamesdk.task.HttpSendCode;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.gamesdk.zoo.IPayState;
import com.talvirio.gamesdk.zoo.PayParams;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.gamesdk.zoo.TomatoGameProcessListener;
import com.talvirio.listener.CommunityCallback;
import com.talvirio.listener.DisableAnnoCallback;

import java.io.File;
import java.util.List;

/**
 * TomatoGame 的实现：每个接口转给 ApiCenterFuse / DataCenterFuse / XUser / XPay / XShare。
 */
public final class TomatoGameCore extends TomatoGame {

    //禁止外部new
    private TomatoGameCore() {
        // empty constructor
    }

    /**
     * Holder idiom. TomatoGame.getInstance() returns this, so this class must declare its own
     * static getInstance rather than inherit one.
     */
    public static TomatoGameCore getInstance() {
        return TomatoGameCoreInstance.INSTANCE;
    }

    /**
     * 实例
     */
    private static class TomatoGameCoreInstance {
        /**
         * Built when this nested class is first initialised, on the first getInstance call, which
         * the JVM makes thread-safe without explicit locking.
         */
        private static final TomatoGameCore INSTANCE = new TomatoGameCore();
    }

    // ------------------------------ Application ------------------------------

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        // Null arguments are only logged, with no throwException, so this never throws even with
        // logging on; nothing is forwarded then.
        if (application == null || context == null) {
            Log.e("ToamtoGsdk", "请确认是否按文档接入Application");
        } else {
            ApiCenterFuse.getInstance().onAppAttachBaseContext(application, context);
        }
    }

    @Override
    public void onApplicationCreate(Application application, com.talvirio.plugin_framework.InitDataConfig procallBackConfig) {
        // Checked first: a null application logs and goes to throwException, which throws when
        // logging is on, so the config is never examined.
        if (application == null) {
            Log.e("ToamtoGsdk", "请确认是否按文档接入Application");
            CheckSelfUtil.getInstance().throwException("请确认是否按文档接入Application");
            return;
        }

        // An invalid config is never stored, and ApiCenterFuse.onAppCreate is not reached.
        if (!ApiCenterFuse.getInstance().isInitDataValid(procallBackConfig)) {
            Log.e("ToamtoGsdk", "初始化参数InitDataConfig不能为空");
            CheckSelfUtil.getInstance().throwException("初始化参数InitDataConfig不能为空");
            return;
        }

        XHHDLogger.getInstance().d(procallBackConfig.toString());
        // Stored before onAppCreate runs, so the config is already in DataCenterFuse when
        // Application startup begins.
        DataCenterFuse.getInstance().setCpInitDataConfig(procallBackConfig);

        // Reached only when both checks above pass; either early return leaves the Application
        // side uninitialised.
        ApiCenterFuse.getInstance().onAppCreate(application);
    }

    /**
     * The old config's common fields are copied into the current config type, then handled like
     * the current overload.
     */
    @Deprecated
    @Override
    public void onApplicationCreate(Application application, InitDataConfig procallBackConfig) {
        // A null old config is passed on as null, leaving the decision to isInitDataValid in the
        // other overload.
        com.talvirio.plugin_framework.InitDataConfig config = null;
        if (procallBackConfig != null) {
            config = new com.talvirio.plugin_framework.InitDataConfig();
            config.setAppid(procallBackConfig.getAppid());
            config.setAppkey(procallBackConfig.getAppkey());
            config.setCid(procallBackConfig.getCid());
            config.setChannelSYID(procallBackConfig.getChannelSYID());
            config.setThinkingAppid(procallBackConfig.getThinkingAppid());
            config.setThinkingAppKey(procallBackConfig.getThinkingAppKey());
            config.setThinkingAppSercet(procallBackConfig.getThinkingAppSercet());
            // Only these eight fields are copied; anything else the old config carries is dropped.
            config.setLogEvent(procallBackConfig.isLogEvent());
        }
        onApplicationCreate(application, config);
    }

    @Override
    public void onApplicationLowMemory() {
        // Application memory, configuration and terminate callbacks forward unchanged to
        // ApiCenterFuse.
        ApiCenterFuse.getInstance().onAppLowMemory();
    }

    @Override
    public void onApplicationTrimMemory(int level) {
        ApiCenterFuse.getInstance().onAppTrimMemory(level);
    }

    @Override
    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        ApiCenterFuse.getInstance().onAppConfigurationChanged(application, newConfig);
    }

    @Override
    public void onApplicationTerminate() {
        ApiCenterFuse.getInstance().onAppTerminate();
    }

    // ------------------------------ 初始化 / 账号 ------------------------------

    @Override
    public void init(Activity activity, TomatoGameProcessListener processListener) {
        // The lifecycle check runs first, even when the listener or activity turns out to be null.
        CheckSelfUtil.getInstance().checkApplicationLifecycle();

        // A null listener can only be logged, because there is no callback to report the failure
        // through.
        if (processListener == null) {
            Log.e("ToamtoGsdk", "-初始化失败，TomatoGameProcessListener 为空-");
            return;
        }

        if (activity == null) {
            // The failure is reported synchronously through the listener, and ApiCenterFuse.init
            // is not reached.
            processListener.onInitCallBack(false, "初始化失败，activity为空");
            return;
        }
        // Reached only with both arguments present; by now the Application check has logged, or
        // thrown when logging is on, if the Application was not wired up.
        ApiCenterFuse.getInstance().init(activity, processListener);
    }

    @Override
    public void login() {
        // Login goes straight to ApiCenterFuse.login; CheckSelfUtil.checkSdkInvokeStatus is not
        // called in this method.
        ApiCenterFuse.getInstance().login();
    }

    @Override
    public boolean isFirstLogin(Context context) {
        return ApiCenterFuse.getInstance().onFirstLogin(context);
    }

    @Override
    public void setSwitchAccount(boolean switchAccount) {
        XUser.getInstance().setSwitchAccount(switchAccount);
    }

    @Override
    public void bindAccount(String username) {
        XUser.getInstance().bindAccount(username);
    }

    @Override
    public void doSignOut() {
        // Maps to ApiCenterFuse.logout, and exitGame below to ApiCenterFuse.exit, names that
        // differ from this facade's.
        ApiCenterFuse.getInstance().logout();
    }

    @Override
    public void exitGame() {
        ApiCenterFuse.getInstance().exit();
    }

    /**
     * The event name travels inside the object (set by the caller), as XUser expects it.
     */
    @Override
    public void logEvent(UserExtraData userExtraData) {
        // A null userExtraData still reaches ApiCenterFuse.logEvent, with a null event name beside
        // it.
        String eventName = userExtraData == null ? null : userExtraData.getEventName();
        ApiCenterFuse.getInstance().logEvent(eventName, userExtraData);
    }

    @Override
    public void SendCode(String phone, SendCodeListener listener) {
        // A fresh HttpSendCode is created per call; phone and listener are passed as given,
        // without checks here.
        new HttpSendCode().start(phone, listener);
    }

    /**
     * HttpBindPhone takes the listener before the code.
     */
    @Override
    public void BindPhone(String phone, String code, BindPhoneListener listener) {
        new HttpBindPhone().start(phone, listener, code);
    }

    @Override
    public String getCurrentChannel() {
        // Both channel getters read DataCenterFuse on each call, so they return whatever it holds
        // at that moment.
        return DataCenterFuse.getInstance().getCurrChannels();
    }

    @Override
    public String getSdkChannelType() {
        return DataCenterFuse.getInstance().getSdkChannelType();
    }

    @Deprecated
    @Override
    public void onUserAgreed(boolean agreed) {
        // Deprecated, yet still forwarded to ApiCenterFuse.onUserAgreed.
        ApiCenterFuse.getInstance().onUserAgreed(agreed);
    }

    @Override
    public void onCancellationAccount() {
        ApiCenterFuse.getInstance().onCancellationAccount();
    }

    @Override
    public void onCancelAuthorization() {
        // The Activity comes from DataCenterFuse but the privacy listener from DataCenter, a
        // separate holder.
        ShowUt.showCancelAuthorization(DataCenterFuse.getInstance().getActivity(), DataCenter.getInstance().getPrivacyListener());
    }

    // ------------------------------ 支付 ------------------------------

    @Override
    public void purchase(PayParams payParams) {
        // Goes straight to XPay; no CheckSelfUtil check runs on this path.
        XPay.getInstance().pay(payParams);
    }

    @Override
    public void setPayState(IPayState payState) {
        // The pay-state listener is registered with ApiCenterFuse, not XPay, even though purchase
        // goes through XPay.
        ApiCenterFuse.getInstance().setPayState(payState);
    }

    // ------------------------------ 客服 / 页面 ------------------------------

    @Override
    public void showCustomerService() {
        // No Activity is passed to XUser for customer service, account and privacy-summary pages,
        // so it must obtain one itself.
        XUser.getInstance().showCustomerService();
    }

    @Override
    public void showCustomerCenter() {
        XUser.getInstance().onCustomerCenter();
    }

    @Override
    public void showAccountManage() {
        XUser.getInstance().showAccountManage();
    }

    @Override
    public void openPrivacyAbstracts() {
        XUser.getInstance().openPrivacyAbstracts();
    }

    /**
     * 第三方信息共享清单
     */
    @Override
    public void openExternalPersonal() {
        // The method names cross over: openExternalPersonal calls XUser.openThirdExpress, and
        // openPersonalInformat below calls openExpress.
        XUser.getInstance().openThirdExpress();
    }

    /**
     * 个人信息收集清单
     */
    @Override
    public void openPersonalInformat() {
        XUser.getInstance().openExpress();
    }

    @Override
    public void openUserAgreement() {
        // Activity and URL are both read from DataCenterFuse at call time; the privacy page and
        // group join below follow the same pattern.
        WebViewUt.openUserAgreement(DataCenterFuse.getInstance().getActivity(), DataCenterFuse.getInstance().getUserAgreementUrl());
    }

    @Override
    public void openPrivacyAgreement() {
        WebViewUt.openPrivacyAgreement(DataCenterFuse.getInstance().getActivity(), DataCenterFuse.getInstance().getPrivacyPolicyUrl());
    }

    @Override
    public void joinGroupChat() {
        WebViewUt.onJoinGroup(DataCenterFuse.getInstance().getActivity(), DataCenterFuse.getInstance().getQQGroupKey());
    }

    @Override
    public void OpenAnnouncement(Activity activity, DisableAnnoCallback listener) {
        // Uses the caller's Activity rather than DataCenterFuse's, unlike the agreement pages
        // above; only the URL comes from DataCenterFuse.
        WebViewUt.showH5WebActivity(activity, DataCenterFuse.getInstance().getAnnoUrl(), listener);
    }

    @Override
    public void OpenCommunity(Activity activity, CommunityCallback listener) {
        WebViewUt.showCommWebActivity(activity, DataCenterFuse.getInstance().getCommUrl(), listener);
    }

    /**
     * The title comes before the url here, while ApiCenterFuse.openWebView takes the url first.
     */
    @Override
    public void openWebView(Activity activity, String title, String url) {
        ApiCenterFuse.getInstance().openWebView(activity, url, title);
    }

    /**
     * 用系统浏览器打开链接
     */
    @Override
    public void startBrowser(Activity activity, String url) {
        // Example: a null activity or a url of "" logs and returns before any Intent is built, so
        // nothing opens.
        if (activity == null || TextUtils.isEmpty(url)) {
            XHHDLogger.getInstance().e("startBrowser: activity或url为空");
            return;
        }
        // When no installed app handles the URL, startActivity throws ActivityNotFoundException;
        // it is caught and logged instead of reaching the game.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            XHHDLogger.getInstance().e("startBrowser: " + e.toString());
        }
    }

    /**
     * 扫码（扫码登录等）
     */
    @Override
    public void scanfCode(Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onFacebookPage(Activity activity) {
        // Example: a page id of "123" makes startBrowser open the Facebook page URL ending in 123;
        // a null or empty id logs and opens nothing.
        String pageId = DataCenterFuse.getInstance().getFacebookPageId();
        if (TextUtils.isEmpty(pageId)) {
            XHHDLogger.getInstance().e("onFacebookPage: FB_PAGE_ID 未配置");
            return;
        }
        startBrowser(activity, "https://www.facebook.com/" + pageId);
    }

    /**
     * TapTap 好评页。评价结果不会返回，所以 evaluateListener 不会被回调。
     */
    @Override
    public void startEvaluate(Activity activity, IEvaluateListener evaluateListener) {
        // Neither the activity nor the listener is used; ApiMiddle.tapReview is called with no
        // arguments.
        ApiMiddle.getInstance().tapReview();
    }

    /**
     * 本 SDK 没有 TapTap 分享，只记录调用。
     */
    @Override
    public void OpenTapShare(Activity activity) {
        // The activity is ignored; only a debug line is written.
        XHHDLogger.getInstance().d("OpenTapShare: 当前渠道不支持");
    }

    /**
     * 本 SDK 没有游戏中心，返回 false 表示未处理。
     */
    @Override
    public boolean startGameCore(Activity activity) {
        XHHDLogger.getInstance().d("startGameCore: 当前渠道不支持");
        return false;
    }

    @Override
    public boolean launchAppDetilPage(Activity activity) {
        // Returns whatever XUser reports for opening the app detail page.
        return XUser.getInstance().launchAppDetilPage(activity);
    }

    @Override
    public void postCatchedException(Throwable ex) {
        // Hands an exception the game already caught to BuglyHelper, so it is reported while the
        // game carries on.
        BuglyHelper.postCatchedException(ex);
    }

    // ------------------------------ 广告 ------------------------------

    /**
     * 激励视频在 showRewardedAd 时创建并加载，这里不需要预加载。
     */
    @Override
    public void loadRewardedAd() {
        XHHDLogger.getInstance().d("loadRewardedAd: 广告在展示时加载");
    }

    @Override
    public void showRewardedAd() {
        ApiCenterFuse.getInstance().showRewardedAd();
    }

    // ------------------------------ 分享 ------------------------------

    @Override
    public void shareText(String title, String content) {
        // Argument order differs between share methods: title first for text and link, the file or
        // file list first for pictures, video and audio.
        XShare.getInstance().shareText(title, content);
    }

    @Override
    public void shareLink(String title, String data) {
        XShare.getInstance().shareLink(title, data);
    }

    @Override
    public void sharePicture(File data, String title) {
        XShare.getInstance().sharePicture(data, title);
    }

    @Override
    public void sharePictureList(List<File> data, String title) {
        // Lists are passed on as given; no empty or null check happens here.
        XShare.getInstance().sharePictureList(data, title);
    }

    @Override
    public void shareVideo(File data, String title) {
        XShare.getInstance().shareVideo(data, title);
    }

    @Override
    public void shareVideoList(List<File> data, String title) {
        XShare.getInstance().shareVideoList(data, title);
    }

    @Override
    public void shareAudio(File data, String title) {
        XShare.getInstance().shareAudio(data, title);
    }

    @Override
    public void shareAudioList(List<File> data, String title) {
        XShare.getInstance().shareAudioList(data, title);
    }

    // ------------------------------ Activity 生命周期 ------------------------------

    /**
     * Activity 注入 attachBaseContext
     */
    @Override
    public void attachBaseContext(Context context) {
        // Each Activity callback from here down forwards its arguments unchanged to the same-named
        // ApiCenterFuse method, with no null checks of its own.
        ApiCenterFuse.getInstance().attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ApiCenterFuse.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        ApiCenterFuse.getInstance().onStart();
    }

    @Override
    public void onResume() {
        ApiCenterFuse.getInstance().onResume();
    }

    @Override
    public void onPause() {
        ApiCenterFuse.getInstance().onPause();
    }

    @Override
    public void onStop() {
        ApiCenterFuse.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        ApiCenterFuse.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        ApiCenterFuse.getInstance().onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ApiCenterFuse.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        ApiCenterFuse.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ApiCenterFuse.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        ApiCenterFuse.getInstance().onBackPressed();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        ApiCenterFuse.getInstance().onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ApiCenterFuse.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ApiCenterFuse.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // ------------------------------ 闪屏 ------------------------------

    @Override
    public void launchSplashListener(Activity activity, SplashActivityListener splashActivityListener) {
        // Splash and launch-activity hooks likewise forward straight to ApiCenterFuse, passing the
        // caller's Activity and listener as given.
        ApiCenterFuse.getInstance().launchSplashListener(activity, splashActivityListener);
    }

    @Override
    public void launchActivityOnCreate(Activity activity) {
        ApiCenterFuse.getInstance().launchActivityOnCreate(activity);
    }

    @Override
    public void launchActivityOnResume() {
        ApiCenterFuse.getInstance().launchActivityOnResume();
    }

    @Override
    public void launchActivityOnNewIntent(Intent intent) {
        ApiCenterFuse.getInstance().launchActivityOnNewIntent(intent);
    }
}
