/*
 * Declares the SDK facade that a game calls, reached through getInstance, which returns whatever
 * TomatoGameCore.getInstance() yields, so every call here lands in that implementation. A game
 * forwards its Application callbacks to the onApplication* methods, and its Activity lifecycle,
 * result, permission and key events to the methods with matching names. It passes a
 * TomatoGameProcessListener to init to receive init, login, share, account and ad events. Payment
 * results go to the IPayState object given to setPayState. Two InitDataConfig types from different
 * packages are in use, so some signatures spell out the package.
 */
package com.talvirio.gamesdk.zoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talvirio.common.inter.IEvaluateListener;
import com.talvirio.gamesdk.bean.InitDataConfig;
import com.talvirio.gamesdk.core.TomatoGameCore;
import com.talvirio.gamesdk.listener.BindPhoneListener;
import com.talvirio.gamesdk.listener.SendCodeListener;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.listener.CommunityCallback;
import com.talvirio.listener.DisableAnnoCallback;

import java.io.File;
import java.util.List;

/**
 * @Description SDK接口
 */
public abstract class TomatoGame {

    /**
     * 取得SDK对象实例
     */
    public static TomatoGame getInstance() {
        // The return type is TomatoGame, so the object TomatoGameCore hands back is an instance of
        // this abstract class; callers reach an implementation only through this method.
        return TomatoGameCore.getInstance();
    }

    /**
     * 定制化初始化接口，
     * 方案一：应用Application 中 attachBaseContext 调用，
     * 方案二：请求权限通过后 调用，用与调用某些SDK接口
     */
    public abstract void attachBaseContext(Context context);

    /**
     * The listener's boolean-and-string init overload wraps its arguments into an InitResult, and
     * its uid-and-token login overload wraps them into an AccountInfo. A game that overrides only
     * the object forms therefore still receives both kinds of callback.
     */
    public abstract void init(Activity activity, TomatoGameProcessListener processListener);

    /**
     * The fully qualified type is needed because the simple name InitDataConfig is imported for
     * the bean type. Overload resolution uses the argument's static type, so a plugin_framework
     * config reaches this method and a bean config reaches the deprecated one further down.
     */
    public abstract void onApplicationCreate(Application application, com.talvirio.plugin_framework.InitDataConfig procallBackConfig);

    public abstract void launchSplashListener(Activity activity, SplashActivityListener splashActivityListener);

    /**
     * *************************必接 activity周期开始 ****************************
     */

    /**
     * Activity oncreate .
     *
     * @param activity the activity
     */
    public abstract void launchActivityOnCreate(Activity activity);

    /**
     * Activity onResume 生命周期
     */
    public abstract void launchActivityOnResume();

    /**
     * Activity onNewIntent 生命周期
     */
    public abstract void launchActivityOnNewIntent(Intent intent);


    /***********************activity周期结束******************************/
    /***********************游戏联动相关接口 *******************************/
    public abstract void startBrowser(Activity activity, String url);

    /**
     * 启动授权登录思路:
     * 1.先通过调用{@link #onUserAgreed(boolean)} 去通知 SDK 用户是否同意隐私政策
     * 2.然后会收到  {@link TomatoGameProcessListener#onAgreePrivacy(boolean)} 的接口回调
     * 3.当收到回调通过后, 即可调用{@link #login()} 去启动登录授权
     */

    /**
     * 启动SDK 登录授权
     *
     * */
    public abstract void login();

    public abstract boolean isFirstLogin(Context context);

    public abstract void setSwitchAccount(boolean switchAccount);

    /**
     * PayParams is neither qualified nor imported, so it is the type from this same package.
     */
    public abstract void purchase(PayParams payParams);

    public abstract void bindAccount(String username);
    /**
     * Do sign out.
     */
    public abstract void doSignOut();

    /**
     * 退出游戏 带有退出游戏弹窗的
     */
    public abstract void exitGame();

    /**
     * *************************Review 接口结束*********************************
     */

    public abstract void logEvent(com.talvirio.gamesdk.bean.UserExtraData userExtraData);

    /**
     * This is separate from showCustomerCenter further down; both are abstract here, so which
     * screen each opens is decided by the implementation.
     */
    public abstract void showCustomerService();

    public abstract void joinGroupChat();

    public abstract void scanfCode(Activity activity);

    public abstract void openExternalPersonal();

    public abstract void OpenTapShare(Activity activity);

    public abstract void OpenAnnouncement(Activity activity, DisableAnnoCallback listener);

    public abstract void OpenCommunity(Activity activity, CommunityCallback listener);

    /**
     * 手机号绑定
     * */
    public abstract void SendCode(String phone, SendCodeListener listener);

