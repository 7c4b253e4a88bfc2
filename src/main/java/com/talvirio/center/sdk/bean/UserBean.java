/*
 * Carries one user's session and profile as a serializable bean: identifiers and token, contact
 * bindings, credentials, and how the account registered and logs in. Every field has a plain
 * getter and setter with no validation. toString prints every field but masks the token and
 * password.
 */
package com.talvirio.center.sdk.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field makes instances serialized before the change fail to read back.
 */
public class UserBean implements Serializable {
    /**
     * xyid and token start as empty strings rather than null, so they can be read without a null
     * check before any setter runs, though a setter can still store null.
     */
    private String xyid = "";
    private String token = "";

    // 用户名
    private String userName;
    // 绑定手机号码
    private String bindMobile;
    // 是否已实名
    private String verified;
    // 绑定邮件
    private String bindEmail;

    // 手机号码
    private String mobile;
    // 手机号码+区号
    private String intactMobile;
    // 账号
    private String account;
    // 密码
    private String password;

    // 注册渠道
    private String regSource;
    // 账号登录方式
    private int type = -1;
    // 绑定微信号
    private String bindWeixin;
    // 微信
    private String weixin;

    /**
     * cacheType is a plain int defaulting to 0 and is stored apart from enumType, and nothing here
     * keeps the two consistent.
     */
    private int cacheType;

    /**
     * Starts null, and toString joins it with string concatenation, so an unset value prints as
     * null.
     */
    private EnumType.Cache enumType;

    public String getAccount() {
        return account;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public String getBindWeixin() {
        return bindWeixin;
    }

    public int getCacheType() {
        return cacheType;
    }

    public EnumType.Cache getEnumType() {
        return enumType;
    }

    public String getIntactMobile() {
        return intactMobile;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the password exactly as it was set, since only toString hides it.
     */
    public String getPassword() {
        return password;
    }

    public String getRegSource() {
        return regSource;
    }

    /**
     * Returns the empty string until setToken is called, and toString never shows the stored
     * value.
     */
    public String getToken() {
        return token;
    }

    /**
     * Returns -1 until setType is called, because the field starts at -1 rather than the int
     * default of 0.
     */
    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerified() {
        return verified;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getXyid() {
        return xyid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setBindWeixin(String bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public void setEnumType(EnumType.Cache enumType) {
        this.enumType = enumType;
    }

    public void setIntactMobile(String intactMobile) {
        this.intactMobile = intactMobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    /**
     * Passing null replaces the empty-string default, so getXyid then returns null.
     */
    public void setXyid(String xyid) {
        this.xyid = xyid;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with token and password masked. A null string
        // prints as 'null' inside quotes, e.g. userName='null', so the output cannot tell null
        // from the text "null".
        return "UserBean{" +
                "xyid='" + xyid + '\'' +
                ", token='***'" +
                ", userName='" + userName + '\'' +
                ", bindMobile='" + bindMobile + '\'' +
                ", verified='" + verified + '\'' +
                ", bindEmail='" + bindEmail + '\'' +
                ", mobile='" + mobile + '\'' +
                ", intactMobile='" + intactMobile + '\'' +
                ", account='" + account + '\'' +
                ", password='***'" +
                ", regSource='" + regSource + '\'' +
                ", type=" + type +
                ", bindWeixin='" + bindWeixin + '\'' +
                ", weixin='" + weixin + '\'' +
                ", cacheType=" + cacheType +
                ", enumType=" + enumType +
                '}';
    }
}
