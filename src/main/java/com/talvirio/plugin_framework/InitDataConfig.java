/*
 * Mutable holder for SDK start-up settings, filled through setters and passed to
 * IPluginAllocationCenter.initSDK. It does no validation: String fields start null and accept
 * null, and the six boolean flags keep their declared defaults until set. The announcement
 * accessors share storage with the Comm fields, so those two name pairs are not independent.
 * toString prints every field except host and thinkingUploadUrl.
 */
package com.talvirio.plugin_framework;

public class InitDataConfig {
    private String appid;//游戏 ID
    private String appkey;//游戏秘钥
    private String cid;//推广渠道
    private String channelSYID;
    private String buglyId;//bugly ID
    private String thinkingAppid;
    private String thinkingAppKey;
    private String AnnoUrl;//公告URL
    private String AnnoId;//公告ID
    private String CommUrl;
    private String CommId;
    private String thinkingAppSercet;
    private String host;
    private String shanyanAppId;
    /**
     * The four show_ flags declared true stay on for any config that never calls their setters,
     * while isLogEvent and show_CashCoupon start off.
     */
    private boolean show_logo = true;//是否显示悬浮球
    private boolean show_guest = true;//是否显示游客
    private boolean show_client = true;//是否开启客服中心
    private boolean show_login_close = true;
    private boolean isLogEvent = false;
    private boolean show_CashCoupon = false;//是否开启代金卷功能
    private String sdk_Upload_appKey;//上报升级
    private String sdk_Upload_appSercet;//上参数升级

    /**
     * Built by plain string concatenation, so a null field prints as the text null. The AnnoUrl
     * and AnnoId entries read those private fields directly, not the getters, and no setter writes
     * them. For example, after setAnnoUrl("x") the output shows AnnoUrl='null' and CommUrl='x'.
     */
    @Override
    public String toString() {
        return "InitDataConfig{" +
                "appid='" + appid + '\'' +
                ", appkey='" + appkey + '\'' +
                ", cid='" + cid + '\'' +
                ", channelSYID='" + channelSYID + '\'' +
                ", buglyId='" + buglyId + '\'' +
                ", thinkingAppid='" + thinkingAppid + '\'' +
                ", thinkingAppKey='" + thinkingAppKey + '\'' +
                ", AnnoUrl='" + AnnoUrl + '\'' +
                ", AnnoId='" + AnnoId + '\'' +
                ", CommUrl='" + CommUrl + '\'' +
                ", CommId='" + CommId + '\'' +
                ", thinkingAppSercet='" + thinkingAppSercet + '\'' +
                ", shanyanAppId='" + shanyanAppId + '\'' +
                ", show_logo=" + show_logo +
                ", show_guest=" + show_guest +
                ", show_client=" + show_client +
                ", show_CashCoupon=" + show_CashCoupon +
                ", show_login_close=" + show_login_close +
                ", isLogEvent=" + isLogEvent +
                ", sdk_Upload_appKey='" + sdk_Upload_appKey + '\'' +
                ", sdk_Upload_appSercet='" + sdk_Upload_appSercet + '\'' +
                '}';
    }

    public String getSdk_Upload_appKey() {
        return sdk_Upload_appKey;
    }

    public void setSdk_Upload_appKey(String sdk_Upload_appKey) {
        this.sdk_Upload_appKey = sdk_Upload_appKey;
    }

    public String getSdk_Upload_appSercet() {
        return sdk_Upload_appSercet;
    }

    public void setSdk_Upload_appSercet(String sdk_Upload_appSercet) {
        this.sdk_Upload_appSercet = sdk_Upload_appSercet;
    }

    /**
     * Under the boolean getter convention, bean-style tools see this as the property logEvent,
     * while the field itself is named isLogEvent.
     */
    public boolean isLogEvent() {
        return isLogEvent;
    }

    public void setLogEvent(boolean logEvent) {
        isLogEvent = logEvent;
    }

    public String getThinkingAppid() {
        return thinkingAppid;
    }

    public void setThinkingAppid(String thinkingAppid) {
        this.thinkingAppid = thinkingAppid;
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

    public String getShanyanAppId() {
        return shanyanAppId;
    }

    public void setShanyanAppId(String shanyanAppId) {
        this.shanyanAppId = shanyanAppId;
    }

    public String getBuglyId() {
        return buglyId;
    }

    public void setBuglyId(String buglyId) {
        this.buglyId = buglyId;
    }

    public boolean isShow_logo() {
        return show_logo;
    }

    public void setShow_logo(boolean show_logo) {
        this.show_logo = show_logo;
    }

    public boolean isShow_guest() {
        return show_guest;
    }

    public void setShow_guest(boolean show_guest) {
        this.show_guest = show_guest;
    }

    public boolean isShow_client() {
        return show_client;
    }

    public void setShow_client(boolean show_client) {
        this.show_client = show_client;
    }

    public boolean isShow_CashCoupon() {
        return show_CashCoupon;
    }

    public void setShow_CashCoupon(boolean show_CashCoupon) {
        this.show_CashCoupon = show_CashCoupon;
    }

    public boolean isShow_login_close() {
        return show_login_close;
    }

    public void setShow_login_close(boolean show_login_close) {
        this.show_login_close = show_login_close;
    }

    public String getThinkingAppKey() {
        return thinkingAppKey;
    }

    public void setThinkingAppKey(String thinkingAppKey) {
        this.thinkingAppKey = thinkingAppKey;
    }

    /**
     * Reads CommUrl rather than the AnnoUrl field. For example, setCommUrl("a") makes getAnnoUrl()
     * return "a", and a later setAnnoUrl("b") makes getCommUrl() return "b".
     */
    public String getAnnoUrl() {
        return this.CommUrl;
    }

    /**
     * Writes CommUrl, so setAnnoUrl and setCommUrl overwrite each other and whichever ran last
     * wins.
     */
    public void setAnnoUrl(String CommUrl) {
        this.CommUrl = CommUrl;
    }

    /**
     * The id pair is aliased the same way: getAnnoId and getCommId both return CommId.
     */
    public String getAnnoId() {
        return this.CommId;
    }

    public void setAnnoId(String CommId) {
        this.CommId = CommId;
    }

    public String getCommUrl() {
        return CommUrl;
    }

    public void setCommUrl(String CommUrl) {
        this.CommUrl = CommUrl;
    }

    public String getCommId() {
        return CommId;
    }

    public void setCommId(String CommId) {
        this.CommId = CommId;
    }

    public String getThinkingAppSercet() {
        return thinkingAppSercet;
    }

    public void setThinkingAppSercet(String thinkingAppSercet) {
        this.thinkingAppSercet = thinkingAppSercet;
    }

    public String getThinkingUploadUrl() {
        return thinkingUploadUrl;
    }

    public void setThinkingUploadUrl(String thinkingUploadUrl) {
        this.thinkingUploadUrl = thinkingUploadUrl;
    }

    /**
     * Declared after its accessors, which Java allows. Like the other Strings it starts null, and
     * toString leaves it out.
     */
    private String thinkingUploadUrl;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
