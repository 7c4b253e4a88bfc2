/*
 * Bridges the host SDK and the loaded plugin: it loads the entry class from the plugin class
 * loader, casts it to IPluginAllocationCenter and keeps it as pluginObj. initPlugin registers
 * host-side lifecycle, activation-dialog and merge-login listeners that forward into pluginObj,
 * and gives the plugin one ISDKTotalListenter through which it calls back into the host. Plugin
 * screens are requested with an Intent carrying "startType" and "xhhdClassName" extras, delivered
 * through onNewIntent to a registered IPluginActivity when there is one, otherwise started as
 * ProxyActivity from the current activity. onAppCreate must precede initPlugin, and initPlugin
 * must precede doLoginSdk because it stores the config that login validates.
 */
package com.talvirio.gamesdk.plugin.loader;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.utils.NotchScreenUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.channel.MergeLoginImpl;
import com.talvirio.gamesdk.inter.IActivationDialogListener;
import com.talvirio.gamesdk.inter.ICheckEnter;
import com.talvirio.gamesdk.inter.IVerifiedCallback;
import com.talvirio.gamesdk.listener.OnRetryCallback;
import com.talvirio.plugin_framework.IPluginActivity;
import com.talvirio.plugin_framework.IPluginAllocationCenter;
import com.talvirio.plugin_framework.ISDKTotalListenter;
import com.talvirio.plugin_framework.InitDataConfig;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

@Deprecated
public class PluginSdk {

    /**
     * Fully qualified name of the entry class looked up in the plugin class loader.
     */
    private final String PLUGIN_CLASS = "com.talvirio.plugin.share.AllocationCenter";

    /**
     * Stays null if onAppCreate fails; doLogoutSdk and doSwitchLogin call it without a check, so
     * they require onAppCreate to have succeeded.
     */
    private IPluginAllocationCenter pluginObj;
    /**
     * Set by initPlugin and read by doLoginSdk for the AppID and AppKey checks.
     */
    private InitDataConfig bean;


    /**
     * Compares two different string literals, so the flag is false; it is passed to the plugin in
     * initSDK.
     */
    private final boolean isDalmetroSdk = "https://sdk.vendor-a.example".equals("https://sdk.vendor-b.example");
    /**
     * Saved by doCheckEnter and answered later when the plugin calls onEnter; each new check
     * replaces it.
     */
    private ICheckEnter checkEnterListener;
    /**
     * Sent to the plugin as the "verifiedStatus" extra in showVerifyIdentity.
     */
    private int mVerifiedStatus;
    /**
     * One-shot flag: only the first onResume schedules the screen notch check.
     */
    private boolean isApply = true;
    private boolean isSetUp = false;
    /**
     * Every verification callback in the listener checks this for null before forwarding.
     */
    private IVerifiedCallback mVerifiedCallback;

    public PluginSdk() {

    }

