/*
 * Mutable holder for host settings: ids and keys, page URLs, group and account strings, and flags
 * that switch parts of the UI. Values arrive through setters or, for a handful of fields, by
 * direct writes to public fields; nothing is validated, so unset strings read back as null.
 * isShowLogo, isShowGuest, isShowCustomer and isUseWxLogin start true, the other flags false,
 * isWeChatFirst starts "1" and ylKey an empty string rather than null. toString prints only part
 * of this state.
 */
package com.talvirio.center.sdk.bean;

/**
 * The configuration passed to initTomato, initDalmetro and onApplicationCreate.
 */
public class InitConfig {
    /**
     * None of these ids, keys or URLs has a default or a check, so each getter returns null until
     * its setter runs.
     */
    private String appid;
    private String appkey;
    private String cid;
    private String channel;//渠道标识
    private String authUrl;
    private String shanyanAppId;
    /**
     * These two flags are public fields with no accessors, so they change only by direct
     * assignment and start false.
     */
    public boolean isFastRealName = false;//是否快速实名
    public boolean isDiamondGift = false;//是否钻石礼包
    /**
     * Final and always false: it has no setter and is read only by toString.
     */
    private final boolean isShowSplash = false;
    private boolean isCashCoupon = false;
    /**
     * Public yet also wrapped by getNetYuUrl and setNetYuUrl, so both routes change the same
     * value.
     */
    public String netYuUrl;
    /**
     * isUseWxLogin and wxAppid have no accessors; only direct field access reads or writes them.
     */
    public boolean isUseWxLogin = true;
    /**
     * A String, not a boolean, starting at "1"; setIsWeChatFirst accepts any text, null included.
     */
    public String isWeChatFirst = "1";
    public String wxAppid;
    /**
     * A fresh config reports true from isShowLogo, isShowGuest and isShowCustomer until a setter
     * clears them.
     */
    private boolean isShowLogo = true;
    private boolean isShowGuest = true ;

    private boolean isShowCustomer = true;

    /**
     * Unlike the three show flags above, this one has no initializer and so starts false.
     */
    private boolean isShowLoginClose ;

    private String qqGroupKey;
    private String qqAccount;
    private String FAQUrl;
    private String cancellationClause;
    /**
     * Starts false and changes only through setAgreePrevacy.
     */
    private boolean isAgreePrevacy = false;

    private String userAgreement;
    private String privacyPolicy;
    private String prevacyAbstract;
    private String userCustomer;
    private String expressUrl;
    private String thirdExpressUrl;
    private String memberServiceUrl;
    private boolean isubcontract = false;
    /**
     * Besides isWeChatFirst, the one String field initialized non-null; setYlKey(null) would still
     * make getYlKey return null.
     */
    private String ylKey = "";


    /**
     * Getters return the stored reference with no copy or default substitution.
     */
    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getCancellationClause() {
        return cancellationClause;
    }

    public String getChannel() {
        return channel;
    }

    public String getCid() {
        return cid;
    }

    public String getExpressUrl() {
        return expressUrl;
    }

    public String getFAQUrl() {
        return FAQUrl;
    }

    public String getIsWeChatFirst() {
        return isWeChatFirst;
    }

    public String getMemberServiceUrl() {
        return memberServiceUrl;
    }

    public String getNetYuUrl() {
        return netYuUrl;
    }

