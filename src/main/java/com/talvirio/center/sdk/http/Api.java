/*
 * Holds the endpoint addresses for the SDK's HTTP calls. A few web pages are fixed, complete
 * constants. Every account-service endpoint is built by appending a path to BASE_URL, which is
 * read once from DataCenter when the class is first loaded. The WeChat login and bind paths
 * contain a %s placeholder, so they must be formatted before use. getMethodName turns one of these
 * endpoint addresses back into a dotted method name.
 */
package com.talvirio.center.sdk.http;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.utils.StringUtil;

public class Api {
    /**
     * The fixed page addresses that follow do not depend on BASE_URL, unlike the endpoints further
     * down.
     */
    public static final String MEMBER_SERVICE = "https://wcdn.game-portal.example/web/guonei/vip/entrance/index.html#/";

    public static final String NET_YU_URL = "https://webtest.game-portal.example/H5/qykf/";

    public static final String ABSTRACT = "https://wbqj.game-portal.example/games/wbqj/protocol/policy.html";

    public static final String PRIVACY_POLICY = "https://user.game-portal.example/web/policy.html";

    public static final String EXPRESS = "https://user.game-portal.example/web/personalInformation.html";

    public static final String THIRD_EXPRESS = "https://user.game-portal.example/web/informationSharing.html";

    public static final String USER_AGREEMENT = "https://user.game-portal.example/web/agreement.html";

    @Deprecated
    public static final String VIEWING_EXPRESS = "https://wcdn.game-portal.example/serve/index.html";

    public static final String VIEWING_EXPRESS_SHOW = "https://user.studio-b.example/web/ys6/sdk/server/read.html";


    public static final String USER_CUSTOMERURL = "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true";
    /**
     * 认证域名
     **/
    public static String BASE_URL = DataCenter.getInstance().getAuthUrl();

    //游客登陆
    public static String QUICK_LOGIN = BASE_URL + "/ucenter/reg/random";

    /**
     * token验证
     */
    public static String TOKEN_VERIFY = BASE_URL + "/ucenter/login/token";

    /**
     * 注册
     */
    public static String REG = BASE_URL + "/ucenter/reg/general";

    /**
     * 登陆
     */
    public static String LOGIN = BASE_URL + "/ucenter/login/general";

    /**
     * 微信登陆
     */
    public static String WX_LOGIN = BASE_URL + "/merge/v3/login/inland/%s";


    /**
     * 绑定微信
     */
    public static String BIND_WECHAT = BASE_URL + "/ucenter/v3/bind/account/bind/%s";

    /**
     * Every endpoint string, this one included, is concatenated during class initialisation. They
     * therefore keep the BASE_URL value seen at that moment even if BASE_URL is reassigned later,
     * whereas getMethodName reads the current BASE_URL.
     */
    public static String QRSCANF = BASE_URL + "/merge/v3/login/validate/qrCode";//二维码登陆


    //查询本机注册信息
    public static String LOGIN_PHONE = BASE_URL + "/ucenter/user/phone/phoneList";

    /**
     * 版本2-SDK账号列表接口
     **/
    public static String MOBILE_ACCOUNT_LIST = BASE_URL + "/ucenter/v2/accountList";

    /**
     * 菜单初始化接口
     */
    @Deprecated
    public static String MENU_INIT = BASE_URL + "/init/sdk/menuInit";

    /**
     * 发送手机验证码
     */
    public static String SEND_PHONE_CODE = BASE_URL + "/ucenter/user/phone/send";

    /**
     * 发送用户手机验证码
     */
    public static String ON_SEND_USER_PHONE_CODE = BASE_URL + "/ucenter/user/phone/sendUserPhone";

    /**
     * 绑定手机
     */
    public static String ON_BIND_MOBILE = BASE_URL + "/ucenter/user/phone/bind";

    public static String VERIFY_BOTH_CODE = BASE_URL + "/ucenter/user/phone/verifyBothCode";

