/*
 * Routes the host app's Application and Activity lifecycle, privacy consent, login, pay, push, ads
 * and share events between channel plugins and the game-side listeners, all through one shared
 * instance. onAppAttachBaseContext must run first: it builds the developer info kept in
 * mDevelopInfo and collects the application listeners. After it, onAppCreate loads the user and
 * pay plugins and, in the main process, starts configuration once privacy is agreed.
 * init(activity, listener) then registers the game listener and either shows the privacy dialog or
 * goes on to doUserInit and the startup checks. Login results end in setOnLoginResult and
 * callbackCp, which turn the stored UserToken into an AccountInfo for each registered listener.
 * The isAgree, isInited, mUserToken and activity fields and the three listener lists are state
 * shared by all these paths.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.talvirio.common.Ut;
import com.talvirio.common.bean.AdsBean;
import com.talvirio.common.bean.PushConfig;
import com.talvirio.common.bean.PushCustomMessage;
import com.talvirio.common.bean.PushNoticeMessage;
import com.talvirio.common.inter.IOaidListener;
import com.talvirio.common.inter.IPushCallback;
import com.talvirio.common.inter.IPushRegistIdCallback;
import com.talvirio.common.inter.IRewarAdsCallback;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.bugly.BuglyHelper;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.dialog.NoticeDialog;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.utils.ProcessWebviewDir;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.talvirio.common.utils.phone.SignCheckUt;
import com.talvirio.gamesdk.application.CrashHandler;
import com.talvirio.gamesdk.bean.DevelopInfo;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.channel.MergeLoginImpl;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.check.CheckSelfUtil;
import com.talvirio.gamesdk.inter.IActivationDialogListener;
import com.talvirio.gamesdk.inter.IActivityLifeCycleListener;
import com.talvirio.gamesdk.inter.IApplicationListener;
import com.talvirio.gamesdk.inter.ICodeResultListener;
import com.talvirio.gamesdk.inter.IFunctionProcessListener;
import com.talvirio.gamesdk.inter.IMergeLoginListener;
import com.talvirio.gamesdk.inter.IPrivacyAgreementListener;
import com.talvirio.gamesdk.listener.InitSuccessListener;
import com.talvirio.gamesdk.listener.OnRetryCallback;
import com.talvirio.gamesdk.plugin.ChannelFactory;
import com.talvirio.gamesdk.plugin.MethodName;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.plugin.tools.SimulatorTool;
import com.talvirio.gamesdk.task.UploadTrackFuse;
import com.talvirio.gamesdk.task.auth.AuthTaskV2;
import com.talvirio.gamesdk.task.auth.AuthTaskV3;
import com.talvirio.gamesdk.task.init.ConfigureTask;
import com.talvirio.gamesdk.task.pay.OrderStateQueryTask;
import com.talvirio.gamesdk.task.push.PushInitTask;
import com.talvirio.gamesdk.task.report.TimeReportTask;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.view.ActivationCode;
import com.talvirio.gamesdk.view.GameToastDialog;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.gamesdk.zoo.AccountInfo;
import com.talvirio.gamesdk.zoo.GameUnionProcessListener;
import com.talvirio.gamesdk.zoo.IPayState;
import com.talvirio.gamesdk.zoo.PayParams;
import com.talvirio.gamesdk.zoo.TomatoGameProcessListener;
import com.talvirio.listener.DisableAnnoCallback;
import com.talvirio.plugin_framework.InitDataConfig;
import com.talvirio.plugin_framework.beab.ConfigureBean;
import com.talvirio.plugin_framework.callback.INotificationListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One lazily created instance per process holds the listener lists and login state, so every entry
 * point below works on the same data.
 */
public class ApiCenterFuse {
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a half-built object.
     */
    private static volatile ApiCenterFuse instance;
    /**
     * Static and public. initConfigure sets it to true after starting its services, so later calls
     * from privacy agreement or onInitResult skip that whole block.
     */
    public static boolean isInited = false;
    /**
     * Built on the main looper in the constructor and never reassigned. Both runOnMainThread
     * overloads post to it.
     */
    private final Handler mainThreadHandler;
    /**
     * Game-side listeners, notified in list order by every dispatch method here. The init
     * overloads append to the end, setProcessListener inserts at the front, and contains() keeps
     * the same listener from being added twice.
     */
    private final List<IFunctionProcessListener> listeners;
    /**
     * Channel-side callbacks that receive the forwarded Activity events. setActivityLifeCycle adds
     * to it and ignores null and duplicates.
     */
    private final List<IActivityLifeCycleListener> activityCallbacks;
    /**
     * Cleared and refilled by ChannelFactory in onAppAttachBaseContext. The onApp* methods forward
     * to each entry.
     */
    private final List<IApplicationListener> applicationListeners;
    /**
     * Told about login success, login failure and the activation dialog. Every use checks it for
     * null first.
     */
    private IMergeLoginListener mergeLoginListener;
    /**
     * Assigned only in onAppAttachBaseContext, and only when DataCenterFuse has no develop info
     * yet. Most methods below dereference it without a null check, so the attach step has to come
     * first.
     */
    private DevelopInfo mDevelopInfo;
    /**
     * Non-null while an activation-code dialog is pending. This keeps login() from stacking a
     * second dialog.
     */
    private ActivationCode activationCode;
    Application application;
    /**
     * The game activity, set by initDalmetroData. Dialogs, the intent parsing in doUserInit, ad
     * display and onSafeExitGame all read it.
     */
    private Activity activity;
    /**
     * Stays null until a login token is set, and is cleared again on logout or account switch.
     * getToken puts a placeholder in its place when it is read while null.
     */
    private UserToken mUserToken = null;
    /**
     * Double-checked locking: the unsynchronized first check keeps the common path lock-free, and
     * the second check inside the lock keeps two racing threads from both building an instance.
     */
    public static ApiCenterFuse getInstance() {
        if (instance == null) {
            synchronized (ApiCenterFuse.class) {
                if (instance == null) {
                    instance = new ApiCenterFuse();
                }
            }
        }
        return instance;
    }

    /**
     * Only stored and returned by this class.
     */
    private IActivationDialogListener activationDialogListener;

    public IActivationDialogListener getActivationDialogListener() {
        return activationDialogListener;
    }

    public void setActivationDialogListener(IActivationDialogListener activationDialogListener) {
        this.activationDialogListener = activationDialogListener;
    }

    /**
     * A null argument is ignored, so the listener set earlier stays in place.
     */
    public void setMergeLoginListener(MergeLoginImpl mergeLoginListener) {
        if (mergeLoginListener != null) {
            this.mergeLoginListener = mergeLoginListener;
        }
    }

    /**
     * Returns the channel parameters held by mDevelopInfo. It throws NullPointerException if
     * onAppAttachBaseContext has not assigned that field.
     */
    public XhhdParams getSdkParams() {
        return mDevelopInfo.developInfo;
    }

