/*
 * Gathers the SDK's shared constants in one place: request parameter names, cache and preference
 * key names, response status values, input limits and orientation names. Nothing is computed, and
 * callers read the fields directly. The nested Cache class groups the cache key names, two of them
 * as format patterns.
 */
package com.talvirio.center.sdk.common;

public class Consts {

    /**
     * Every static final primitive or String here is a compile-time constant copied into the
     * classes that read it, so changing any value, DEBUG included, means rebuilding those classes
     * too.
     */
    public static final boolean DEBUG = false;

    public static final String ANDROID_ID = "androidId";
    // 接口返回的extSdkData数据
    public static final String EXTSDKDATA = "extSdkData";
    public static final String OAID = "oaid";

    public static final String DALMETRO_DEVICE_NO = "device_no";

    // 闪验Token
    public static final String PHONE_VERIFY_SHANYAN = "PHONE_VERIFY_SHANYAN";
    // 验证码
    public static final String PHONE_VERIFY_CODE = "PHONE_VERIFY_CODE";

    // 手机号登录传参
    public static final String PHONE_VERIFY_TYPE = "type";

    /**
     * FAIL_CODE is an int while REQ_FAIL, REQ_SUC and REQ_SUC_2 are strings, so -1 is compared as
     * a number and the others with equals on text.
     */
    public static final int FAIL_CODE = -1;
    public static final String REQ_FAIL = "0";
    public static final String REQ_SUC = "1";
    public static final String REQ_SUC_2 = "2";

    /**
     * Plain limits of 6 and 11 for the code and mobile inputs, and nothing in this class enforces
     * them.
     */
    public static final int MAXLINES_CODE = 6;
    public static final int MAXLINES_MOBILE = 11;

    public static final String QQ_ACCOUNT = "123456789";
    public static final String QQ_GROUP_KEY = "";

    //隐私弹框是否同意缓存
    public static final String AGREE_PRIVACY = "center_agree_privacy";

    public static final String TOKEN_LOGIN = "tokenAutLogin";

    //cache
    public static final String DALMETRO_CACHE_LOGIN_USERBEAN_JSON = "loginUserJson";

    // 自动登录
    public static final String AUTOMATIC_LOGIN = "automatic_login";

    /**
     * XYID_NAME and TOKEN_NAME are String.format patterns: String.format(TOKEN_NAME, "42") gives
     * "token_42", so each id gets its own key.
     */
    public static class Cache {
        public static final String XYID_NAME = "xyid_%1$s";

        public static final String TOKEN_NAME = "token_%1$s";

        /**
         * Holds the same text as DALMETRO_API_UDID but is a separate constant, so changing one
         * leaves the other as it was.
         */
        public static final String UDID = "udid";

        public static final String REALCHOOSE = "realChoose";
        public static final String REALVERIFY = "realVerify";

        // 账号列表、手机号列表缓存
        public static final String ACCOUNT_LIST = "xhhd_account_list";
        public static final String PHONE_NAME = "xhhd_phone_list";

        // 本地缓存
        public static final String LOCAL_CACHE = "local_cache";
    }

    // 屏幕方向
    public static final String ORIENTATION_LANDSCAPE = "landscape";
    public static final String ORIENTATION_PORTRAIT = "portrait";

    public static final String MAIN_LOGIN_ACCOUNT_SHOW = "login_account_curve";

    /**
     * Each DALMETRO_API_* value is a literal key string, and DALMETRO_API_TYPE repeats
     * PHONE_VERIFY_TYPE's "type", so both constants name the same key.
     */
    public static final String DALMETRO_API_METHOD = "method";

    public static final String DALMETRO_API_XYID = "xyid";

    public static final String DALMETRO_API_TOKEN = "token";

    public static final String DALMETRO_API_DATA = "data";

    public static final String DALMETRO_API_SIGN = "sign";

    public static final String DALMETRO_API_VERSION = "version";

    public static final String DALMETRO_API_TYPE = "type";

    public static final String DALMETRO_API_TIME = "time";

    public static final String DALMETRO_API_MOBILE = "mobile";

    public static final String DALMETRO_API_AREACODE = "areaCode";

    public static final String DALMETRO_API_PASSWORD = "password";

    public static final String DALMETRO_API_NEW_PASSWORD = "newPassword";

    public static final String DALMETRO_API_UDID = "udid";

    public static final String DALMETRO_API_VCODE = "vcode";

    public static final String DALMETRO_API_REGSOURCE = "regSource";

    public static final String DALMETRO_API_USER_ID = "userId";

    public static final String DALMETRO_API_FLASHTOKEN = "flashToken";

    public static final String DALMETRO_API_CHANNEL = "channel";

    public static final String DALMETRO_API_ONCODE = "onCode";

    public static final String DALMETRO_API_OFFCODE = "offCode";

    public static final String DALMETRO_API_REAL_NAME = "realName"; // 实名：姓名

    public static final String DALMETRO_API_ID_CARD = "idCard"; // 实名：身份证

    public static final String DALMETRO_API_GAME_ID = "gameId"; // 游戏ID

    public static final String DALMETRO_API_ACCOUNT = "account"; // 账号

    public static final String DALMETRO_API_ONMOBILE = "onMobile"; // 电话

    public static final String DALMETRO_API_LANGUAGECODE = "languageCode"; // 语言

    public static final String DALMETRO_API_USERNAME = "userName";


    public final static String DALMETRO_API_PHONE_LIST = "phoneList";

    public static final String DALMETRO_API_CID = "cid";

    /**
     * These three are declared final static rather than static final, but the modifier order means
     * nothing, so they behave like every other constant here.
     */
    public final static String DALMETRO_API_IMEI = "imei"; // imei
    public final static String DALMETRO_API_MAC = "mac"; // mac
    public final static String DALMETRO_API_MODEL = "model"; // model
}
