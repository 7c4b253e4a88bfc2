/*
 * Implements the GameUnionSDK surface as a lazily built singleton that forwards nearly every call
 * to ApiCenterFuse. User, payment and share calls go straight to the XUser, XPay and XShare
 * singletons, and the current channel is read from DataCenterFuse. Application setup runs through
 * onAppCreate, which validates the InitDataConfig and stores it in DataCenterFuse before
 * ApiCenterFuse.onAppCreate runs. init calls CheckSelfUtil.checkApplicationLifecycle before
 * forwarding. Activity lifecycle, permission, key and result callbacks pass straight through. Ads,
 * help desk, lead code and Twitter sharing are empty here, and getBindState returns a fixed 0.
 */
package com.talvirio.gamesdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.check.CheckSelfUtil;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.plugin.XShare;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.gamesdk.zoo.GameUnionProcessListener;
import com.talvirio.gamesdk.zoo.GameUnionSDK;
import com.talvirio.gamesdk.zoo.IPayState;
import com.talvirio.gamesdk.zoo.PayParams;
import com.talvirio.plugin_framework.InitDataConfig;

import java.io.File;
import java.util.List;

/**
 * 内部封装类
 */
@Deprecated
public final class GameUnionCore extends GameUnionSDK {

    //禁止外部new
    private GameUnionCore() {
        // empty constructor
    }

    /**
     * Holder idiom: GameUnionCoreInstance is initialised on the first call here, so INSTANCE is
     * built lazily and once. JVM class initialisation guarantees a single construction even when
     * several threads make the first call at the same time.
     */
    public static GameUnionCore getInstance() {
        return GameUnionCoreInstance.INSTANCE;
    }

    /**
     * 实例
     */
    private static class GameUnionCoreInstance {
        private static final GameUnionCore INSTANCE = new GameUnionCore();
    }

    @Override
    public void onAppAttachBaseContext(Application app, Context base) {
        // A null app or base context is only logged, nothing is forwarded, and no exception is
        // raised, unlike in onAppCreate.
        if (app == null || base == null) {
            Log.e("ToamtoGsdk", "请确认是否按文档接入Application");
        } else {
            ApiCenterFuse.getInstance().onAppAttachBaseContext(app, base);
        }
    }

    @Override
    public void onAppCreate(Application application) {

        // Builds an InitDataConfig from fixed literal values and hands it to the two-argument
        // overload, so the same validation and storage apply to it.
        InitDataConfig bean = new InitDataConfig();
        bean.setAppid("YOUR_APP_ID");
        bean.setAppkey("YOUR_APP_KEY");
        bean.setCid("5");
        bean.setChannelSYID("xyyx11_and_xytf_02");

        onAppCreate(application, bean);
    }

    @Override
    public void onAppCreate(Application app, InitDataConfig bean) {
        if (app == null) {
            Log.e("ToamtoGsdk", "请确认是否按文档接入Application");
            // The return after throwException keeps the method from going on, even if
            // throwException returns normally.
            CheckSelfUtil.getInstance().throwException("请确认是否按文档接入Application");
            return;
        }

        // Validity is judged by ApiCenterFuse.isInitDataValid; a rejected config is never stored.
        if (!ApiCenterFuse.getInstance().isInitDataValid(bean)) {
            Log.e("ToamtoGsdk", "初始化参数InitDataConfig不能为空");
            CheckSelfUtil.getInstance().throwException("初始化参数InitDataConfig不能为空");
            return;
        }

        XHHDLogger.getInstance().d(bean.toString());
        // The config is stored first, so it is already in DataCenterFuse when
        // ApiCenterFuse.onAppCreate runs.
        DataCenterFuse.getInstance().setCpInitDataConfig(bean);

        ApiCenterFuse.getInstance().onAppCreate(app);
    }

