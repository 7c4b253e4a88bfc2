/*
 * Log tag, parameter keys and integer result codes 100 to 106 for the Shanyan-named login flow,
 * with each code standing for a distinct outcome.
 */
package com.talvirio.plugin_framework;

/**
* Describe: 闪验常量类
*/
public class ShanyanConsts {
   public static final String TAG="GsdkShanyan";
    public static final String PARAM_KEY_AGREE_PRIVACY="is_agreep_rivacy";
    public static final String PARAN_KEY_HIDDEN="is_call_hidden";
    public static final String PARAM_KEY_USER_AGREEMENT_URL="user_agreement_url";
    public static final String PARAM_KEY_PRIVACY_POLICY_URL="privacy_policy_url";

    /**
     * The codes are distinct and contiguous, so a single switch on the returned int can dispatch
     * every outcome.
     */
    public static final int CODE_SUC_LOGIN=100;//登录成功
    public static final int CODE_CLICK_OTHER_LOGIN=101;//切换号码登录
    public static final int CODE_INIT_FAIL= 102;//初始化失败
    public static final int CODE_PULL_SHANYAN_FAIL= 103;//拉起闪验失败
    public static final int CODE_CLICK_ACCOUNT_LOGIN=104;//账号登录
    public static final int CODE_CLICK_WEIXIN_LOGIN=105;//微信登录
    public static final int CODE_CLICK_DOUYIN_LOGIN=106;//抖音登录

}