    public String getPrevacyAbstract() {
        return prevacyAbstract;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getQQAccount() {
        return qqAccount;
    }

    public String getQQGroupKey() {
        return qqGroupKey;
    }

    public String getShanyanAppId() {
        return shanyanAppId;
    }

    public String getThirdExpressUrl() {
        return thirdExpressUrl;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getUserCustomer() {
        return userCustomer;
    }

    public String getYlKey() {
        return ylKey;
    }

    public boolean isAgreePrevacy() {
        return isAgreePrevacy;
    }

    public boolean isCashCoupon() {
        return isCashCoupon;
    }

    public boolean isIsubcontract() {
        return isubcontract;
    }

    public boolean isShowCustomer() {
        return isShowCustomer;
    }

    public boolean isShowGuest() {
        return isShowGuest;
    }

    public boolean isShowLoginClose() {
        return isShowLoginClose;
    }

    public boolean isShowLogo() {
        return isShowLogo;
    }

    public void setAgreePrevacy(boolean agreePrevacy) {
        isAgreePrevacy = agreePrevacy;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setCancellationClause(String cancellationClause) {
        this.cancellationClause = cancellationClause;
    }

    public void setCashCoupon(boolean cashCoupon) {
        isCashCoupon = cashCoupon;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setExpressUrl(String expressUrl) {
        this.expressUrl = expressUrl;
    }

    public void setFAQUrl(String FAQUrl) {
        this.FAQUrl = FAQUrl;
    }

    public void setIsWeChatFirst(String isWeChatFirst) {
        this.isWeChatFirst = isWeChatFirst;
    }

    public void setIsubcontract(boolean isubcontract) {
        this.isubcontract = isubcontract;
    }

    public void setMemberServiceUrl(String memberServiceUrl) {
        this.memberServiceUrl = memberServiceUrl;
    }

    public void setNetYuUrl(String netYuUrl) {
        this.netYuUrl = netYuUrl;
    }

    public void setPrevacyAbstract(String prevacyAbstract) {
        this.prevacyAbstract = prevacyAbstract;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setQQAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public void setQQGroupKey(String qqGroupKey) {
        this.qqGroupKey = qqGroupKey;
    }

    public void setShanyanAppId(String shanyanAppId) {
        this.shanyanAppId = shanyanAppId;
    }

    public void setShowCustomer(boolean showCustomer) {
        isShowCustomer = showCustomer;
    }

    public void setShowGuest(boolean showGuest) {
        isShowGuest = showGuest;
    }

    public void setShowLoginClose(boolean showLoginClose) {
        isShowLoginClose = showLoginClose;
    }

    public void setShowLogo(boolean showLogo) {
        isShowLogo = showLogo;
    }

    public void setThirdExpressUrl(String thirdExpressUrl) {
        this.thirdExpressUrl = thirdExpressUrl;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public void setUserCustomer(String userCustomer) {
        this.userCustomer = userCustomer;
    }

    public void setYlKey(String ylKey) {
        this.ylKey = ylKey;
    }

    /**
     * Leaves out isFastRealName, isDiamondGift, netYuUrl, isUseWxLogin, isWeChatFirst, wxAppid,
     * cancellationClause, isAgreePrevacy, prevacyAbstract and ylKey, so a logged config does not
     * show them; it does print isShowSplash, which has no getter.
     */
    @Override
    public String toString() {
        return "InitConfig{" +
                "appid='" + appid + '\'' +
                ", appkey='" + appkey + '\'' +
                ", cid='" + cid + '\'' +
                ", channel='" + channel + '\'' +
                ", authUrl='" + authUrl + '\'' +
                ", shanyanAppId='" + shanyanAppId + '\'' +
                ", isShowSplash=" + isShowSplash +
                ", isCashCoupon=" + isCashCoupon +
                ", isShowLogo=" + isShowLogo +
                ", isShowGuest=" + isShowGuest +
                ", isShowCustomer=" + isShowCustomer +
                ", isShowLoginClose=" + isShowLoginClose +
                ", qqGroupKey='" + qqGroupKey + '\'' +
                ", qqAccount='" + qqAccount + '\'' +
                ", FAQUrl='" + FAQUrl + '\'' +
                ", userAgreement='" + userAgreement + '\'' +
                ", privacyPolicy='" + privacyPolicy + '\'' +
                ", userCustomer='" + userCustomer + '\'' +
                ", expressUrl='" + expressUrl + '\'' +
                ", thirdExpressUrl='" + thirdExpressUrl + '\'' +
                ", memberServiceUrl='" + memberServiceUrl + '\'' +
                ", isubcontract=" + isubcontract +
                '}';
    }
}