    @Override
    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        ApiCenterFuse.getInstance().onAppConfigurationChanged(app, newConfig);
    }

    @Override
    public void onAPPTerminate() {
        // Both spellings, onAPPTerminate and onAppTerminate, forward to the same
        // ApiCenterFuse.onAppTerminate.
        ApiCenterFuse.getInstance().onAppTerminate();
    }

    @Override
    public void onAppTerminate() {
        ApiCenterFuse.getInstance().onAppTerminate();
    }

    @Override
    public void onAppLowMemory() {
        ApiCenterFuse.getInstance().onAppLowMemory();
    }

    @Override
    public void onAppTrimMemory(int level) {
        ApiCenterFuse.getInstance().onAppTrimMemory(level);
    }

    @Override
    public void init(final Activity activity, InitDataConfig bean, final GameUnionProcessListener listener) {
        // This overload drops its bean argument, so only a config stored by onAppCreate reaches
        // DataCenterFuse.
        init(activity, listener);
    }

    @Override
    public void init(final Activity activity, final GameUnionProcessListener listener) {
        // Runs before the null checks, so the lifecycle check happens even when init then returns
        // early.
        CheckSelfUtil.getInstance().checkApplicationLifecycle();

        // With no listener there is nowhere to report the failure, so it is only logged. A null
        // activity, by contrast, is reported through onInitCallBack(false, ...).
        if (listener == null) {
            Log.e("ToamtoGsdk", "-初始化失败，GameUnionProcessListener 为空-");
            return;
        }

        if (activity == null) {
            listener.onInitCallBack(false, "初始化失败，activity为空");
            return;
        }
        ApiCenterFuse.getInstance().init(activity, listener);
    }

    @Override
    public void setPayState(IPayStateByGone goPays) {
        // Both setPayState overloads hand their callback to ApiCenterFuse unchanged.
        ApiCenterFuse.getInstance().setPayState(goPays);
    }

    @Override
    public void setPayState(IPayState goPays) {
        ApiCenterFuse.getInstance().setPayState(goPays);
    }

    @Override
    public String getCurrChannel() {
        return DataCenterFuse.getInstance().getCurrChannels();
    }

    @Override
    public void setSwitchAccount(boolean isSwitchAccount) {
        // Goes to XUser directly rather than through ApiCenterFuse.
        XUser.getInstance().setSwitchAccount(isSwitchAccount);
    }

    @Override
    public void login() {
        ApiCenterFuse.getInstance().login();
    }

    @Override
    public void purchase(PayParams payParams) {
        // Payment bypasses ApiCenterFuse and calls XPay.pay directly.
        XPay.getInstance().pay(payParams);
    }

    @Override
    public void logEvent(String dotType, UserExtraData userExtraData) {
        ApiCenterFuse.getInstance().logEvent(dotType, userExtraData);
    }

    @Override
    public void showCustomerCenter() {
        XUser.getInstance().onCustomerCenter();
    }

    /**
     * Empty here, so its role, server and VIP data is discarded.
     */
    @Override
    public void setAiHelpData(String roleId, String roleName, String roleServer, String vipLevel) {

    }

    @Override
    public void onShowElva() {

    }

    @Override
    public void onLeadCodeCreate() {

    }

    @Override
    public void onCancellationAccount() {
        ApiCenterFuse.getInstance().onCancellationAccount();
    }

    @Override
    public void loadRewardedAd() {

    }

    @Override
    public void showRewardedAd() {

    }

    @Override
    public void doSignOut() {
        ApiCenterFuse.getInstance().logout();
    }

    @Override
    public void exitGame() {
        ApiCenterFuse.getInstance().exit();
    }

    @Override
    public void onUserAgreed(boolean isUserAgreed) {
        ApiCenterFuse.getInstance().onUserAgreed(isUserAgreed);
    }

    @Override
    public void shareLink(String shareLinkUrl, String platform) {
        // Each share call passes its content and platform straight to XShare without checking for
        // null files or lists.
        XShare.getInstance().shareLink(shareLinkUrl, platform);
    }

    @Override
    public void shareText(String shareText, String platform) {
        XShare.getInstance().shareText(shareText, platform);
    }

    @Override
    public void sharePicture(File picFile, String platform) {
        XShare.getInstance().sharePicture(picFile, platform);
    }

    @Override
    public void shareVideo(File videoFile, String platform) {
        XShare.getInstance().shareVideo(videoFile, platform);
    }

    @Override
    public void shareAudio(File audioFile, String platform) {
        XShare.getInstance().shareAudio(audioFile, platform);
    }

    @Override
    public void sharePictureList(List<File> picFileList, String platform) {
        XShare.getInstance().sharePictureList(picFileList, platform);
    }

    @Override
    public void shareVideoList(List<File> videoFileList, String platform) {
        XShare.getInstance().shareVideoList(videoFileList, platform);
    }

    @Override
    public void shareAudioList(List<File> audioFileList, String platform) {
        XShare.getInstance().shareAudioList(audioFileList, platform);
    }

    @Override
    public int getBindState() {
        // Always reports 0, whatever the account's actual binding.
        return 0;
    }

    @Override
    public void onShareTextTwitter(String content, String type) {

    }

    @Override
    public void onShareImageTwitter(String description, File picFile) {

    }

    @Override
    public void openWebView(Activity activity, String url, String hasTitle) {
        // hasTitle is passed as a String, not a boolean, and is forwarded unchanged.
        ApiCenterFuse.getInstance().openWebView(activity, url, hasTitle);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results must be relayed from the hosting activity's own callback for
        // ApiCenterFuse to receive them.
        ApiCenterFuse.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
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
    public void onCreate(Bundle savedInstanceState) {
        ApiCenterFuse.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        ApiCenterFuse.getInstance().onBackPressed();
    }

    /**
     * Activity 注入 attachBaseContext
     */
    @Override
    public void attachBaseContext(Context base) {
        // The activity's base context is relayed to ApiCenterFuse, separate from the
        // application-level onAppAttachBaseContext.
        ApiCenterFuse.getInstance().attachBaseContext(base);
    }

    @Override
    public void onStart() {
        ApiCenterFuse.getInstance().onStart();
    }

    @Override
    public void onPause() {
        ApiCenterFuse.getInstance().onPause();
    }

    @Override
    public void onResume() {
        ApiCenterFuse.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ApiCenterFuse.getInstance().onNewIntent(intent);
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
    public void onConfigurationChanged(Configuration newConfig) {
        ApiCenterFuse.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ApiCenterFuse.getInstance().onSaveInstanceState(outState);
    }

    // ------------------------------ 内部扩展接口  ------------------------------
    @Override
    public void launchActivityOnCreate(Activity activity) {
        // Launch-activity hooks forward to ApiCenterFuse and are separate from the game activity
        // lifecycle calls above.
        ApiCenterFuse.getInstance().launchActivityOnCreate(activity);
    }

    @Override
    public void launchSplashListener(Activity activity, SplashActivityListener splashActivityListener) {
        ApiCenterFuse.getInstance().launchSplashListener(activity, splashActivityListener);
    }

    @Override
    public void launchActivityOnNewIntent(Intent intent) {
        ApiCenterFuse.getInstance().launchActivityOnNewIntent(intent);
    }

    @Override
    public void launchActivityOnResume() {
        ApiCenterFuse.getInstance().launchActivityOnResume();
    }

}
