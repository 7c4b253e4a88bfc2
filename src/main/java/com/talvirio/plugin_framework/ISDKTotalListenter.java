/*
 * Listener handed to IPluginAllocationCenter.initSDK through which the SDK reports back to the
 * host. It covers initialisation, login success with an xyid and ticket, login failure and cancel,
 * account switching, verification results and quit choices. It also carries requests to open
 * host-side pages such as the customer center or an embedded web page.
 */
package com.talvirio.plugin_framework;

/**
 * 用于壳子配合SDK原生调用
 */
public interface ISDKTotalListenter {
    /*初始回调*/
    void onEnter();

    /*登录成功*/
    void onLoginSuccess(String xyid, String ticket);

    /*登录失败*/
    void onLoginFailure(String ticket);

    /*切换账号*/
    void onSwitchAccount();

    /*打开客服中心*/
    void showCustomerCenter();

    /*显示内嵌网页*/
    void showH5WebView(String url, String title);

    /*删包重要账号密码提示语*/
    void showVerifyIdentity();

    /*特殊功能--打开启动页*/
    void openWelcomeActivity();

    /*实名认证状态*/
    void isVerified();

    /*实名认证结果*/
    void onVerify(boolean isVerified);

    /*弹出自定义登录弹窗且返回按键关闭*/
    void showMobileLogin();

    /*登录取消*/
    void onLoginCancel();

    /*游戏停留时间回调**/
    void onVerifiedCall();

    /*游戏停留时间+实名页面界面显示*/
    void onVerifiedComplete();

    /*安全退出*/
    void onSafeExit();

    void callBackWelcome();

    void onSureQuitBack();

    void onCancelQuitResult();
}
