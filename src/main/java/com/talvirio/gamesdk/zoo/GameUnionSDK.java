package com.talvirio.gamesdk.zoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talvirio.gamesdk.core.GameUnionCore;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.plugin_framework.InitDataConfig;

import java.io.File;
import java.util.List;

/**
 * @Description SDK接口
 */
@Deprecated
public abstract class GameUnionSDK {

    /**
     * 取得SDK对象实例
     */
    public static GameUnionSDK getInstance() {
        // GameUnionCore.getInstance() must return a GameUnionSDK for this to compile. The facade
        // hands back that object and never creates its own.
        return GameUnionCore.getInstance();
    }

    /**
     * Java names are case-sensitive, so this and onAppTerminate are two separate abstract methods.
     * Every subclass must implement both, and overriding one does not cover the other.
     */
    @Deprecated
    public abstract void onAPPTerminate();

    /**
     * 定制化初始化接口，
     * 方案一：应用Application 中 attachBaseContext 调用，
     * 方案二：请求权限通过后 调用，用与调用某些SDK接口
     */
    public abstract void attachBaseContext(Context context);

    /**
     * 初始化SDK 在Activity Oncreate 中调用，必须先调用
     *
     * @param activity        调用的 activity
     * @param processListener 初始化接口
     */
    public abstract void init(Activity activity, GameUnionProcessListener processListener);


    /**
     * 初始化SDK
     * 支持混合渠道和 多渠道
     * 1.调用前请在AndroidManifest.xml文件中配置<meta-data>标签
     * <meta-data android:name="channel_type" android:value="quick" />
     * <meta-data android:name="multi_channel_mode" android:value="false" />
     *
     * @param activity        调用的 activity
     * @param processListener 初始化接口
     * @param initDataConfig  初始化渠道参数
     */
    @Deprecated
    public abstract void init(Activity activity, InitDataConfig initDataConfig, GameUnionProcessListener processListener);

    /**
     * 初始化SDK 第二代全版本接入
     *
     * @param application       application
     * @param procallBackConfig 第二代所需参数，（自己对照商务自己填写表格）
     */
    public abstract void onAppCreate(Application application, InitDataConfig procallBackConfig);

    /**
     * 请先对照商务文档添加渠道初始化
     *
     * @param application application
     */
    @Deprecated
    public abstract void onAppCreate(Application application);

    /**
     * 启动屏监听
     *
     * @param activity            调用的 activity （ 启动图页面的那个 activity）
     * @param splashActivityListener 接口
     */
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

    /**
     * Sets switch account.——
     *
     * @param switchAccount true 点击切换账号后, 再次调用登录会跳出登录界面, false 为默认模式, 调用登录则会直接返回登录接口
     */
    public abstract void setSwitchAccount(boolean switchAccount);

    /***********************activity周期结束******************************/

    /**
     * 启动授权登录思路:
     * 1.先通过调用{@link #onUserAgreed(boolean)} 去通知 SDK 用户是否同意隐私政策
     * 2.然后会收到  {@link IFunctionProcessListener#onAgreePrivacy(boolean)} 的接口回调
     * 3.当收到回调通过后, 即可调用{@link #login()} 去启动登录授权
     */

    /**
     * Login.
     */
    public abstract void login();

    /**
     * Receive the user's acknowledgment of the confidentiality
     *
     * @param agreed the agreed
     */
    public abstract void onUserAgreed(boolean agreed);

    /**
     * *******************************支付部分接口开始********************************
     */

    /**
     * Purchase.
     *
     * @param order the order
     */
    public abstract void purchase(PayParams order);

    /**
     * *************************支付部分接口结束******************************
     */

    /**
     * *************************Review 接口开始*********************************
     */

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

    /**
     * *************************其他接口开始*********************************
     */

    /**
     * Log event.
     *
     * @param eventName the event name
     * @param userData  the user data
     */
    public abstract void logEvent(String eventName, com.talvirio.gamesdk.bean.UserExtraData userData);

    /**
     * Gets curr channel.
     *
     * @return the curr channel
     */
    public abstract String getCurrChannel();

    /**
     * privilege
     */
    public abstract void openWebView(Activity activity, String title, String url);

    /**
     * Gets bind state.
     *
     * @return the bind state
     */
    public abstract int getBindState();

    /**
     * *************************Twitter接口
     */

    /**
     * Launch activity on activity result
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the intent value
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Share text to Twitter
     *
     * @param content the sharing text
     * @param title   the title of this sharing
     */
    public abstract void onShareTextTwitter(String content, String title);

    /**
     * Share an image to Twitter
     *
     * @param title     the title of this sharing
     * @param imageFile the image file
     */
    public abstract void onShareImageTwitter(String title, File imageFile);

    /**
     * “顶部活动入口 点击调用
     */
    public abstract void onShowElva();

    /**
     * ———————————————-Twitter调用结束——————————————————
     */

    /**
     * Cancellation account..
     */
    public abstract void onCancellationAccount();

    /**
     * *************************处理读取文件jar缺省情况的最上层接口调用*********************************
     */
    public abstract void onLeadCodeCreate();


    /**
     * ======ad=====
     **/
    public abstract void loadRewardedAd();

    /**
     * This pairs with loadRewardedAd. The ad outcomes have their own listener methods:
     * onAdLoading, onAdOpened, onAdClosed, onAdShowFailed and onUserEarnedReward.
     */
    public abstract void showRewardedAd();


    /**
     * =======AI HELP=======
     **/
    public abstract void setAiHelpData(String userId, String serverId, String roleId, String roleName);

    /**
     * The parameters match Activity.onRequestPermissionsResult, so the host Activity can pass its
     * arguments through unchanged.
     */
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /************************ 切片***************************/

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

    /************************分享***************************/


    /**
     * 文字、图片、音频、视频分享
     *
     * @param title   配置分享平台
     * @param content 配置分享String
     */
    public abstract void shareText(String title, String content);

    /**
     * Both arguments are Strings with the title first. A swapped call still compiles, so check the
     * order at the call site.
     */
    public abstract void shareLink(String title, String data);

    /**
     * The File-based shares put the payload first and the title second. This is the reverse of
     * shareText and shareLink.
     */
    public abstract void sharePicture(File data, String title);

    /**
     * The list forms share several files in one call and keep the same payload-then-title order as
     * the single-file forms.
     */
    public abstract void sharePictureList(List<File> data, String title);

    public abstract void shareVideo(File data, String title);

    public abstract void shareVideoList(List<File> data, String title);

    public abstract void shareAudio(File data, String title);

    public abstract void shareAudioList(List<File> data, String title);

    /**
     * This is a separate method from the logEvent and openWebView entries above and takes no
     * Activity.
     */
    public abstract void showCustomerCenter();

    /**
     * 第二代客户端所有回调全部在 {@link IPayState}
     */
    public abstract void setPayState(IPayState payState);

    /**
     * 第一代客户端使用 {@link IPayStateByGone} 得到支付结果
     */
    @Deprecated
    public abstract void setPayState(IPayStateByGone iPayStateByGone);

    /**
     * It takes both the Application and the Context being attached, which is the pair available
     * inside Application.attachBaseContext.
     */
    public abstract void onAppAttachBaseContext(Application application, Context context);

    public abstract void onAppLowMemory();

    public abstract void onAppConfigurationChanged(Application application, Configuration newConfig);

    /**
     * Pass level unchanged from the Application's onTrimMemory callback.
     */
    public abstract void onAppTrimMemory(int level);

    /**
     * This is the current terminate hook. The deprecated onAPPTerminate above is a different
     * method despite the similar name.
     */
    public abstract void onAppTerminate();


}
