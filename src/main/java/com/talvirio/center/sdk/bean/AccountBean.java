package com.talvirio.center.sdk.bean;

import a.a.a.z.c;

import java.util.List;

public class AccountBean {
    @c("userId")
    public String userId;
    @c("state")
    public String state;
    @c("nickName")
    public String nickName;
    public String accountName;
    /**
     * The Java name and the key differ: sdkAccount is bound to "account".
     */
    @c("account")
    public String sdkAccount;
    @c("token")
    public String token;
    @c("verified")
    public String verified;
    @c("regSource")
    public String regSource;
    @c("currentMode")
    public String currentMode;
    /**
     * ext is typed Object, so it holds whatever shape the source provides.
     */
    @c("ext")
    public Object ext;

    @c("bindList")
    public List<BindData> bindList;

    /**
     * One entry of bindList, with its own untyped ext.
     */
    public static class BindData {
        @c("type")
        public String type;
        @c("name")
        public String name;
        @c("ext")
        public Object ext;

        @Override
        public String toString() {
            return "bindData{" +
                    "type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", ext='" + ext + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "AccountBean{" +
                "userId='" + userId + '\'' +
                ", state='" + state + '\'' +
                ", nickName='" + nickName + '\'' +
                ", accountName='" + accountName + '\'' +
                ", sdkAccount='" + sdkAccount + '\'' +
                ", token='" + token + '\'' +
                ", verified='" + verified + '\'' +
                ", regSource='" + regSource + '\'' +
                ", currentMode='" + currentMode + '\'' +
                ", ext=" + ext +
                ", bindList=" + bindList +
                '}';
    }
}
