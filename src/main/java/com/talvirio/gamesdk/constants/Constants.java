/*
 * Holds shared values for the SDK: the version name, plugin names and numeric plugin type ids, the
 * config keys for the channel's login, share and purchase classes, and the keys for init
 * parameters and stored flags. Because these are static final primitives and strings, Java inlines
 * them into calling classes at compile time. Changing a value therefore means recompiling every
 * module that uses it.
 */
package com.talvirio.gamesdk.constants;

public class Constants {

    //界面跳转CODE
    public static final int ACTIVATION_CODE = 9;

    //激活码KEY
    public static final String ACT_CODE = "act_code";

    //版本号
    public static final String VERSION_NAME = "4.3.9";//版本号

    /**
     * Plugin names; the five names pair with plugin type ids 1 to 5 below.
     */
    public static final String PLUGIN_USER = "XT_Channel_user";// 账号插件
    public static final String PLUGIN_PAY = "XT_Channel_Pay";//  支付插件
    public static final String PLUGIN_PUSH = "XT_Channel_Push";// 推送插件
    public static final String PLUGIN_SHARE = "XT_Channel_Share";// 分享插件
    public static final String PLUGIN_ANALYTISC = "XT_Channel_Analytics";// 统计插件

    /**
     * Config keys for the channel's login, share and purchase class settings, separate from the
     * plugin names above.
     */
    public static final String CHANNEL_LOGIN = "app_login_class"; // 插件配置设置类
    public static final String CHANNEL_SHARE = "app_share_class";//  插件配置设置类
    public static final String CHANNEL_PURCHASE = "app_purchase_class"; // 插件配置充值类

    //渠道相关配置key
    public static final String AGREE_PRIVACY = "agree_privacy";   //隐私政策  标识

    /**
     * Held as a string, so compare it with equals rather than ==.
     */
    public static final String SUC_CODE = "1";

    /**
     * These four literals are the same keys as the DALMETRO_* constants below, so rename both
     * together.
     */
    public static final String[] INIT_PARAMS = {"dalmetro_gameid", "dalmetro_cid", "dalmetro_channel", "dalmetro_clientkey"};

    /**
     * Key for the SDK device id value.
     */
    public static final String GSDK_DEVICEID = "gsdk_deviceId";

    //初始化参数相关
    public static final String DALMETRO_GAMEID = "dalmetro_gameid";
    /**
     * These repeat the INIT_PARAMS literals, but in a different order. INIT_PARAMS lists gameid,
     * cid, channel, clientkey, so code that indexes that array by position must follow the array's
     * order, not this one.
     */
    public static final String DALMETRO_CLIENTKEY = "dalmetro_clientkey";
    public static final String DALMETRO_CHANNEL = "dalmetro_channel";
    public static final String DALMETRO_CID = "dalmetro_cid";

    // SIGN验证
    public static final String XY_SIGN = "55:E9:20:12:14:0C:11:FB:9B:38:A9:48:F6:AB:B4:BC:18:51:A4:6F";

    /**
     * The field name is lower camel case, but it holds the key string, not a boolean flag.
     */
    public static final String isFirstLogin = "xt_isFirstLogin";  //是否第一次登陆

    /**
     * Ids 1 to 5 match the five plugin names above; download (6) has no matching name constant.
     */
    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;

    /**
     * Stands apart from the 1 to 6 type ids despite sharing their prefix.
     */
    public static final int PLUGIN_TYPE_VERSION = 2191;

}
