/*
 * Plugin-side contract, extending IPlugin, that drives the SDK. initSDK receives the Activity, the
 * debug flag, an InitDataConfig, the plugin's Resources and ClassLoader, and the
 * ISDKTotalListenter that later callbacks go to. The remaining methods trigger login, logout,
 * account switching, customer service, URL settings, dialogs and verification steps.
 */
package com.talvirio.plugin_framework;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

public interface IPluginAllocationCenter extends IPlugin {

    void initSDK(Activity context, boolean isDebug, InitDataConfig initDataConfig, Resources mResources, ClassLoader mClassLoader, ISDKTotalListenter totalListenter);

    void login();

    void exitGame();

    void doLogout();//退出登录

    void doSwitchLogin();

    void doCheckEnter();//登录後的进入游戏

    /*框架强退结束页面弹窗*/
    void onDestroy();

    //渠道允许是否需要切换UI？？
    void setSwitchAccount(boolean isSwitch);

    void showCustomerCenter();//打开客服

    //设置客服链接
    void setCustomerUrl(String url);

    //设置用户协议
    void setAgreement_url(String url);

    //设置隐私协议
    void setPrivacyAgreement(String url);

    /*删档打包时密码与账号？？*/
    void setWholeAccess(String info, int order, String resName);

    //防沉迷签字确认？？
    void onShowActivationDialog();

    void cleanLoginData();

    void dismissWholeDialog();

    //初始化application？
    void onAppCreate(Application application);

    void onVerified(int status);

    void onVerifyAuthSuccess();

}