    /**
     * Copies the value ON_BIND_MOBILE had at class load, so both names point to the same endpoint.
     */
    @Deprecated
    public static String RAM_VCODE_VERIFY = ON_BIND_MOBILE;

    public static String ON_VERIFY_BIND_PHONE = BASE_URL + "/ucenter/user/phone/verify";

    /**
     * 验证码校验
     */
    public static String CODE_CHECK = BASE_URL + "/ucenter/user/phone/codeCheck";

    /**
     * 绑定验证
     */
    @Deprecated
    public static String NEW_VCODE_VERIFY = BASE_URL + "/ucenter/operate/newVcodeVerify";

    /**
     * 手机号码修改密码
     */
    public static String ON_FORGET_PHONE = BASE_URL + "/ucenter/user/phone/forget";

    //修改密码

    public static String ON_UPDATA_PWD = BASE_URL + "/ucenter/user/phone/updatePwd";

    /**
     * 账号验证手机
     */
    public static String ACCOUNT_VERIFY_PHONE = BASE_URL + "/ucenter/user/phone/verifyAccount";

    /**
     * 身份证验证
     */
    public static String ID_VERIFY = BASE_URL + "/ucenter/operate/idVerify";

    public static String CHECK_ENTER = BASE_URL + "/ucenter/operate/getInto";

    /**
     * 闪验登陆
     */
    public static String SHANYAN_QUICK_LOGIN = BASE_URL + "/ucenter/flash/login/getFlashMobile";

    /**
     * 闪验一键登陆接口
     */
    @Deprecated
    public static String SHANYAN_LOGIN = BASE_URL + "/ucenter/flash/validate/flashMobileValidate";


    /**
     * 领取优惠券(老接口，不要使用)
     */
    @Deprecated
    public static String CASH_COUPON = BASE_URL + "/merge/couponUseCount/";

    /**
     * 查询优惠券(老接口，不要使用)
     */
    @Deprecated
    public static String CASH_COUPON_VIEW = BASE_URL + "/merge/couponUseView/";

    public static String UPDATEPWDBYCURRENT = BASE_URL + "/ucenter/operate/updatePwdByCurrent";

    public static String APPLY_CHECK = BASE_URL + "/ucenter/v2/applyCheck";

    public static String APPLY_CANCEL_ACCOUNT = BASE_URL + "/ucenter/v2/applyCancelAccount";

    public static String APPLY_CONFIRM = BASE_URL + "/ucenter/v2/applyConfirm";

    public static String RECALL_APPLY = BASE_URL + "/ucenter/v2/reCallApply";

    public static String APPLY_CANCEL_ACCOUNT_VERIFY = BASE_URL + "/ucenter/v2/applyCancelAccountVerify";
    /**
     * 客服详情
     */
    public static String SOBOT_CUSTOMER = BASE_URL + "/ucenter/v2/extDetails";

    /**
     * 实名认证
     */
    public static String IDVERIFIEDLASTSIX = BASE_URL + "/ucenter/v2/verify/number";

    public static String HMT_REAL_NAME = BASE_URL + "/ucenter/v2/cl/real/valid";

    /**
     * Unlike most endpoints here, this one and the next are final, so they cannot be reassigned at
     * runtime.
     */
    public static final String ALIPAY_LINK = BASE_URL + "/ucenter/ali/real/link";

    public static final String ALIPAY_REAL_NAME = BASE_URL + "/ucenter/ali/real/check";

    /**
     * Returns an empty string when StringUtil counts the url as empty or when the url does not
     * contain BASE_URL. Otherwise it removes every occurrence of BASE_URL and turns each slash
     * into a dot, so BASE_URL + "/ucenter/login/token" becomes ".ucenter.login.token", keeping the
     * leading dot.
     */
    public static String getMethodName(String url) {
        String method = "";
        if (!StringUtil.isStringEmpty(url) && url.contains(BASE_URL)) {
            method = method + url.replace(BASE_URL, "");
            // replaceAll takes a regex, but "/" has no special meaning in one, so each slash is
            // replaced literally.
            method = method.replaceAll("/", ".");
        }
        return method;
    }

}