    /**
     * 设置Activity回调 主sdk回调分发
     */
    public void setActivityLifeCycle(IActivityLifeCycleListener callback) {
        // The contains check keeps a callback registered twice from receiving each lifecycle event
        // twice.
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * Created lazily by setPayState. getPayState returns null until setPayState has been called at
     * least once.
     */
    private List<IPayStateByGone> paystateListeners;

    /**
     * The list is created on the first call even when goPays is null. A null or already-present
     * listener is not added.
     */
    public void setPayState(IPayStateByGone goPays) {
        if (paystateListeners == null) {
            paystateListeners = new ArrayList<>();
        }
        if (!paystateListeners.contains(goPays) && goPays != null) {
            paystateListeners.add(goPays);
        }
    }

    public List<IPayStateByGone> getPayState() {
        return paystateListeners;
    }

    /**
     * Set once: setInitListener ignores later calls after a non-null listener is stored. A null
     * argument leaves the slot open.
     */
    private InitSuccessListener minitSuccessListener;

    public InitSuccessListener getInitListener() {
        return minitSuccessListener;
    }

    /**
     * Only the first non-null listener is kept. A later registration is neither logged nor stored.
     */
    public void setInitListener(InitSuccessListener initSuccessListener) {
        if (minitSuccessListener == null) {
            XHHDLogger.getInstance().d("InitSuccessListener:" + initSuccessListener);
            this.minitSuccessListener = initSuccessListener;
        }
    }

    /**
     * Lazily created, the same way as paystateListeners. It stays null until
     * setPayStateListenerList is first called.
     */
    private List<IPayState> payStateListenerList;

    public List<IPayState> getPayStateListenerList() {
        return payStateListenerList;
    }

    /**
     * Adds one listener despite the method name. Null and duplicate entries are skipped.
     */
    public void setPayStateListenerList(IPayState payStateListener) {
        if (payStateListenerList == null) {
            payStateListenerList = new ArrayList<>();
        }
        if (!payStateListenerList.contains(payStateListener) && payStateListener != null) {
            payStateListenerList.add(payStateListener);
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * showRewardedAd sends this as the ad request's xyid. It may be null if setSdkUserId was never
     * called.
     */
    private String sdkUserId;
    private String oldSdkId = "";

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String userId) {
        this.sdkUserId = userId;
    }

    /**
     * When no token exists, builds a placeholder with suid "0" and oldSdkId "0" and stores it.
     * After that, mUserToken is no longer null, which also changes the null checks in
     * setOnLoginResult and callbackCp.
     */
    public UserToken getToken() {
        if (mUserToken == null) {
            XHHDLogger.getInstance().e("error : request getUToken is NULL");
            mUserToken = new UserToken();
            mUserToken.setSuid("0");
            mUserToken.setOldSdkId("0");
            mUserToken.setOthers("VIP1");
        }
        return mUserToken;
    }

    public void setUserToken(UserToken userToken) {
        this.mUserToken = userToken;
    }

    /**
     * Goes through getToken, so calling this before login also stores the placeholder token.
     */
    public boolean isLogin() {
        return getToken().isSuc();
    }

    /**
     * Marker searched for in the configured domain URL. When it is found, init() shows the
     * test-server notice.
     */
    private final String SDK_TEST = "sdktest";

    //
    // 核心方法
    //
    public void onAppCreate(Application application) {
        // CheckSelfUtil records each lifecycle step it is told about. This marks that onCreate of
        // the application ran.
        CheckSelfUtil.getInstance().setOnCreateApplication();
        this.application = application;

        //初始化发行信息
        DataCenterFuse.getInstance().setApplication(application);
        // A fresh DevelopInfo built from the channel params is stored in DataCenterFuse. The
        // mDevelopInfo field keeps the object assigned during attach.
        XhhdParams developInfo = ChannelFactory.getInstance().getSdkParams(application);
        DataCenterFuse.getInstance().setDevelopInfo(new DevelopInfo(developInfo));

        // Reads the persisted consent. isAgreePrevacy returns true for overseas builds without
        // reading preferences.
        isAgree = isAgreePrevacy();

        // Overseas builds fetch the Google device id and set the static flag that UploadTrackFuse
        // reads.
        if (mDevelopInfo.isAbroad()) {
            //海外获取googleId
            DeviceUtils.initGoogleId(application);
            UploadTrackFuse.isAbroad = true;
        }

        // Forwards application creation to every listener that ChannelFactory collected in
        // onAppAttachBaseContext.
        for (IApplicationListener lis : applicationListeners) {
            XHHDLogger.getInstance().setTesting(4086, 1, "SDK 执行 onAppCreate() - ");
            lis.onAppCreate();
        }

        // The user and pay plugins are loaded before analytics and configuration, because
        // initConfigure calls XUser.onInitDevices.
        XUser.loadPluginInstance();
        XPay.loadPluginInstance();

        // Copies the current upload beans from DataCenterFuse into the analytics singleton.
        // login() refreshes them the same way.
        TomatoAnalytics.getInstance().setUploadBean(DataCenterFuse.getInstance().getUploadBean());
        TomatoAnalytics.getInstance().setSdkUploadBean(DataCenterFuse.getInstance().getSdkUploadBean());

        // Only the process whose name equals the package name runs configuration. Other processes
        // skip initConfigure, and it does nothing unless consent is already given.
        if (application.getPackageName().equals(ProcessWebviewDir.getCurrentName())) {
            //主进程初始化
            initConfigure(isAgree);
        }

        // The simulator result is kept in isSimulator and read later by init() to show a blocking
        // dialog.
        if (DataCenterFuse.getInstance().isOpenSimulator()) {
            SimulatorTool mSimulatorTool = new SimulatorTool();
            isSimulator = mSimulatorTool.simulator(application);
            XHHDLogger.getInstance().e("是否为模拟器:" + isSimulator);
        }
        // Installs the crash handler only when DataCenterFuse enables crash collection.
        if (DataCenterFuse.getInstance().isOpenCrashCollect() == true) {
            CrashHandler crashHandler = new CrashHandler();
            crashHandler.init(application);//app的崩溃日志单独收集Crash定位信息
        }
    }

    /**
     * Starts the configuration request, device ids, network and support services, the crash
     * reporter, the notice receiver and push, once per process. It is called from onAppCreate,
     * from the privacy dialog's agree path and from onInitResult.
     */
    private void initConfigure(boolean agree) {

        // Both conditions are needed: with agree false nothing runs and isInited stays false, so a
        // later call with true can still do the work.
        if (!isInited && agree) {
            DataCenterFuse.getInstance().initThinking();

            XHHDLogger.getInstance().i("请求初始化配置接口...");
            new ConfigureTask().start();

            XUser.onInitDevices();

            // The OAID callback only logs here. The privacy-dialog path uses its own OAID callback
            // to drive initialization.
            DeviceUtils.initOaid(application, new IOaidListener() {
                @Override
                public void onOAIDCallback(String oaid) {
                    XHHDLogger.getInstance().d("获取oaid回调");
                }
            });

            //初始化HttpDNS
            DataCenterFuse.getInstance().initHttpDns();

            //初始化智齿客服
            DataCenterFuse.getInstance().initSobot();
            initBugly();

            //设置未读消息监听
            ApiMiddle.getInstance().enrollReceiver(application, new INotificationListener() {
                @Override
                public void onNoReadCount(int count) {
                    onAiHelpMessageArrived(count);
                }
            });

            // Set only after the steps above have been started. An exception thrown before this
            // point leaves the flag false.
            isInited = true;

            //初始化mob推送消息监听
            XHHDLogger.getInstance().d("初始化mob");
            // The push app key and secret come from the developer info. The application is passed
            // as the push context.
            PushConfig pushConfig = new PushConfig();
            pushConfig.appkey = mDevelopInfo.getMobPushAppkey();
            pushConfig.appSecret = mDevelopInfo.getMobPushAppSecret();
            pushConfig.context = application;
            ApiMiddle.getInstance().addPushReceiver(application, pushConfig, new IPushCallback() {
                @Override
                public void onTransmissionMessage(Context context, PushCustomMessage message) {
                    XHHDLogger.getInstance().d("onTransmission id:" + message.messageId + " content:" + message.content);
                }

                @Override
                public void onNoticeMessage(Context context, PushNoticeMessage message) {
                    XHHDLogger.getInstance().d("onNotice id:" + message.messageId + "  content:" + message.content + "  title:" + message.title + "  notifyId:" + message.notifyId);

                }

                @Override
                public void onNoticeClickMessage(Context context, PushNoticeMessage message) {
                    XHHDLogger.getInstance().d("onNoticeClick id:" + message.messageId + "  content:" + message.content + "  title:" + message.title + "  notifyId:" + message.notifyId);
                    // Opens the notice's "url" extra only when it is non-empty and starts with
                    // "http", which also matches https. The current activity is used when one is
                    // known, otherwise the application context.
                    if (message.extrasMap != null) {
                        String url = message.extrasMap.get("url");
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            if (activity != null) {
                                WebViewUt.showH5WebActivity(activity, url, "");
                            } else {
                                WebViewUt.showH5WebActivity(application, url, "");
                            }
                        }

                    }
                }

                @Override
                public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {

                }

                @Override
                public void onAliasCallback(Context context, String alias, int operation, int errorCode) {

                }
            });
            // Reports that policy consent has been granted to the push layer before the
            // registration id is requested below.
            ApiMiddle.getInstance().setPolicyGrantResult(true);
            // The registration-id lookup is posted to the main thread 5000 ms later. The id is
            // only logged.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    XHHDLogger.getInstance().d("获取mob的注册id");
                    ApiMiddle.getInstance().getRegistrationId(new IPushRegistIdCallback() {
                        @Override
                        public void onCallback(String ss) {
                            XHHDLogger.getInstance().d("mob的注册id：" + ss);
                        }
                    });
                }
            }, 5000);


