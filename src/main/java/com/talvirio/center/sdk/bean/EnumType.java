/*
 * Groups seven enums, each constant carrying one fixed String or int code returned by getValue.
 * Only Cache and RegSourceMode map a code back to a constant, through obtain, which uses exact
 * equals and falls back to UNKNOW; the int-coded enums have no reverse lookup. Codes are unique
 * only within one enum: "phone" and "account" appear in both UserItemType and Cache. Java
 * serializes enum constants by name, so renaming a constant, not changing its code, alters stored
 * data.
 */
package com.talvirio.center.sdk.bean;

import java.io.Serializable;

public class EnumType implements Serializable {

    /**
     * Has no obtain, so turning a code back into a constant needs a manual search over values().
     */
    public enum UserItemType implements Serializable {
        // 未知
        UNKNOW("undef"),
        // 手机
        PHONE("phone"),
        // 验证
        VERIFY("verify"),
        // 绑定微信
        BIND_WECHAT("bind_wechat"),
        // 密码
        PWD("pwd"),
        // 账号管理
        ACCOUNT_MANANGE("account"),
        // 扫码登录
        ACCOUNT_Scanf("scanf"),
        // 客服
        CUSTOMER_SERVICE("customer"),
        // 加入官方群
        JOIN_GROUP("group"),
        // 用户协议
        USER_AGREEMENT("agreement"),
        // 隐私条款
        PRIVACY_POLICY("privacy"),

        EXPRESS("express"),

        THIRD_EXPRESS("third_express"),

        VIEWING_EXPRESS("viewing_express"),

        /**
         * FAQ's code is upper-case, unlike every other code in this enum.
         */
        FAQ("FAQ"),

        CANCEL_AUTHORIZATION("cancel_authorization"),
        CANCEL_JURISDICTION("cancel_jurisdiction"),
        SWITCH_ACCOUNT("switch_account"),
        VIP_SERVICE("vip_service"),
        ;


        private final String value;

        UserItemType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum Cache implements Serializable{
        UNKNOW("undef"),
        PHONE_TYPE("phone"),
        ACCOUNT_TYPE("account"),
        SHANYAN_TYPE("shanyan"),
        WECHAT_TYPE("wechat"),



        ;

        private final String value;

        Cache(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Calls equals on the constant's code, so a null argument does not throw; obtain("phone")
         * gives PHONE_TYPE, while "Phone", "undef" or null all fall to UNKNOW.
         */
        public static Cache obtain(String cache){
            if (PHONE_TYPE.getValue().equals(cache)){
                return PHONE_TYPE;
            }else if (ACCOUNT_TYPE.getValue().equals(cache)){
                return  ACCOUNT_TYPE;
            }else if (SHANYAN_TYPE.getValue().equals(cache)){
                return SHANYAN_TYPE;
            }else if (WECHAT_TYPE.getValue().equals(cache)) {
                return WECHAT_TYPE;
            }else {
                return UNKNOW;
            }
        }
    }

    /**
     * Codes run 0 through 5 in declaration order, and nothing here maps an int back to a constant.
     */
    public enum VerifyStatus implements Serializable {
        // 无验证
        NO_VERIFY(0),
        //登录验证
        LOGIN_VERIFY(1),
        //支付验证
        PAY_VERIFY(2),
        //登录支付验证
        LOGIN_PAY_VERIFY(3),
        //强制支付验证
        FORCE_PAY_VERIFY(4),
        //强制验证
        MUST_VERIFY(5),
        ;

        private final int value;

        VerifyStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum RegSourceMode implements Serializable{
        /**
         * obtain never matches "-100"; UNKNOW comes back only as its fallback.
         */
        UNKNOW("-100"),
        /** 游客注册 */
        GUEST_REGISTER_MODE("0"),

        /** 普通注册(账号+密码) */
        GENERAL_REGISTER_MODE("1"),

        /** 手机号 */
        PHONE_REGISTER_MODE("2"),

        /** 渠道服 */
        CHANNEL_MODE("3"),

        ;

        private final String value;

        RegSourceMode(String value) {
            this.value = value;
        }

        /**
         * Matching is exact string equality, not numeric: "2" gives PHONE_REGISTER_MODE, but "02",
         * " 2" or null give UNKNOW.
         */
        public static RegSourceMode obtain(String registerMode){
            if (GUEST_REGISTER_MODE.getValue().equals(registerMode)){
                return GUEST_REGISTER_MODE;
            }else if (GENERAL_REGISTER_MODE.getValue().equals(registerMode)){
                return GENERAL_REGISTER_MODE;
            }else if (PHONE_REGISTER_MODE.getValue().equals(registerMode)){
                return PHONE_REGISTER_MODE;
            }else if (CHANNEL_MODE.getValue().equals(registerMode)){
                return CHANNEL_MODE;
            }
            return UNKNOW;

        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Codes start at 1 here, while UCLoginMode and UCTaskType start at 0.
     */
    public enum UserCenterMode implements Serializable{

        PHONE_UCMODE(1),
        EMAIL_UCMODE(2),

        ;

        private final int value;

        UserCenterMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum UCLoginMode implements Serializable{

        DALMETRO_LOGIN(0),
        GOOGLE_LOGIN(1),
        FACEBOOK_LOGIN(2),
        ;

        private final int value;

        UCLoginMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }



    public enum UCTaskType implements Serializable{

        LOGIN(0),
        TOKEN_LOGIN(1),
        REGISTER(2),
        ;

        private final int value;

        UCTaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
