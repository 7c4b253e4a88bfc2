/*
 * String constants that name exposure events in the identity-verification flow: the method choice
 * screen, the ZFB route, the HKMTC route, and the overall entry and result. Several events come in
 * pairs, a plain value and one ending in _first, so every occurrence and the first occurrence
 * carry different names. Values are case-sensitive, so the upper-case HKMTC segment must stay
 * exactly as written. Field names do not always match their values: SDK_SHIMINGRENZHENG_VIEW holds
 * sdk_idverified_show.
 */
package com.talvirio.common.logic.track.task;

/**
 * Every field is implicitly public static final with a constant initializer, so the compiler
 * inlines the strings into the code that reads them.
 */
public interface EventExposureType {

    /**
     * 第一次唤起认证方式选择界面，不管是支付宝实名还是身份证形式
     */
    String SDK_IDVERIFIED_CHOOSE_FIRST = "sdk_idverified_choose_first";

    /**
     * 唤起认证方式选择界面
     */
    String SDK_IDVERIFIED_CHOOSE = "sdk_idverified_choose";

    /**
     * 第一次调起支付宝认证实名
     */
    String SDK_IDVERIFIED_ZFB_FIRST = "sdk_idverified_zfb_first";

    /**
     * 调起支付宝认证界面
     */
    String SDK_IDVERIFIED_ZFB = "sdk_idverified_zfb";

    /**
     * 返回支付宝认证结果成功
     */
    String SDK_IDVERIFIED_CHOOSE_ZFB_SUCCESS = "sdk_idverified_choose_zfb_success";

    /**
     * 第一次返回支付宝认证结果成功
     */
    String SDK_IDVERIFIED_CHOOSE_ZFB_SUCCESS_FIRST = "sdk_idverified_choose_zfb_success_first";

    /**
     * 返回支付宝认证结果失败
     */
    String SDK_IDVERIFIED_CHOOSE_ZFB_FAIL = "sdk_idverified_choose_zfb_fail";

    /**
     * 港澳台身份证显示次数
     */
    String SDK_IDVERIFIED_HKMTC = "sdk_idverified_HKMTC";

    /**
     * 港澳台身份证提交认证
     */
    String SDK_IDVERIFIED_HKMTC_SUBMIT = "sdk_idverified_HKMTC_submit";

    /**
     * 港澳台身份证首次进入
     */
    String SDK_IDVERIFIED_HKMTC_FIRST = "sdk_idverified_HKMTC_first";

    /**
     * 港澳台身份证首次认证成功
     */
    String SDK_IDVERIFIED_HKMTC_SUCCESS_FIRST = "sdk_idverified_HKMTC_success_first";

    /**
     * 港澳台身份证认证成功
     */
    String SDK_IDVERIFIED_HKMTC_SUCCESS = "sdk_idverified_HKMTC_success";

    /**
     * 港澳台身份证认证失败
     */
    String SDK_IDVERIFIED_HKMTC_FAIL = "sdk_idverified_HKMTC_fail";

    /**
     * 港澳台身份证证件类型
     */
    String SDK_IDVERIFIED_HKMTC_CRET = "sdk_idverified_HKMTC_cret";

    /**
     * 港澳台身份证输入姓名
     */
    String SDK_IDVERIFIED_HKMTC_INPUTNAME = "sdk_idverified_HKMTC_inputname";

    /**
     * 港澳台身份证输入身份证号
     */
    String SDK_IDVERIFIED_HKMTC_INPUTID = "sdk_idverified_HKMTC_inputid";

    /**
     * 第一次唤起实名认证入口
     */
    String SDK_IDVERIFIED_SHOW_FIRST = "sdk_idverified_show_first";

    /**
     * 第一次返回认证结果成功
     */
    String SDK_IDVERIFIED_SUCCESS_FIRST = "sdk_idverified_success_first";

    /**
     * 返回认证结果成功
     */
    String SDK_IDVERIFIED_SUCCESS_ALL = "sdk_idverified_success_all";

    /**
     * 实名认证入口
     */
    String SDK_SHIMINGRENZHENG_VIEW = "sdk_idverified_show";
}
