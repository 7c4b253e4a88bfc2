/*
 * String constants that name SDK lifecycle events: initialization, privacy consent, the login box
 * and login methods, account switching, registration, real-name verification, payment, channel SDK
 * steps, and the app-to-SDK action event. Each constant whose field name starts with FIRST_ has a
 * value ending in _first. Except for the privacy constant, TrackPageNunberUtil sends each of these
 * only when UploadDataCenter.isFirstUpload allows. SDK_INITIALIZATION_SUCCESS also holds a _first
 * value and is gated the same way, so field names are not a reliable guide to the value.
 */
package com.talvirio.common.logic.track.task;

/**
 * Interface fields are implicitly public static final constants and are inlined where read, so a
 * changed value only takes effect in classes that are recompiled.
 */
public interface TrackConst {

    /**
     * SDK初始化完成
     */
    String SDK_INITIALIZATION_SUCCESS = "sdk_init_complete_first";

    /**
     * 隐私协议 通过
     */
    String SDK_AGREE_PRIVACY = "sdk_agree_privacy";


    /**
     * 第一次点击确定隐私协议 通过
     */
    String FIRST_YINSITC_AGREE_CLICK = "sdk_comfirm_privacy_first";


    /**
     * 唤起SDK登陆框
     */
    String SDK_REGISTER_SHOW = "sdk_register_show";

    /**
     * SDK登陆框首次展示
     */
    String FIRST_SDK_LOHINBOX_SHOW = "sdk_register_show_first";

    /**
     * SDK游客登陆成功
     */
    String SDK_REGISTER_LOGIN_SUCCESS = "sdk_register_login_success";

    /**
     * SDK手机号登陆成功
     */
    String SDK_CODE_LOGIN_SUCCESS = "sdk_code_login_success";

    /**
     * SDK密码登陆成功
     */
    String SDK_PASSWORD_LOGIN_SUCCESS = "sdk_password_login_success";

    /**
     * SDK切换账号成功
     */
    String SDK_SWITCH_ACCOUNTS_SUCCESS = "sdk_switch_accounts_success";

    /***
     * 首次注册完成
     */
    String FIRST_REGISTER_COMPLETE = "sdk_register_complete_first";

    /**
     * SDK输入密码登陆展示
     */
    String SDK_PASSWORD_SHOW = "sdk_password_show";

    /**
     * SDK闪验登陆展示
     */
    String SDK_SHANYAN_SHOW = "sdk_shanyan_show";

    /***
     * SDK闪验登陆成功
     */
    String SDK_SHANYAN_LOGIN_SUCCESS = "sdk_shanyan_login_success";

    /**
     * SDK手机号登陆展示
     */
    String SDK_MOBILE_LOGIN_SHOW = "sdk_mobile_login_show";

    /**
     * SDK发送验证码成功
     */
    String SDK_SEND_CODE_SUCCESS = "sdk_send_code_success";

    /**
     * 实名认证界面展示
     */
    String SDK_REALNAME_SHOW = "sdk_realname_show";

    /**
     * 第一次实名认证界面展示
     */
    String FIRST_REALNAME_SHOW = "sdk_realname_show_first";

    /**
     * 实名认证成功
     */
    String SDK_REALNAME_SUCCESS = "sdk_realname_success";

    /***
     * 首次实名认证完成
     */
    String FIRST_COMPLETE_REALNAME = "sdk_realname_complete_first";

    /**
     * 阿里实名返回认证成功
     */
    String SDK_ALI_REALNAME_SUCCESS = "sdk_ali_realname_success";

    /***
     * 阿里实名认证展示
     */
    String SDK_ALI_REALNAME_SHOW = "sdk_ali_realname_show";

    /***
     * 开始支付
     */
    String SDK_PAY_START = "sdk_pay_start";

    /**
     * 充值界面展示
     */
    String SDK_PAY_SHOW = "sdk_pay_show";

    /**
     * APP-SDK事件上报
     */
    String APP_SDK_ACTION_EVENT = "app_sdk_action_event";

    /**
     * 首次渠道初始化完成
     */
    String FIRST_CHANNEL_SDK_INIT_COMPLETE = "sdk_channel_init_complete_first";

    /**
     * 首次渠道注册完成
     */
    String FIRST_CHANNEL_SDK_REGISTER_COMPLETE = "sdk_channel_register_complete_first";

    /**
     * 微信登陆展示
     */
    String SDK_WECHAT_SHOW = "sdk_wechat_show";

    /**
     * 微信登陆成功
     */
    String SDK_WECHAT_LOGIN_SUCCESS = "sdk_wechat_login_success";
}