    /**
     * The phone is passed again together with the code, and the result arrives through this
     * method's own BindPhoneListener, just as SendCode takes its own SendCodeListener.
     */
    public abstract void BindPhone(String phone , String code , BindPhoneListener listener);

    /**
     * Gets curr channel.
     *
     * @return the curr channel
     */
    public abstract String getCurrentChannel();

    public abstract String getSdkChannelType();
    /**
     * privilege
     */
    public abstract void openWebView(Activity activity, String title, String url);

    /**
     * Launch activity on activity result
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the intent value
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Cancellation account..
     */
    public abstract void onCancellationAccount();

    /**
     * ======ad=====
     **/
    public abstract void loadRewardedAd();

    public abstract void showRewardedAd();
    /**
     * Same parameter list as Activity.onRequestPermissionsResult, so an activity's override can
     * pass its arguments straight through.
     */
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /************************ 生命周期切片***************************/

    /**
     * 生命周期
     */
    public abstract void onCreate(Bundle savedInstanceState);

    /**
     * 生命周期
     */
    public abstract void onStart();

    /**
     * 生命周期
     */
    public abstract void onResume();

    /**
     * 生命周期
     */
    public abstract void onPause();

    /**
     * 生命周期
     */
    public abstract void onStop();

    /**
     * 生命周期
     */
    public abstract void onDestroy();

    /**
     * 生命周期
     */
    public abstract void onRestart();

    /**
     * 生命周期
     */
    public abstract void onSaveInstanceState(Bundle outState);

    /**
     * 生命周期
     */
    public abstract void onNewIntent(Intent intent);

    /**
     * 生命周期
     */
    public abstract void onConfigurationChanged(Configuration newConfig);

    /**
     * 生命周期
     */
    public abstract void onBackPressed();

    /**
     * keycode_back 监听事件
     */
    public abstract void onKeyDown(int keyCode, KeyEvent event);

    /**
     * The onApplication* group mirrors Application's attachBaseContext, onCreate, onLowMemory,
     * onConfigurationChanged, onTrimMemory and onTerminate. The Application is passed explicitly
     * wherever the implementation needs it.
     */
    public abstract void onApplicationAttachBaseContext(Application application, Context context);

    public abstract void onApplicationLowMemory();

    public abstract void onApplicationConfigurationChanged(Application application, Configuration newConfig);

    /**
     * This takes com.talvirio.gamesdk.bean.InitDataConfig, the imported type. The non-deprecated
     * overload above uses the plugin_framework type instead.
     */
    @Deprecated
    public abstract void onApplicationCreate(Application application, InitDataConfig procallBackConfig);

    public abstract void onApplicationTrimMemory(int level);

    public abstract void onApplicationTerminate();

    /************************客户端切片***************************/
    /**
     * 文字、图片、音频、视频分享
     *
     * @param title   配置分享平台
     * @param content 配置分享String
     */
    public abstract void shareText(String title, String content);

    /**
     * Both parameters are Strings, so swapping title and data still compiles without error; keep
     * the title first, as in shareText.
     */
    public abstract void shareLink(String title, String data);

    /**
     * The File and List<File> variants put the data before the title, the reverse of shareText and
     * shareLink; here a swapped order fails to compile.
     */
    public abstract void sharePicture(File data, String title);

    /**
     * Each list variant sends the whole List<File> in one call under a single title.
     */
    public abstract void sharePictureList(List<File> data, String title);

    public abstract void shareVideo(File data, String title);

    public abstract void shareVideoList(List<File> data, String title);

    public abstract void shareAudio(File data, String title);

    public abstract void shareAudioList(List<File> data, String title);

    public abstract void showCustomerCenter();

    /**
     * sdk 支付接口回调
     */
    public abstract void setPayState(IPayState payState);

    public abstract void onFacebookPage(Activity activity);

    /**
     * 通知 SDK 用户是否同意隐私政策
     */
    @Deprecated
    public abstract void onUserAgreed(boolean agreed);

    public abstract void showAccountManage();


    public abstract void openPrivacyAbstracts();

    public abstract void openUserAgreement();

    public abstract void openPrivacyAgreement();

    public abstract void openPersonalInformat();

    /**
     * Accepts any Throwable, checked or unchecked, so a caught exception can be handed over
     * without wrapping it.
     */
    public abstract void postCatchedException(Throwable ex);

    public abstract void onCancelAuthorization();

    public abstract boolean startGameCore(Activity activity);

    public abstract boolean launchAppDetilPage(Activity activity);

    public abstract void startEvaluate(Activity activity, IEvaluateListener evaluateListener);
}
