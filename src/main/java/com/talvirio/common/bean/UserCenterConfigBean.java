/*
 * Holds user-center settings: five agreement and privacy URL strings plus a flag for showing the
 * xy logo, read and written through plain getters and setters.
 */
package com.talvirio.common.bean;

/**
 * description: 用户中心需要的一些参数
 */
public class UserCenterConfigBean {
    /** 用户协议Url*/
    private String userAgreementUrl = "";
    /**隐私政策Url*/
    private String privacyPolicyUrl = "";
    /** 快游戏用户协议Url*/
    private String expressUrl = "";
    /** 第三方快游戏用户协议Url*/
    private String thirdExpressUrl = "";
    /**隐私政策概要*/
    private String privacyAbstractUrl = "";
    /**是否需要显示xy的Logo*/
    private boolean isShowXyLogo = true;

    /**
     * Each URL getter returns "" until its setter runs; setters store the argument as given, so a
     * null passed in comes back as null.
     */
    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    /**
     * No check is made on the value: an empty string or text that is not a URL is kept as is.
     */
    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getExpressUrl() {
        return expressUrl;
    }

    public void setExpressUrl(String expressUrl) {
        this.expressUrl = expressUrl;
    }

    public String getThirdExpressUrl() {
        return thirdExpressUrl;
    }

    public void setThirdExpressUrl(String thirdExpressUrl) {
        this.thirdExpressUrl = thirdExpressUrl;
    }

    public String getPrivacyAbstractUrl() {
        return privacyAbstractUrl;
    }

    public void setPrivacyAbstractUrl(String privacyAbstractUrl) {
        this.privacyAbstractUrl = privacyAbstractUrl;
    }

    /**
     * Defaults to true, so the logo shows unless setShowXyLogo(false) is called.
     */
    public boolean isShowXyLogo() {
        return isShowXyLogo;
    }

    /**
     * The setter drops the "is" prefix that the getter keeps, the JavaBean pattern for a boolean
     * property named showXyLogo.
     */
    public void setShowXyLogo(boolean showXyLogo) {
        isShowXyLogo = showXyLogo;
    }
}
