/*
 * Mutable bean holding initialisation values: identity keys, channel ids, analytics keys, login
 * client ids and a logging switch. It has no validation or behaviour beyond its getters, setters
 * and toString. Every String field stays null until its setter is called, and isLogEvent starts as
 * false.
 */
package com.talvirio.gamesdk.bean;

/**
 * Description:此类用于兼容
 */
@Deprecated
public class InitDataConfig {

    /**
     * The only primitive field, so it is the only one with a non-null default; its getter and
     * setter drop the "is" prefix from the property name.
     */
    private boolean isLogEvent = false;
    private String appid;
    private String appkey;
    private String cid;
    private String channelSYID;
    private String thinkingAppid;
    private String thinkingAppKey;
    private String thinkingAppSercet;
    /**
     * Fields that begin with a capital letter are assigned without "this." in their setters,
     * because the lower-case parameter name does not shadow them.
     */
    private String AppsFlyerDevkey;

    private String LineChannel;
    private String googleClientId;
    private String sobotAppkey;

    public String getSobotAppkey() {
        return sobotAppkey;
    }

    public void setSobotAppkey(String sobotAppkey) {
        this.sobotAppkey = sobotAppkey;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    public void setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
    }

    public String getLineChannel() {
        return LineChannel;
    }

    public void setLineChannel(String lineChannel) {
        LineChannel = lineChannel;
    }

    public String getAppsFlyerDevkey() {
        return AppsFlyerDevkey;
    }

    public void setAppsFlyerDevkey(String appsFlyerDevkey) {
        AppsFlyerDevkey = appsFlyerDevkey;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getChannelSYID() {
        return channelSYID;
    }

    public void setChannelSYID(String channelSYID) {
        this.channelSYID = channelSYID;
    }

    public String getThinkingAppid() {
        return thinkingAppid;
    }

    public void setThinkingAppid(String thinkingAppid) {
        this.thinkingAppid = thinkingAppid;
    }

    public String getThinkingAppKey() {
        return thinkingAppKey;
    }

    public void setThinkingAppKey(String thinkingAppKey) {
        this.thinkingAppKey = thinkingAppKey;
    }

    public String getThinkingAppSercet() {
        return thinkingAppSercet;
    }

    public void setThinkingAppSercet(String thinkingAppSercet) {
        this.thinkingAppSercet = thinkingAppSercet;
    }

    public boolean isLogEvent() {
        return isLogEvent;
    }

    public void setLogEvent(boolean logEvent) {
        isLogEvent = logEvent;
    }

    @Override
    public String toString() {
        // Unset String fields print as 'null' inside the quotes, and isLogEvent is printed last
        // even though it is declared first.
        return "InitDataConfig{" +
                "appid='" + appid + '\'' +
                ", appkey='" + appkey + '\'' +
                ", cid='" + cid + '\'' +
                ", channelSYID='" + channelSYID + '\'' +
                ", thinkingAppid='" + thinkingAppid + '\'' +
                ", thinkingAppKey='" + thinkingAppKey + '\'' +
                ", thinkingAppSercet='" + thinkingAppSercet + '\'' +
                ", AppsFlyerDevkey='" + AppsFlyerDevkey + '\'' +
                ", LineChannel='" + LineChannel + '\'' +
                ", googleClientId='" + googleClientId + '\'' +
                ", sobotAppkey='" + sobotAppkey + '\'' +
                ", isLogEvent=" + isLogEvent +
                '}';
    }

}
