package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.zoo.AccountInfo;
import com.talvirio.gamesdk.zoo.InitResult;

/**
 * 当功能执行，比如登陆、登出成功或者失败的时候回调
 */
public interface IFunctionProcessListener {

    /**
     * 用于初始化
     *
     * @param sucess 成功或者失败
     * @param msg    信息
     */
    void onInitCallBack(boolean sucess, String msg);

    /**
     * 初始化回调，返回 InitResult
     */
    void onInitCallBack(InitResult result);

    /**
     * 登录成功的回调，不推荐
     *
     * @param uid   用户名
     * @param token 用户toke
     */
    @Deprecated
    void onLoginSuccess(String uid, String token);

    /**
     * 登录成功的回调，返回 AccountInfo
     */
    void onLoginSuccess(AccountInfo accountInfo);

    /**
     * 登录失败回调
     *
     * @param msg 信息
     */
    void onLoginFailure(String msg);

    /**
     * 注销成功
     */
    void onSignOutSuccess();

    /**
     * 确认退出的回调
     */
    void onSureQuitResult();

    /**
     * 分享成功
     */
    void onShareSuccess();

    /**
     * 分享对话框错误
     */
    void onShareError();


    /**
     * 分享失败
     */
    void onShareFailure();

    /**
     * 绑定成功
     *
     * @param type 绑定结果类型
     */
    void bindSuccess(int type);

    /**
     * 绑定账号回调，绑定的方式
     *
     * @param method    微信：{@link BindMethod#WEIXIN}，手机：{@link BindMethod#MOBILE}
     * @param isSuccess 是否成功
     * @param msg       信息
     */
    void onBindAccountCallback(String method, boolean isSuccess, String msg);

    /**
     * 注销账号成功
     */
    void onCancellationAccountSuccess();

    /**
     * 注销账号失败
     */
    void onCancellationAccountFailure();

    /**
     * 广告展示失败
     */
    void onAdShowFailed();

    /**
     * 权限申请开始的回调
     *
     * @param isStart    是否开始
     * @param privileges 权限
     */
    void privilegeStart(boolean isStart, String privileges);

    /**
     * 广告，加载中
     */
    void onAdLoading();

    /**
     * 广告，开启了Activity
     */
    void onAdOpened();

    /**
     * 广告，关闭了Activity
     */
    void onAdClosed();

    /**
     * 用户获取到了奖励的回调
     */
    void onUserEarnedReward();

    /**
     * 用户登录授权的回调
     */
    void onUserLoginAuthorization(boolean result);

    /**
     * aiHelp 消息到达回调
     */
    void onAiHelpMessageArrived(int messageCount);

    /**
     * 同意隐私协议 回调
     * @param isSuccess  true 同意成功 其余同意失败
     */
    void onAgreePrivacy(boolean isSuccess);
}