            //初始化穿山甲
            initTTAds();
        }

    }

    /**
     * Reads "Client_id" and "Client_Token" from the SDK params and passes the current activity,
     * which may still be null if called before initDalmetroData.
     */
    private void initTapUpdate() {
        XhhdParams sdkParams = ChannelFactory.getInstance().getSdkParams(DataCenterFuse.getInstance().getApplication());
        String Client_id = sdkParams.getString("Client_id");
        String Client_Token = sdkParams.getString("Client_Token");
        ApiMiddle.getInstance().initTapUpdate(activity, Client_id, Client_Token);
    }

    /**
     * Starts the push SDK with the activity, app key and current channel. A non-empty registration
     * id then triggers PushInitTask with the push SDK version, that id and the push app id, while
     * an empty id reports nothing.
     */
    private void initJGPush() {
        XHHDLogger.getInstance().d("初始化极光推送，initJGPush");
        ApiMiddle.getInstance().initJiguangPush(activity, DataCenterFuse.getInstance().getJiguangAppkey(), DataCenterFuse.getInstance().getCurrChannels(), new IPushRegistIdCallback() {
            @Override
            public void onCallback(String s) {
                XHHDLogger.getInstance().d("初始化极光初始化成功，推送标识 = " + s);
                if (!StringUtil.isStringEmpty(s)) {
                    new PushInitTask().start(ApiMiddle.getInstance().getJiguangSdkVersion(), s, DataCenterFuse.getInstance().getTomatoPushAppId());
                }
            }
        });
    }

    /**
     * With no ad app id configured, ad setup is skipped after logging, and the rest of
     * initConfigure carries on.
     */
    private void initTTAds() {
        String ttadsAppid = mDevelopInfo.getTTAdsAppid();
        if (TextUtils.isEmpty(ttadsAppid)) {
            XHHDLogger.getInstance().d("初始化头条失败。ttadsAppid空的");
            return;
        }
        ApiMiddle.getInstance().initAds(application, ttadsAppid);
    }

    /**
     * The crash-report app id comes from the developer info first, then from the InitDataConfig
     * supplied by the game. When both are empty the reporter is not started.
     */
    private void initBugly() {
        String appid = mDevelopInfo.getBuglyAppid();
        if (StringUtil.isStringEmpty(appid)) {
            //读取CP提前的信息
            InitDataConfig initDataConfig = DataCenterFuse.getInstance().getCpInitDataConfig();
            if (initDataConfig != null) {
                appid = initDataConfig.getBuglyId();
            }
        }

        if (StringUtil.isStringEmpty(appid)) {
            return;
        }

        XHHDLogger.getInstance().i("初始化Bugly...");
        BuglyHelper.init(application, appid, DataCenterFuse.getInstance().getCurrChannels(), DataCenterFuse.getInstance().getDeviceId());
    }

    /**
     * Only the first call does any work, because application is non-null from then on. onAppCreate
     * also sets application, but it runs after attach.
     */
    public void onAppAttachBaseContext(Application application, Context context) {
        if (this.application != null) {
            return;
        }
        CheckSelfUtil.getInstance().setAttachBaseContextApplication();
        // Cleared before ChannelFactory fills it, so the listeners from a previous fill are not
        // kept.
        applicationListeners.clear();
        this.application = application;

        //初始化厂商信息
        DataCenterFuse.getInstance().setApplication(application);

        XHHDLogger.getInstance().setTesting(4086, 1, "onAppAttachBaseContext() - ");

        // The developer info is built only when DataCenterFuse has none, and that branch is the
        // only place mDevelopInfo is assigned.
        if (DataCenterFuse.getInstance().getDevelopInfo() == null) {
            XhhdParams developInfo = ChannelFactory.getInstance().getSdkParams(application);
            mDevelopInfo = new DevelopInfo(developInfo);
            DataCenterFuse.getInstance().setDevelopInfo(mDevelopInfo);
        }

        // ChannelFactory supplies the application listeners for the current channel. The onApp*
        // methods forward to them from then on.
        ChannelFactory.getInstance().doApplicationCallBack(application, applicationListeners);
        // Sets up the WebView data directory for the current process.
        ProcessWebviewDir.handleWebviewDir(application);
    }

    /**
     * Set to true in callbackCp and reset 3000 ms later on the main thread. While it is true,
     * login() returns at once.
     */
    private boolean isCallBackCp = false;
    /**
     * Filled in by onAppCreate only when simulator detection is enabled. Otherwise it stays false.
     */
    private boolean isSimulator = false;

    /**
     * Forwards termination to each application listener in the order ChannelFactory added them.
     */
    public void onAppTerminate() {
        for (IApplicationListener lis : applicationListeners) {
            XHHDLogger.getInstance().setTesting(4086, 1, "SDK onAPPTerminate() - ");
            lis.onAppTerminate();
        }
    }

    /**
     * Passes the trim level through unchanged to every application listener.
     */
    public void onAppTrimMemory(int level) {
        for (IApplicationListener lis : applicationListeners) {
            XHHDLogger.getInstance().setTesting(4086, 1, "SDK onAppTrimMemory() - ");
            lis.onAppTrimMemory(level);
        }
    }

    public void onAppLowMemory() {
        for (IApplicationListener lis : applicationListeners) {
            XHHDLogger.getInstance().setTesting(4086, 1, "SDK onAppLowMemory() - ");
            lis.onAppLowMemory();
        }
    }

    /**
     * Only newConfig is forwarded. The application argument is not passed on to the listeners.
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplicationListener lis : applicationListeners) {
            XHHDLogger.getInstance().setTesting(4086, 1, "SDK onProxyConfigurationChanged() - ");
            lis.onAppConfigurationChanged(newConfig);
        }
    }

    /**
     * 初始化资源
     */
    public final void init(Activity activity, GameUnionProcessListener processListener) {
        // Appends the listener if it is new, so listeners registered earlier with
        // setProcessListener stay ahead of it.
        if (!listeners.contains(processListener)) {
            listeners.add(processListener);
        }

        // Outside the main process, initDalmetroData is not called, so no init result is
        // dispatched from here.
        if (this.application.getPackageName().equals(ProcessWebviewDir.getCurrentName())) {
            initDalmetroData(activity);
        }
    }

    /**
     * 初始化资源
     */
    public final void init(Activity activity, TomatoGameProcessListener processListener) {
        if (!listeners.contains(processListener)) {
            listeners.add(processListener);
        }

        if (this.application.getPackageName().equals(ProcessWebviewDir.getCurrentName())) {
            initDalmetroData(activity);
        }
    }

    /**
     * 注册处理回调
     */
    public void setProcessListener(GameUnionProcessListener listener) {
        // Inserts at index 0, so this listener is notified before the ones added through init.
        if (!listeners.contains(listener)) {
            listeners.add(0, listener);
        }
    }

    /**
     * 注册处理回调
     */
    public void setProcessListener(TomatoGameProcessListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(0, listener);
        }
    }

    /**
     * Fails the init with onInitResult(false) when application or activity is missing. Otherwise
     * it stores the activity and takes one of three paths: already agreed, channel-compliance
     * auto-agree, or the privacy dialog.
     */
    private void initDalmetroData(Activity activity) {
        if (application == null) {
            XHHDLogger.getInstance().e("application不能为空");
            onInitResult(false);
            return;
        }

        if (activity == null) {
            XHHDLogger.getInstance().e("activity不能为空");
            onInitResult(false);
            return;
        }
        // Stored here and in DataCenterFuse, which showNotice and onCancellationAccount read
        // instead of this field.
        this.activity = activity;
        DataCenterFuse.getInstance().setActivity(activity);

        CheckSelfUtil.getInstance().setInit();

        //检测当前是否同意隐私协议,同意则直接进行初始化过程，不同意显示协议弹框
        if (!isAgree) {

            // Channels with compliance handled by the channel run doUserInit without showing the
            // dialog. The consent flag is set later, when onInitResult sees isAgree false for such
            // a channel.
            if (mDevelopInfo.isOpenChannelCompliance()) {
                privacyAgreementListener.onUserAgreed(true);
                return;
            }

            // Shows the privacy guide with the agreement, policy, children, third-party and
            // abstract URLs. Exit leads to onSafeExitGame, and agree leads to the OAID-gated
            // initialization below.
            ShowUt.showPrivacyGuideDialog(activity, DataCenterFuse.getInstance().getUserAgreementUrl(), DataCenterFuse.getInstance().getPrivacyPolicyUrl(), DataCenterFuse.getInstance().getChildrenUrl(), DataCenterFuse.getInstance().getThirdExpress(), DataCenterFuse.getInstance().getAbstractUrl(), new IPrivacyListener() {
                @Override
                public void onSafeExit() {
                    onSafeExitGame();
                    onAgreePrivacy(false);
                }

                @Override
                public void onAgreePrivary() {

                    // isAgree is set at once, but the rest of initialization waits for the OAID
                    // callback, so it runs only after the OAID lookup answers.
                    isAgree = true;
                    DeviceUtils.initOaid(application, new IOaidListener() {
                        @Override
                        public void onOAIDCallback(String oaid) {
                            XHHDLogger.getInstance().d("获取oaid回调： " + oaid);

                            // Same main-process guard as onAppCreate. initConfigure(true) runs its
                            // block only if isInited is still false.
                            if (application.getPackageName().equals(ProcessWebviewDir.getCurrentName())) {
                                initConfigure(true);
                            }
                            // Runs the same sequence as the already-agreed branch: user init,
                            // persist and broadcast consent, notifications, reflective consent
                            // call, push and update init.
                            privacyAgreementListener.onUserAgreed(true);
                            onAgreePrivacy(true);
                            DataCenterFuse.getInstance().setNotification();
                            lbsdkPrivacy(application, true);
                            initJGPush();
                            initTapUpdate();
                        }
                    });
                }
            });
        } else {
            // Already agreed: the same sequence runs at once, without waiting for OAID.
            privacyAgreementListener.onUserAgreed(true);
            onAgreePrivacy(true);
            DataCenterFuse.getInstance().setNotification();
            lbsdkPrivacy(application, true);
            initJGPush();
            initTapUpdate();
        }
    }

    /**
     * Calls a static consent method on a class looked up by name, passing the application. Any
     * failure, including the class being absent, is caught and printed, so the caller goes on
     * either way.
     */
    public void lbsdkPrivacy(Application context, boolean isAgree) {
        try {
            XHHDLogger.getInstance().d("调用乐变sdk的隐私同意接口");
            Class<?> clazz = Class.forName("com.excelliance.lbsdk.LebianSdk");
            Method method = clazz.getDeclaredMethod("setPrivacyChecked", Application.class);
            method.invoke(clazz, context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ignores its boolean and always runs doUserInit. initDalmetroData only ever passes true.
     */
    private IPrivacyAgreementListener privacyAgreementListener = new IPrivacyAgreementListener() {

        @Override
        public void onUserAgreed(boolean isAgree) {
            doUserInit();

        }
    };

    /**
     * Public and changed in several places: onAppCreate, the privacy dialog and onInitResult. The
     * persisted copy is the "agree_privacy" preference.
     */
    public boolean isAgree;    //是否已同意隐私协议

    /**
     * Persists the choice under "agree_privacy", the key isAgreePrevacy reads, then tells every
     * game listener.
     */
    public void onAgreePrivacy(boolean bSure) {
        Ut.setBoolParam(application, "agree_privacy", bSure);
        for (IFunctionProcessListener listener : listeners) {
            listener.onAgreePrivacy(bSure);
        }
    }

    /**
     * startMergeLoginTask calls this with true before every merge-login auth request.
     */
    public void onUserLoginAuthorization(boolean isAgreePrivacy) {
        XHHDLogger.getInstance().d("是否在登录页面勾选了同意隐私协议 " + isAgreePrivacy);
        for (IFunctionProcessListener listener : listeners) {
            listener.onUserLoginAuthorization(isAgreePrivacy);
        }
    }

    /**
     * Overseas builds count as agreed without reading preferences. Otherwise the stored flag is
     * used, defaulting to false.
     */
    public boolean isAgreePrevacy() {

        if (mDevelopInfo.isAbroad()) {
            return true;
        }

        boolean isAgree = Ut.getBoolParam(application, "agree_privacy", false);
        return isAgree;
    }

    /**
     * Uses activity.getIntent(), so activity must already be set by initDalmetroData. Any exception
     * is logged, and init() still runs through finally.
     */
    private void doUserInit() {
        try {

            // The user plugin is initialized before the launch intent is read. If it throws, the
            // push handling below is skipped, but the finally block still runs.
            XUser.getInstance().init();

            ApiMiddle.getInstance().notificationClickAck(activity.getIntent());
            ApiMiddle.getInstance().setShowBadge(true);
            // Reads push extras from the launch intent. The parsed map is only logged.
            Map<String, String> objectMapData = ApiMiddle.getInstance().parseMainPluginPush(activity.getIntent());
            if (objectMapData != null) {
                XHHDLogger.getInstance().d("parseMainPluginPush:" + objectMapData.toString());
                String is_tcp = objectMapData.get("from_tcp");
                if ("false".equals(is_tcp)) {

                }
            }

        } catch (Exception e) {
            XHHDLogger.getInstance().e("application android:name is error." + e.toString());
        } finally {
            init();
        }
    }

    /**
     * Checks run in priority order, and only the first match shows a dialog: test domain
     * (informational), then signature mismatch when the check is enabled, then simulator. The last
     * two dialogs exit the game. Any exception is logged and no dialog is shown.
     */
    private void init() {
        try {
            if (DataCenterFuse.getInstance().getDomainUrl().contains(SDK_TEST)) {
                StringBuilder sb = new StringBuilder();
                sb.append("* URL is test \n");
                sb.append("* 当前使用的是测试服 *\n");
                sb.append("* 是否为模拟器: ");
                sb.append(isSimulator);
                XHHDLogger.getInstance().setTesting(4086, 4, sb.toString());
                GameToastDialog dialog = new GameToastDialog(activity);
                dialog.setPositiveButtons(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the message buffer when the notice is confirmed. The text was
                        // already copied into the dialog by setMsg.
                        sb.setLength(0);
                        dialog.dismiss();
                    }
                });
                dialog.setMsg(sb.toString()).shows();
            } else if (DataCenterFuse.getInstance().isOpenSignCheck() &&
                    !SignCheckUt.checkEqual(application, "55:E9:20:12:14:0C:11:FB:9B:38:A9:48:F6:AB:B4:BC:18:51:A4:6F")) {
                // The signature branch is reached only when the domain is not a test domain. Its
                // dialog ends the process through onSafeExitGame.
                XHHDLogger.getInstance().setTesting(4086, 4, "签名不正确,请前往官方渠道下载正版游戏");
                showAlertDialog("* 签名不正确 *", "* 请前往官方渠道下载正版游戏 *");
            } else if (isSimulator) {
                XHHDLogger.getInstance().setTesting(4086, 4, "当前使用的是模拟器");
                showAlertDialog("* 模拟器 *", "* 当前使用的是模拟器，请使用手机 *");
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, 1, "Init URL is exception." + e.toString());
        }
    }

    /**
     * The dialog cannot be cancelled, so its single button, which calls onSafeExitGame, is the
     * only way out of it.
     */
    private void showAlertDialog(String title, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                XHHDLogger.getInstance().e("知道了,关闭游戏");
                onSafeExitGame();
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Notifies listeners, finishes the stored activity, then ends the process with System.exit(0).
     * activity must be set, or finish() throws.
     */
    public void onSafeExitGame() {
        onSureQuitResult();
        activity.finish();
        System.exit(0);
    }


    /**
     * The merge listener receives the given tips, while game listeners always receive a fixed
     * failure string.
     */
    public void setOnVerifyFail(String tips) {
        XHHDLogger.getInstance().i("- 融合login失败 -");
        if (mergeLoginListener != null) {
            mergeLoginListener.onLoginFail(tips);
        }
        callbackCpLoginFail("登录失败");
    }

    /**
     * Sends the same error string to each game listener in list order.
     */
    public void callbackCpLoginFail(String errcode) {
        for (IFunctionProcessListener listener : listeners) {
            listener.onLoginFailure(errcode);
        }
    }

    /**
     * Returns at once when no token is set. Otherwise it updates the first-login flag, notifies
     * the merge listener and reports the login to the game.
     */
    public void setOnLoginResult() {
        if (mUserToken == null) {
            return;
        }

        // State "0" marks a returning user and "1" a first login. Any other state leaves the
        // stored "xt_isFirstLogin" value unchanged.
        if ("0".equals(mUserToken.getState())) {
            Ut.setStringParam(application, "xt_isFirstLogin", "false");
        } else if ("1".equals(mUserToken.getState())) {
            Ut.setStringParam(application, "xt_isFirstLogin", "true");
        }


        if (mergeLoginListener != null) {
            mergeLoginListener.onLoginResult(mUserToken);
        }

        // Overseas builds always report the login to the game here. Domestic builds do so only
        // when the login mode is not "0"; in mode "0", callbackCp is not called from this method.
        if (mDevelopInfo.isAbroad()) {
            //海外隐私通过直接通知回调
            callbackCp();
        } else {
            if (!"0".equals(DataCenterFuse.getInstance().getLoginMode())) {
                callbackCp();
            }
        }

        // Only domestic builds start the periodic online-time reporting.
        if (!mDevelopInfo.isAbroad()) {
            startConnectionService();
        }
    }

    /**
     * Does nothing without a token. Otherwise it sets the 3-second login block, shows the
     * announcement and maps the token to AccountInfo (xyid from oldSdkId) for each listener. It
     * then passes suid as the partner and account id.
     */
    public void callbackCp() {
        if (mUserToken != null) {
            isCallBackCp = true;

            showNotice();

            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setXyid(mUserToken.getOldSdkId());
            accountInfo.setToken(mUserToken.getToken());
            accountInfo.setRegSource(mUserToken.getRegSource());

            accountInfo.setBindMobile(mUserToken.getBindMobile());
            accountInfo.setVerified(mUserToken.getVerified());

            for (IFunctionProcessListener listener : listeners) {
                listener.onLoginSuccess(accountInfo);
                XHHDLogger.getInstance().d("======onVerifyResultCP 回调====== ");
            }

            ApiMiddle.getInstance().setPartnerid(mUserToken.getSuid());
            ApiMiddle.getInstance().checkIMConnected(application);

            ApiMiddle.getInstance().setAccountId(mUserToken.getSuid());

            // Example: a callback at time T makes login() return early until the post fires at
            // T+3000 ms and clears isCallBackCp.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    isCallBackCp = false;
                }
            }, 3 * 1000);
        }
    }

    /**
     * Shows the announcement only when a config bean exists and its status is 1. The dialog uses
     * the activity stored in DataCenterFuse.
     */
    private void showNotice() {
        ConfigureBean configureBean = DataCenterFuse.getInstance().getConfigureBean();
        if (configureBean != null && configureBean.announcementBean.status == 1) {
            XHHDLogger.getInstance().d("======开启公告====== ");
            NoticeDialog noticeDialog = new NoticeDialog(DataCenterFuse.getInstance().getActivity(), configureBean.announcementBean.popups_jump_url, configureBean.announcementBean.popups_picture_url);
            noticeDialog.show();
        }
    }

    /**
     * Forwards only to the merge listener. No game listener is told.
     */
    public void setShowActivationDialog() {
        if (mergeLoginListener != null) {
            mergeLoginListener.onShowActivationDialog();
        }
    }

    /**
     * Missing preference defaults to "true", so a device that has never stored the flag counts as
     * a first login. Only the exact string "true" returns true.
     */
    public boolean onFirstLogin(Context context) {
        String isFirstLogin = Ut.getStringParam(context, "xt_isFirstLogin", "true");
        if ("true".equals(isFirstLogin)) {
            return true;
        } else {
            return false;
        }
    }

    //时间上报服务开启
    private void startConnectionService() {
        // Falls back to 5 when no config bean has been loaded. Otherwise the server's
        // online_report_time is passed to onStartTime.
        int time = 5;
        ConfigureBean configureBean = DataCenterFuse.getInstance().getConfigureBean();
        if (configureBean != null) {
            time = configureBean.onlineReportBean.online_report_time;
        }
        // One TimeReportTask is created lazily and reused by later logins. onCancelTimeRiport
        // stops it.
        if (timeReportTask == null) {
            timeReportTask = new TimeReportTask();
        }
        timeReportTask.onStartTime(time);
    }

    /**
     * Does nothing when no report task was ever started. Logout, account switch and onDestroy call
     * it.
     */
    public void onCancelTimeRiport() {
        if (timeReportTask != null) {
            timeReportTask.onStop();
        }
    }

    /**
     * SDK内的所有接口均是free thread，在此提供统一的转Main Thread执行。
     * UI操作尽量按此执行。
     */
    public void runOnMainThread(Runnable runnable) {
        // mainThreadHandler is final and assigned in the constructor, so the post branch is the
        // one taken.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            if (activity != null) activity.runOnUiThread(runnable);
        }
    }

    /**
     * SDK内的所有接口均是free thread，在此提供统一的转Main Thread执行。
     * UI操作尽量按此执行。
     */
    public void runOnMainThread(Runnable runnable, int delayMillis) {
        // Posts with the given delay on the main looper. initConfigure uses 5000 ms, callbackCp
        // 3000 ms and onInitResult 2000 ms.
        if (mainThreadHandler != null) {
            mainThreadHandler.postDelayed(runnable, delayMillis);
        } else {
            if (activity != null) activity.runOnUiThread(runnable);
        }
    }

    //----------------------------------------
    //SDK逻辑处理
    //----------------------------------------

    public void onInitResult(boolean isSuccess) {
        // On a compliance channel not yet agreed, it marks consent, runs configuration in the main
        // process, persists consent and calls itself again 2000 ms later. The second call sees
        // isAgree true, so it skips this block and dispatches the result.
        if (!isAgree && mDevelopInfo.isOpenChannelCompliance()) {
            isAgree = true;

            if (application.getPackageName().equals(ProcessWebviewDir.getCurrentName())) {
                //主进程初始化
                initConfigure(true);
            }

            onAgreePrivacy(true);
            DataCenterFuse.getInstance().setNotification();
            lbsdkPrivacy(application, true);

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onInitResult(isSuccess);
                }
            }, 2000);
            return;
        }

        // Each game listener gets the result with an empty message, even on failure.
        for (IFunctionProcessListener listener : listeners) {
            listener.onInitCallBack(isSuccess, "");
        }
        XHHDLogger.getInstance().i("***渠道 onInitResult 结果" + isSuccess);
    }

    /**
     * Passes the raw result and method string to AuthTaskV3. No retry callback is used.
     */
    public final void onChannelLoginResultV3(String result, String method) {
        XHHDLogger.getInstance().setTesting(4086, 1, "经过验证SDK方法：nLoginResult(string result)");
        new AuthTaskV3().start(result, method);
    }

    /**
     * Delegates with login identifier "0", wrapping the caller's callback so a null callback is
     * simply not invoked.
     */
    public final void onChannelLoginResult(String result, OnRetryCallback onRetryCallback) {
        onChannelLoginResult(result, "0", new OnRetryCallback() {
            @Override
            public void onNeedRetry() {
                if (onRetryCallback != null) {
                    onRetryCallback.onNeedRetry();
                }

            }

            @Override
            public void LoginSuccess() {
                if (onRetryCallback != null) {
                    onRetryCallback.LoginSuccess();
                }
            }
        });
    }

    /**
     * Delegates to the merge-login task and relays its retry or success callback. A null
     * onRetryCallback means the outcome is not reported back.
     */
    public final void onChannelLoginResult(String result, String loginIdentify, OnRetryCallback onRetryCallback) {
        XHHDLogger.getInstance().setTesting(4086, 1, "经过验证SDK方法：nLoginResult(string result)");
        startMergeLoginTask(result, new OnRetryCallback() {
            @Override
            public void onNeedRetry() {
                if (onRetryCallback != null) {
                    onRetryCallback.onNeedRetry();
                }
            }

            @Override
            public void LoginSuccess() {
                if (onRetryCallback != null) {
                    onRetryCallback.LoginSuccess();
                }
            }
        });
    }

    /**
     * Reports login authorization as agreed to every listener first, then adapts AuthTaskV2's own
     * callback type to OnRetryCallback.
     */
    private void startMergeLoginTask(String loginResponse, OnRetryCallback onRetryCallback) {
        onUserLoginAuthorization(true);
        new AuthTaskV2().start(loginResponse, new AuthTaskV2.OnRetryCallback() {
            @Override
            public void onNeedRetry() {
                if (onRetryCallback != null) {
                    onRetryCallback.onNeedRetry();
                }
            }

            @Override
            public void LoginSuccess() {
                if (onRetryCallback != null) {
                    onRetryCallback.LoginSuccess();
                }
            }
        });
    }

    /**
     * 绑定账号结果回调
     */
    public void onBindAccount(String msg, boolean isSuccess, String accountType) {
        // Forwards the message, success flag and account type to each game listener.
        for (IFunctionProcessListener listener : listeners) {
            listener.onBindAccountCallback(msg, isSuccess, accountType);
        }
    }


    /**
     * 切换账号成功回调
     */
    public void onSwitchAccount() {
        // Clears the token and uid and stops time reporting before notifying listeners. A later
        // getToken then returns a new placeholder.
        mUserToken = null;
        DataCenterFuse.getInstance().setUid(null);
        onCancelTimeRiport();
        for (IFunctionProcessListener listener : listeners) {
            listener.onSignOutSuccess();
        }
    }

    /**
     * 切换账号成功回调
     */
    @Deprecated
    public void onSwitchAccount(String errCode) {
        // Same sequence as the no-argument overload, with the same listener callback.
        mUserToken = null;
        DataCenterFuse.getInstance().setUid(null);
        onCancelTimeRiport();
        for (IFunctionProcessListener listener : listeners) {
            listener.onSignOutSuccess();
        }
    }


    public void onLogout() {
        // Identical steps to onSwitchAccount: clear token and uid, stop reporting, then report
        // sign-out to every listener.
        mUserToken = null;
        DataCenterFuse.getInstance().setUid(null);
        onCancelTimeRiport();
        for (IFunctionProcessListener listener : listeners) {
            listener.onSignOutSuccess();
        }
    }

    /**
     * 分享回调
     */
    public void onShareSuccess() {
        // The share outcomes below each map one-to-one to a listener method, called in list order.
        for (IFunctionProcessListener listener : listeners) {
            listener.onShareSuccess();
        }
    }

    public void onShareFailure() {
        for (IFunctionProcessListener listener : listeners) {
            listener.onShareFailure();
        }
    }

    public void onShareError() {
        for (IFunctionProcessListener listener : listeners) {
            listener.onShareError();
        }
    }

    /**
     * Relays the account-cancellation result to every game listener. onCancellationAccount only
     * shows the prompt dialog.
     */
    public void onCancellationAccountSuccess() {
        for (IFunctionProcessListener listener : listeners) {
            listener.onCancellationAccountSuccess();
        }
    }

    public void onCancellationAccountFailure() {
        for (IFunctionProcessListener listener : listeners) {
            listener.onCancellationAccountFailure();
        }
    }

    /**
     * Passes the bind type through unchanged to every listener.
     */
    public void bindSuccess(int type) {
        for (IFunctionProcessListener listener : listeners) {
            listener.bindSuccess(type);
        }
    }

    /**
     * Called from the unread-message receiver registered in initConfigure, with the unread count.
     */
    public void onAiHelpMessageArrived(int count) {
        XHHDLogger.getInstance().i("未读消息回调给研发");
        for (IFunctionProcessListener listener : listeners) {
            listener.onAiHelpMessageArrived(count);
        }
    }

    /**
     * Also called by onSafeExitGame before the activity is finished.
     */
    public void onSureQuitResult() {
        for (IFunctionProcessListener listener : listeners) {
            listener.onSureQuitResult();
        }
    }

    /**
     * The last value passed to logEvent. showRewardedAd reads the role id from it when present.
     */
    private UserExtraData extraData;

    /**
     * Builds the ad request from the configured code id, sdkUserId, the role id from the last
     * logEvent (if any) and the current activity. Show, close, video error and valid reward map to
     * listener calls; bar click, completion and skip are ignored.
     */
    public void showRewardedAd() {
        XHHDLogger.getInstance().d("显示广告");
        String codeid = mDevelopInfo.getCodeId();
        AdsBean adsBean = new AdsBean();
        adsBean.codeIds.add(codeid);
        String xyid = getSdkUserId();
        adsBean.xyid = xyid;
        XHHDLogger.getInstance().d("广告参数集合:");
        XHHDLogger.getInstance().d("xyid ==" + getSdkUserId());
        XHHDLogger.getInstance().d("code id == " + codeid);
        if (extraData != null) {
            adsBean.roleid = extraData.getRoleID();
        }
        adsBean.activity = activity;
        ApiMiddle.getInstance().createAds(adsBean, new IRewarAdsCallback() {
            @Override
            public void onAdShow() {
                for (IFunctionProcessListener listener : listeners) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                for (IFunctionProcessListener listener : listeners) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                for (IFunctionProcessListener listener : listeners) {
                    listener.onAdShowFailed();
                }
            }

            @Override
            public void onSkippedVideo() {

            }


            //奖励发放的回调
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
                // A reward reported as invalid produces no callback at all.
                if (isRewardValid) {
                    for (IFunctionProcessListener listener : listeners) {
                        listener.onUserEarnedReward();
                    }
                }
            }
        });

    }

    public void onCancelQuitResult() {

    }

    /**
     * Confirming calls onExitClickListener.onClick(null), so the listener receives a null View and
     * must itself be non-null. Cancel does nothing.
     */
    public void exitGame(Activity activity, final View.OnClickListener onExitClickListener) {
        ShowUt.showWarnDialog3(activity, "是否退出游戏？", true, new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                onExitClickListener.onClick(null);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Chooses a dialog resource name by channel: a default name, or one of two channel-specific
     * names. The dialog is shown on the activity stored in DataCenterFuse.
     */
    public void onCancellationAccount() {
        String name = "xt_common_channel_privacy";
        if (mDevelopInfo.isHuaweiChannel()) {
            name = "xt_common_huawei_privacy";
        } else if (mDevelopInfo.isOppoChannel()) {
            name = "xt_common_oppo_customer";
        }
        ShowUt.showWarnDialog(DataCenterFuse.getInstance().getActivity(), name, null);
    }

    /**
     * Opens the URL in the SDK's web activity with the given title.
     */
    public void openWebView(Activity activity, String url, String title) {
        WebViewUt.showH5WebActivity(activity, url, title);
    }

    /**
     * Each Activity method below forwards to the channel callbacks in registration order. Some
     * also record the step in CheckSelfUtil or do their own work first.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        XHHDLogger.getInstance().d("onRequestPermissionsResult()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * The return value of each callback is not collected, so this method never consumes the key
     * event itself.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        XHHDLogger.getInstance().d("onKeyDown()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onKeyDown(keyCode, event);
            }
        }
    }

    /**
     * Touch events are only observed here. Nothing is consumed or returned.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        XHHDLogger.getInstance().d("dispatchTouchEvent()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.dispatchTouchEvent(event);
            }
        }
    }

    /**
     * Request code 1999 starts a pay-result query before the result is forwarded to the channel
     * callbacks.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        XHHDLogger.getInstance().d("onActivityResult()");
        if (1999 == requestCode) {
            //做支付结果验证
            XPay.getInstance().doQueryPayResult();
        }
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Only forwards. Whether back is handled depends on the callbacks.
     */
    public void onBackPressed() {
        XHHDLogger.getInstance().d("onBackPressed()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    /**
     * Marks the activity attach step in CheckSelfUtil, then passes the base context to each
     * callback.
     */
    public void attachBaseContext(final Context base) {
        CheckSelfUtil.getInstance().setAttachBaseContext();
        XHHDLogger.getInstance().d("attachBaseContext():" + activityCallbacks);
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.attachBaseContext(base);
            }
        }
    }

    /**
     * The callbacks get onCreate() without the saved Bundle.
     */
    public void onCreate(final Bundle savedInstance) {
        CheckSelfUtil.getInstance().setOnCreate();
        XHHDLogger.getInstance().d("onCreate()");
        if (activityCallbacks != null) {
            XHHDLogger.getInstance().d("activityCallbacks：" + activityCallbacks);
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    /**
     * Marks the activity start in CheckSelfUtil before forwarding.
     */
    public void onStart() {
        CheckSelfUtil.getInstance().setOnStart();
        XHHDLogger.getInstance().d("onStart()" + activityCallbacks);
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    /**
     * Only forwards. Time reporting is not paused here.
     */
    public void onPause() {
        XHHDLogger.getInstance().d("onPause()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    /**
     * Marks the activity resume in CheckSelfUtil before forwarding.
     */
    public void onResume() {
        CheckSelfUtil.getInstance().setOnResume();
        XHHDLogger.getInstance().d("onResume()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    /**
     * Forwards first, then parses push extras from the new intent. As in doUserInit, the parsed
     * map is only logged.
     */
    public void onNewIntent(Intent intent) {
        XHHDLogger.getInstance().d("onNewIntent()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onNewIntent(intent);
            }
        }

        Map<String, String> objectMapData = ApiMiddle.getInstance().parseMainPluginPush(intent);
        if (objectMapData != null) {
            XHHDLogger.getInstance().d("parseMainPluginPush:" + objectMapData.toString());
            String is_tcp = objectMapData.get("from_tcp");
            if ("false".equals(is_tcp)) {

            }
        }
    }

    /**
     * Only forwards. No SDK state changes here.
     */
    public void onStop() {
        XHHDLogger.getInstance().d("onStop()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    /**
     * Stops time reporting and unregisters the notice receiver added in initConfigure before
     * forwarding.
     */
    public void onDestroy() {
        XHHDLogger.getInstance().d("onDestroy()");
        onCancelTimeRiport();
        ApiMiddle.getInstance().unReceiver(application);
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    /**
     * Only forwards the restart to each callback.
     */
    public void onRestart() {
        XHHDLogger.getInstance().d("onRestart()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    /**
     * Forwards the activity-level change. Application-level changes go through
     * onAppConfigurationChanged.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        XHHDLogger.getInstance().d("onConfigurationChanged()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Passes the outState Bundle to each callback.
     */
    public void onSaveInstanceState(final Bundle outState) {
        XHHDLogger.getInstance().d("onSaveInstanceState()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * Calls the callbacks only when at least one is registered.
     */
    public void launchActivityOnCreate(Activity activity) {
        XHHDLogger.getInstance().d("launchActivityOnCreate()");
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.launchActivityOnCreate(activity);
            }
        }
    }

    /**
     * With no channel callbacks, the splash listener succeeds at once so the splash screen can go
     * on. With callbacks, calling the listener is left to them.
     */
    public void launchSplashListener(Activity activity, SplashActivityListener listener) {
        XHHDLogger.getInstance().d("launchSplashListener()");
        if (activityCallbacks != null && activityCallbacks.size() > 0) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.launchSplashListener(activity, listener);
            }
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }


    /**
     * Forwards the launch activity's new intent to each callback.
     */
    public void launchActivityOnNewIntent(Intent intent) {
        XHHDLogger.getInstance().d("launchActivityOnNewIntent()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.launchActivityOnNewIntent(intent);
            }
        }
    }

    /**
     * Forwards the launch activity's resume to each callback.
     */
    public void launchActivityOnResume() {
        XHHDLogger.getInstance().d("launchActivityOnResume()");
        if (activityCallbacks != null) {
            for (IActivityLifeCycleListener callback : activityCallbacks) {
                callback.launchActivityOnResume();
            }
        }
    }


    /**
     * @return 返回true表示接口支持，false反之
     */
    public boolean isPaySupport(MethodName.Pay method) {
        // The answer comes entirely from the loaded pay plugin.
        boolean flag = XPay.getInstance().isSupport(method);
        XHHDLogger.getInstance().d("-----------isPaySupport flag()-----------" + flag);
        return flag;
    }

    /**
     * Ignores a null intent. Only a "fromPackage" extra equal to one fixed game-center package
     * reports privilegeStart(true); any other source sends no callback.
     */
    public void checkStartFromGameCenter(Intent intent) {
        if (intent == null) {
            return;
        }
        String fromPackage = intent.getStringExtra("fromPackage");
        boolean isFromGameCenter = "com.vivo.game".equals(fromPackage);
        if (isFromGameCenter) {
            XHHDLogger.getInstance().d("特权启动成功");
            callBackPrivilegeStart(true);
        }
    }

    /**
     * Always passes an empty message with the flag.
     */
    private void callBackPrivilegeStart(boolean isSuccess) {
        for (IFunctionProcessListener listener : listeners) {
            listener.privilegeStart(isSuccess, "");
        }
    }

    /**
     * Starts a fresh OrderStateQueryTask for each query.
     */
    public void queryPayResult(PayParams cpInfo) {
        new OrderStateQueryTask().start(cpInfo);
    }

    /**
     * Private, so getInstance is the only way to get an instance. The handler is bound to the main
     * looper, so posted work runs on the UI thread whichever thread calls.
     */
    private ApiCenterFuse() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList<>();
        activityCallbacks = new ArrayList<>();
        applicationListeners = new ArrayList<>();
    }

    /**
     * Returns early within 3 s of a login callback. If activation codes are enabled outside
     * account-link mode and "act_code" is not yet stored, it shows the code dialog instead of
     * logging in.
     */
    public void login() {
        if (isCallBackCp) {
            XHHDLogger.getInstance().d("已经login成功回调给CP了，三秒内不得login");
            return;
        }

        if (DataCenterFuse.getInstance().isOpenActCode() && !DataCenterFuse.getInstance().isAccountLinkPattern()) {
            boolean isCode = Ut.getBoolParam(application, "act_code", false);
            if (!isCode) {
                showActivationCodeDialog();
                return;
            }
        }
        // Logs the invoke event, starts the plugin login, then refreshes the analytics upload
        // beans.
        UploadTrackFuse.logInvokeSdkLoginEvent();
        XUser.getInstance().login();
        TomatoAnalytics.getInstance().setUploadBean(DataCenterFuse.getInstance().getUploadBean());
        TomatoAnalytics.getInstance().setSdkUploadBean(DataCenterFuse.getInstance().getSdkUploadBean());
    }


    /**
     * Shows at most one dialog at a time. On success, on the main thread, it clears the guard,
     * stores "act_code" so later logins skip the dialog, and runs the same login steps as login().
     */
    private void showActivationCodeDialog() {
        if (activationCode != null) {
            return;
        }

        activationCode = new ActivationCode();
        activationCode.showActivationCode(false, new ICodeResultListener() {
            @Override
            public void onSuccess() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        activationCode = null;
                        Ut.setBoolParam(application, "act_code", true);
                        UploadTrackFuse.logInvokeSdkLoginEvent();
                        XUser.getInstance().login();
                        TomatoAnalytics.getInstance().setUploadBean(DataCenterFuse.getInstance().getUploadBean());
                        TomatoAnalytics.getInstance().setSdkUploadBean(DataCenterFuse.getInstance().getSdkUploadBean());
                    }
                });
            }
        });
    }


    /**
     * Delegates to the user plugin.
     */
    public void switchLogin() {
        XUser.getInstance().switchLogin();
    }


    /**
     * Delegates to the user plugin. The token is cleared only when onLogout is called.
     */
    public void logout() {
        XUser.getInstance().logout();
    }

    /**
     * Keeps extraData for later ad requests before passing it to the user plugin.
     */
    public void logEvent(String eventType, UserExtraData extraData) {
        this.extraData = extraData;
        XUser.getInstance().logEvent(eventType, extraData);
    }

    /**
     * Marks the exit in CheckSelfUtil, then asks the user plugin to exit.
     */
    public void exit() {
        CheckSelfUtil.getInstance().setExit();
        XUser.getInstance().exit();
    }


    /**
     * Forwards the flag to the user plugin. Local consent state is not changed.
     */
    @Deprecated
    public void onUserAgreed(boolean isAgree) {
        XUser.getInstance().onUserAgreed(isAgree);
    }


    private DisableAnnoCallback disableAnnoCallback;

    /**
     * Created lazily by startConnectionService and shared by every later login until the process
     * ends.
     */
    private TimeReportTask timeReportTask;

    /**
     * Throws on a null config. It returns false if any of app id, app key, cid or channel id is
     * empty according to StringUtil.isStringEmpty, otherwise true.
     */
    public boolean isInitDataValid(InitDataConfig initDataConfig) {
        if (initDataConfig == null) {
            throw new NullPointerException();
        }

        //任意一个为空都不行
        if (StringUtil.isStringEmpty(initDataConfig.getAppid())
                || StringUtil.isStringEmpty(initDataConfig.getAppkey())
                || StringUtil.isStringEmpty(initDataConfig.getCid())
                || StringUtil.isStringEmpty(initDataConfig.getChannelSYID())) {
            return false;
        }

        return true;
    }

}
