/*
 * Mutable result of one login, filled by the login parsing or channel code and read back through
 * getters. It groups the outcome (suc, code, msg), the account identity and token, contact
 * bindings, registration details, bound third-party accounts and the ids echoed back by the game.
 * create_time and company are public and have no getters. mobile, bindEmail, email, others and
 * os_family have setters only.
 */
package com.talvirio.gamesdk.bean;

import java.util.List;

/**
 * 融合登录结果：/merge/v2/login 解析出的账号信息（或渠道直接给出的账号信息）。
 * suc 为 true 才算登录成功；失败时 code / msg 保存服务端的说明。
 * suid 是 xyid，oldSdkId 为空时取 xyid；create_time 与 company 来自 ext.regInfo，渠道层直接读字段。
 */
public class UserToken {

    /**
     * Starts false, so a token that no code path marks with setSuc(true) reads as a failed login.
     */
    private boolean suc = false;    //是否验证成功
    private String code;            //结果码（失败时）
    private String msg;             //结果说明
    private String suid;            //xyid
    private String oldSdkId;        //老sdk id
    private String token;
    private String state;           //"1" 新注册 "0" 老用户
    private String username;        //账号名
    private String regSource;       //注册来源
    private String verified;        //实名状态
    private String mobile;
    private String bindMobile;
    private String bindEmail;
    private String email;
    private String extension;       //扩展信息（json）
    private String others;
    private String os_family;
    /**
     * Left at 0 until setCreate_time runs; being public, it can also be written directly without
     * the setter.
     */
    public long create_time;        //注册时间
    public String company;          //注册来源公司
    /**
     * Null until setBeanList is called; the getter returns this same List reference, so changes
     * made through it are seen by this token too.
     */
    private List<BindAccountBean> beanList; //绑定的三方账号
    private String game_xyid;       //游戏侧回传的账号id
    private String game_token;      //游戏侧回传的token

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getOldSdkId() {
        return oldSdkId;
    }

    public void setOldSdkId(String oldSdkId) {
        this.oldSdkId = oldSdkId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setOs_family(String os_family) {
        this.os_family = os_family;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public List<BindAccountBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<BindAccountBean> beanList) {
        this.beanList = beanList;
    }

    /**
     * game_xyid and game_token are kept apart from suid and token, so setting one pair never
     * changes the other.
     */
    public String getGame_xyid() {
        return game_xyid;
    }

    public void setGame_xyid(String game_xyid) {
        this.game_xyid = game_xyid;
    }

    public String getGame_token() {
        return game_token;
    }

    public void setGame_token(String game_token) {
        this.game_token = game_token;
    }

    /**
     * 用于日志输出，token 不写出。
     */
    @Override
    public String toString() {
        // Besides token, it also leaves out mobile, email, bindEmail, others, os_family, beanList,
        // game_xyid and game_token; bindMobile and the full extension JSON text are printed.
        return "UserToken{" +
                "suc=" + suc +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", suid='" + suid + '\'' +
                ", oldSdkId='" + oldSdkId + '\'' +
                ", state='" + state + '\'' +
                ", username='" + username + '\'' +
                ", regSource='" + regSource + '\'' +
                ", verified='" + verified + '\'' +
                ", bindMobile='" + bindMobile + '\'' +
                ", extension='" + extension + '\'' +
                ", create_time=" + create_time +
                ", company='" + company + '\'' +
                '}';
    }
}
