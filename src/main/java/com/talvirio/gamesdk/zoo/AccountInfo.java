/*
 * Plain mutable holder of five string fields, each null until set. Getters exist for the id and
 * the token, which AppActivity sends on to the game's script.
 */
package com.talvirio.gamesdk.zoo;

/**
 * @Description 登录成功后回调给游戏的账号信息
 */
public class AccountInfo {
    private String xyid;       //用户id
    private String token;      //登录token
    private String regSource;  //注册来源
    private String bindMobile; //是否绑定手机
    private String verified;   //实名状态

    /**
     * Null until set; callJs then hands it to the script as an empty string.
     */
    public String getXyid() {
        return xyid;
    }

    public void setXyid(String xyid) {
        this.xyid = xyid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
