/*
 * Gson-mapped account record: each annotated field is filled from the JSON key in its
 * @SerializedName, keys absent from the JSON leave fields null, and BindData holds one entry of
 * bindList.
 */
package com.talvirio.center.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountBean {
    @SerializedName("userId")
    public String userId;
    @SerializedName("state")
    public String state;
    @SerializedName("nickName")
    public String nickName;
    /**
     * Has no annotation, so under Gson's default naming it matches the JSON key "accountName" by
     * field name.
     */
    public String accountName;
    /**
     * The JSON key "account" lands in sdkAccount, not in a field named account.
     */
    @SerializedName("account")
    public String sdkAccount;
    @SerializedName("token")
    public String token;
    @SerializedName("verified")
    public String verified;
    @SerializedName("regSource")
    public String regSource;
    @SerializedName("currentMode")
    public String currentMode;
    /**
     * Typed as Object, so Gson fills it with whatever JSON structure arrives, such as a map, list,
     * number or string, and readers must check its runtime type.
     */
    @SerializedName("ext")
    public Object ext;

    @SerializedName("bindList")
    public List<BindData> bindList;

    public static class BindData {
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
        @SerializedName("ext")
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