    public void onAppCreate(Application application){
        try {

            //得到插件的类加载器
            ApkClassLoader parent = PluginManager.getInstance().getClassLoader();

            //加载插件类的Class对象
            Class<?> plugClass = parent.loadClass(PLUGIN_CLASS, false);
            // The entry class needs a public no-argument constructor; otherwise the exception is
            // caught and pluginObj stays null.
            Constructor<?> pluginConstructor = plugClass.getConstructor();

            pluginObj = (IPluginAllocationCenter) pluginConstructor.newInstance();
            pluginObj.onAppCreate(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initPlugin(InitDataConfig bean,Resources resources, ApkClassLoader apkClassLoader){
        this.bean = bean;

        try {
            // Without a plugin object none of the host listeners below are registered.
            if (pluginObj == null) return;

            //这里将插件的总的监听事件给它一个实现
            pluginObj.initSDK(DataCenterFuse.getInstance().getActivity(), isDalmetroSdk, bean,resources, apkClassLoader,mSdkTotalListenter);

            //生命周期改变的实现
            ApiCenterFuse.getInstance().setActivityLifeCycle(new ActivityLifeCycleImpl() {

                @Override
                public void onResume() {
                    super.onResume();
                    // The flag is cleared before scheduling so later resumes do not queue more
                    // checks; the check runs after a 2000 ms delay.
                    if (isApply) {
                        isApply = false;
                        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                NotchScreenUtil.hasNotchInScreen(DataCenterFuse.getInstance().getActivity());
                            }
                        }, 2000);
                    }
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    pluginObj.onDestroy();
                }
            });

            ApiCenterFuse.getInstance().setActivationDialogListener(new IActivationDialogListener() {
                @Override
                public void changeClose() {
                    pluginObj.dismissWholeDialog();
                }
            });
            ApiCenterFuse.getInstance().setMergeLoginListener(new MergeLoginImpl() {
                @Override
                public void onShowActivationDialog() {
                    pluginObj.onShowActivationDialog();
                }

                @Override
                public void doCheckEnter(ICheckEnter iCheckEnter) {
                    // The plugin is asked first and the host listener is stored for the plugin's
                    // later onEnter callback.
                    pluginObj.doCheckEnter();
                    checkEnterListener = iCheckEnter;
                }

                @Override
                public void onLoginResult(UserToken token) {
                    pluginObj.onVerifyAuthSuccess();
                }

                @Override
                public void onLoginFail(String errorMsg) {
                    pluginObj.cleanLoginData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void doLoginSdk() {
        // Three preconditions are checked in order, activity, AppID, then AppKey, and the first
        // failure shows a toast and returns without opening login.
        if(DataCenterFuse.getInstance().getActivity() == null){
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "activity为空，请参照文档接入init()方法", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(bean.getAppid())) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "AppID错误", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(bean.getAppkey())) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "请输入AppKey ", Toast.LENGTH_SHORT).show();
            return;
        }

        // The local variable shadows the field: it is the registered plugin activity, not the
        // plugin entry object.
        IPluginActivity pluginObj = DataCenterFuse.getInstance().getPluginActivityListener();
        Intent intent = new Intent();
        intent.putExtra("startType", "plugin_login");
        intent.putExtra("xhhdClassName","com.talvirio.plugin.share.MainActivity");

        // When a plugin activity is already registered the request is delivered to it instead of
        // starting a new ProxyActivity.
        if(pluginObj !=null){
            pluginObj.onNewIntent(intent);
        } else {
            intent.setClass(DataCenterFuse.getInstance().getActivity(), ProxyActivity.class);
            DataCenterFuse.getInstance().getActivity().startActivity(intent);
        }
    }




    public void onShowCustomerCenter() {
        IPluginActivity pluginObj = DataCenterFuse.getInstance().getPluginActivityListener();
        Intent intent = new Intent();
        intent.putExtra("startType", "plugin_customer");
        intent.putExtra("xhhdClassName","com.talvirio.plugin.share.MainActivity");

        if(pluginObj !=null){
            pluginObj.onNewIntent(intent);
        } else {
            intent.setClass(DataCenterFuse.getInstance().getActivity(), ProxyActivity.class);
            DataCenterFuse.getInstance().getActivity().startActivity(intent);
        }
    }

    /**
     * Sends the same "startType" value as onShowCustomerCenter.
     */
    public void showAccountManage() {
        IPluginActivity pluginObj = DataCenterFuse.getInstance().getPluginActivityListener();
        Intent intent = new Intent();
        intent.putExtra("startType", "plugin_customer");
        intent.putExtra("xhhdClassName","com.talvirio.plugin.share.MainActivity");

        if(pluginObj !=null){
            pluginObj.onNewIntent(intent);
        } else {
            intent.setClass(DataCenterFuse.getInstance().getActivity(),ProxyActivity.class);
            DataCenterFuse.getInstance().getActivity().startActivity(intent);
        }
    }


    private final ISDKTotalListenter mSdkTotalListenter = new ISDKTotalListenter() {

        @Override
        public void onVerify(boolean isVerify) {
            // Stores the plugin's verification result in the shared data center.
            DataCenterFuse.getInstance().setVerify(isVerify);
        }

        @Override
        public void onLoginSuccess(String uid, String token) {
            XHHDLogger.getInstance().i("Login success...id:" + uid);
            XHHDLogger.getInstance().i("Login success...token:" + token);
            try {
                // Credentials are wrapped as JSON, e.g. uid "42" and token "abc" become
                // {"uid":"42","token":"abc"}, and login mode "0" is recorded before the host
                // handles the result.
                JSONObject json = new JSONObject();
                json.put("uid", uid);
                json.put("token", token);

                DataCenterFuse.getInstance().setLoginMode("0");
                // Both retry callbacks are empty, so nothing further happens here on success or on
                // a retry request.
                ApiCenterFuse.getInstance().onChannelLoginResult(json.toString(),new OnRetryCallback() {
                    @Override
                    public void LoginSuccess() {

                    }

                    @Override
                    public void onNeedRetry() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Failure and cancel from the plugin are ignored on the host side.
        @Override
        public void onLoginFailure(String message) {
        }

        @Override
        public void onLoginCancel() {
        }

        @Override
        public void onSwitchAccount() {
            XHHDLogger.getInstance().i("LogoutListener onLogout:");
            ApiCenterFuse.getInstance().onSwitchAccount();
            XHHDLogger.getInstance().i(" 调用 onSwitchAccount");
        }

        @Override
        public void onSureQuitBack() {
            // Time reporting is cancelled before the game exit is triggered.
            ApiCenterFuse.getInstance().onCancelTimeRiport();
            ApiCenterFuse.getInstance().onSafeExitGame();
        }

        @Override
        public void onCancelQuitResult() {
            ApiCenterFuse.getInstance().onCancelQuitResult();
        }

        @Override
        public void onVerifiedComplete() {
            if (mVerifiedCallback != null) {
                mVerifiedCallback.onSuccess();
            }
        }

        @Override
        public void onVerifiedCall() {
            if (mVerifiedCallback != null) {
                mVerifiedCallback.onCancel();
            }
        }

        @Override
        public void isVerified() {
            if (mVerifiedCallback != null) {
                mVerifiedCallback.isVerified();
            }

        }

        @Override
        public void showCustomerCenter() {
            Intent intent = new Intent();
            intent.putExtra("startType", "plugin_customer");
            intent.putExtra("xhhdClassName","com.talvirio.plugin.share.MainActivity");

            intent.setClass(DataCenterFuse.getInstance().getActivity(),ProxyActivity.class);
            DataCenterFuse.getInstance().getActivity().startActivity(intent);
        }


        @Override
        public void openWelcomeActivity() {
            Intent intent = new Intent();
            intent.putExtra("startType", "plugin_welcome");
            intent.putExtra("xhhdClassName","com.talvirio.plugin.share.MainActivity");

            IPluginActivity pluginObj = DataCenterFuse.getInstance().getPluginActivityListener();
            if(pluginObj !=null){
                pluginObj.onNewIntent(intent);
            } else {
                intent.setClass(DataCenterFuse.getInstance().getActivity(), ProxyActivity.class);
                DataCenterFuse.getInstance().getActivity().startActivity(intent);
            }
        }



        @Override
        public void callBackWelcome() {
            ApiCenterFuse.getInstance().callbackCp();
        }

        @Override
        public void showVerifyIdentity() {
            IPluginActivity pluginObj = DataCenterFuse.getInstance().getPluginActivityListener();
            Intent intent = new Intent();
            intent.putExtra("startType", "plugin_verify");
            intent.putExtra("xhhdClassName","com.talvirio.plugin.share.MainActivity");
            intent.putExtra("verifiedStatus", mVerifiedStatus);

            if(pluginObj !=null){
                pluginObj.onNewIntent(intent);
            } else {
                intent.setClass(DataCenterFuse.getInstance().getActivity(), ProxyActivity.class);
                DataCenterFuse.getInstance().getActivity().startActivity(intent);
            }
        }

        @Override
        public void onSafeExit() {

            // Login authorization and privacy agreement are both revoked before the game exits.
            ApiCenterFuse.getInstance().onUserLoginAuthorization(false);

            ApiCenterFuse.getInstance().onAgreePrivacy(false);
            ApiCenterFuse.getInstance().onSafeExitGame();
        }

        @Override
        public void onEnter() {
            if(checkEnterListener != null){
                checkEnterListener.onEnter();
            }
        }



        @Override
        public void showH5WebView(String url, String title) {
            XHHDLogger.getInstance().d("-打开ViewShellActivity-");
        }

        @Override
        public void showMobileLogin() {
            // Always starts ProxyActivity, never uses onNewIntent.
            Intent intent = new Intent();
            intent.putExtra("startType", "plugin_customer");
            // Unlike the other entries, this names a class outside com.talvirio.plugin.share.
            intent.putExtra("xhhdClassName","com.talvirio.center.sdk.mvp.ui.activity.login.MobileLoginActivity");

            intent.setClass(DataCenterFuse.getInstance().getActivity(),ProxyActivity.class);
            DataCenterFuse.getInstance().getActivity().startActivity(intent);
        }
    };

    public void doLogoutSdk() {
        pluginObj.doLogout();
    }

    public void doSwitchLogin(){
        // Sends the same logout request as doLogoutSdk.
        pluginObj.doLogout();
    }


    /**
     * 退出SDK
     */
    public void doExitSdk() {

        // Does not use the plugin entry object, so this works even when onAppCreate failed,
        // provided an activity is available.
        Intent intent = new Intent();

        intent.putExtra("startType", "plugin_exit");
        intent.putExtra("xhhdClassName","com.talvirio.plugin.share.MainActivity");

        IPluginActivity pluginObj = DataCenterFuse.getInstance().getPluginActivityListener();
        if(pluginObj !=null){
            pluginObj.onNewIntent(intent);
        } else {
            intent.setClass(DataCenterFuse.getInstance().getActivity(), ProxyActivity.class);
            DataCenterFuse.getInstance().getActivity().startActivity(intent);
        }
    }


    public void setSwitchAccount(boolean switchAccount) {
        // Null check skips the call silently when the plugin object was never created.
        if(pluginObj != null){
            pluginObj.setSwitchAccount(switchAccount);
        }
    }

    public void setWholeAccess(String type, int code, String message) {
        if(pluginObj != null){
            pluginObj.setWholeAccess(type,code,message);
        }
    }

}
