/*
 * Wraps one XhhdParams configuration and turns its raw keys into typed answers about app identity,
 * channel, service URLs, third-party keys and feature switches. Every getter that reads the
 * configuration checks it for null first and then falls back to an empty string, null, false, true
 * or a built-in URL, depending on the method. Some getters try two or three alternative keys in a
 * fixed order, and a few log the value they resolved through XHHDLogger. The server-channel pair
 * and getChannelIdFromSign never touch the configuration: they go through the application held by
 * ApiCenterFuse, so that must already be set when they are called.
 */
package com.talvirio.gamesdk.bean;

import android.text.TextUtils;

import com.talvirio.common.Ut;
import com.talvirio.common.utils.SdkTools;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.XhhdFuseConfig;
import com.talvirio.gamesdk.channel.XhhdParams;

public class DevelopInfo {


    /**
     * Prefix handed to SdkTools.getLogicChannel in getChannelIdFromSign; no other method here uses
     * it.
     */
    private static final String LOGIC_CHANNEL_PREFIX = "xyuchannel_";

    /**
     * Public and possibly null; a DevelopInfo built around null still works, but every
     * configuration-backed getter then returns only its fallback.
     */
    public XhhdParams developInfo;

    public DevelopInfo(XhhdParams developInfo) {
        this.developInfo = developInfo;
    }


    /**
     * Returns the stored isPortrait value itself, not its negation, boxed as Boolean; false when
     * the configuration is null or the key is absent.
     */
    public Boolean getIsLandSpace() {   // 游戏方向，取自isPortrait配置
        if (developInfo == null) {
            return false;
        }
        if (developInfo.contains("isPortrait")) {
            return developInfo.getBoolean("isPortrait");
        } else {
            return false;
        }
    }

    /**
     * 获取facebook app界面的pageId
     *
     * @return
     */
    public String getFacebookPageId() {
        if (developInfo == null) {
            return null;
        }
        // Unlike most getters, there is no contains check, so a missing key yields whatever
        // XhhdParams.getString returns for it.
        return developInfo.getString("FB_PAGE_ID");
    }

    /**
     * 获取bugly的appid
     *
     * @return
     */
    public String getBuglyAppid() {
        if ((this.developInfo != null) && (this.developInfo.contains("Bugly_Appid"))) {
            // The value is read twice, once for the log line and once for the return, so both come
            // from the same key.
            XHHDLogger.getInstance().setTesting(4086, 3, "Bugly_Appid: " +
                    this.developInfo.getString("Bugly_Appid"));
            return this.developInfo.getString("Bugly_Appid");
        }
        return "";
    }

    /**
     * 获取ThinkingAppid的appid
     *
     * @return
     */
    public String getThinkingAppid() {
        // Same pattern as the plain lookups that follow: a present key is returned as stored, even
        // when empty, and an absent key gives an empty string.
        if ((this.developInfo != null) && (this.developInfo.contains("Thinking_Appid"))) {
            return this.developInfo.getString("Thinking_Appid");
        }
        return "";
    }

    /**
     * 获取公告url
     *
     * @return
     */
    public String getAnnoUrl() {
        if ((this.developInfo != null) && (this.developInfo.contains("AnnoUrl"))) {
            return this.developInfo.getString("AnnoUrl");
        }
        return "";
    }

    /**
     * 获取公告id
     *
     * @return
     */
    public String getAnnoId() {
        if ((this.developInfo != null) && (this.developInfo.contains("AnnoId"))) {
            return this.developInfo.getString("AnnoId");
        }
        return "";
    }

    /**
     * 获取社区url
     *
     * @return
     */
    public String getCommUrl() {
        if ((this.developInfo != null) && (this.developInfo.contains("CommUrl"))) {
            return this.developInfo.getString("CommUrl");
        }
        return "";
    }

    /**
     * 获取社区id
     *
     * @return
     */
    public String getCommId() {
        if ((this.developInfo != null) && (this.developInfo.contains("CommId"))) {
            return this.developInfo.getString("CommId");
        }
        return "";
    }

    /**
     * 获取ThinkingAppkey的appkey
     *
     * @return
     */
    public String getThinkingAppkey() {
        if ((this.developInfo != null) && (this.developInfo.contains("Thinking_AppKey"))) {
            return this.developInfo.getString("Thinking_AppKey");
        }
        return "";
    }

    /**
     * 获取Thinking_AppSercet的Appsercet
     *
     * @return
     */
    public String getThinkingAppSercet() {
        if ((this.developInfo != null) && (this.developInfo.contains("Thinking_AppSercet"))) {
            return this.developInfo.getString("Thinking_AppSercet");
        }
        return "";
    }

    /**
     * 获取极光推送APPKEY
     *
     * @return
     */
    public String getJiguangAppkey() {
        // This getter and the next two return null rather than an empty string when unset, so
        // callers need a null check before using the result.
        if (this.developInfo != null && this.developInfo.contains("JPUSH_APPKEY")) {
            return this.developInfo.getString("JPUSH_APPKEY");
        }
        return null;
    }

    /**
     * Tomato推送appId
     *
     * @return
     */
    public String getTomatoPushAppId() {
        if (this.developInfo != null && this.developInfo.contains("TOMATO_PUSH_APPID")) {
            return this.developInfo.getString("TOMATO_PUSH_APPID");
        }
        return null;
    }

    /**
     * Thinking上传地址
     *
     * @return
     */
    public String getThinkingUploadUrl() {
        if (this.developInfo != null && this.developInfo.contains("Thinking_UploadUrl")) {
            return this.developInfo.getString("Thinking_UploadUrl");
        }
        return null;
    }

    /**
     * 获取渠道
     * <p>
     * 先从 XHHD_Channel取分包标识，获取不到再从cid里面取
     *
     * @return
     */
    public String getCurrChannels() {
        String channel = "";
        if (developInfo != null) {
            // Precedence is decided by contains, not by content. If XHHD_Channel exists with an
            // empty value, the result is empty and cid is never consulted; cid is read only when
            // XHHD_Channel is missing entirely.
            if (this.developInfo.contains("XHHD_Channel")) {
                channel = developInfo.getString("XHHD_Channel");
            } else if (this.developInfo.contains("cid")) {
                channel = developInfo.getString("cid");
            }
        }

        // Logged on every call, including when both keys are missing and the result is the initial
        // empty string.
        XHHDLogger.getInstance().setTesting(4086, 3, "XHHD_cid: " + channel);

        return channel;
    }

    /**
     * 获取游戏Activity类名
     * <p>
     * 先从 XH_GAME_ACTIVITY取，获取不到再从mainClassName里面取
     *
     * @return
     */
    public String getGameActivityName() {
        String gameAcivityName = "";
        if (developInfo != null) {
            // Same presence-based precedence as getCurrChannels: XH_GAME_ACTIVITY wins whenever
            // the key exists, and mainClassName is read only when it does not.
            if (this.developInfo.contains("XH_GAME_ACTIVITY")) {
                gameAcivityName = developInfo.getString("XH_GAME_ACTIVITY");
            } else if (this.developInfo.contains("mainClassName")) {
                gameAcivityName = developInfo.getString("mainClassName");
            }
        }
        XHHDLogger.getInstance().setTesting(4086, 3, "XH_GAME_ACTIVITY: " + gameAcivityName);
        return gameAcivityName;
    }

    /**
     * 获取sdk版本号
     *
     * @return
     */
    @Deprecated
    public String getSdkVersionCode() {
        if (this.developInfo != null) {
            if (this.developInfo.contains("XHHD_SDK_VERSION_CODE")) {
                XHHDLogger.getInstance().setTesting(4086, 3, "XHHD_SDK_VERSION_CODE:"
                        + this.developInfo.getString("XHHD_SDK_VERSION_CODE"));
                return this.developInfo.getString("XHHD_SDK_VERSION_CODE");
            }
        }

        return "";
    }

    @Deprecated
    public boolean isActCode() {
        boolean isShow = false;
        try {
            // Any exception from getBoolean is printed and false is returned, the same as when the
            // key is missing.
            if ((this.developInfo != null) && (this.developInfo.contains("SHOW_ACTIVATION_CODE"))) {
                isShow = this.developInfo.getBoolean("SHOW_ACTIVATION_CODE");
                return isShow;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }


    /**
     * 激活码显示方案：
     * true--获取所有激活码和兑换码,按分包区分；
     * false--获取所有激活码和兑换码,不分包；
     *
     * @return
     */
    public boolean isActCodePattern() {
        // Defaults to true, unlike most flags here. If getBoolean throws, the assignment never
        // happens, so isShow is still true and true is returned.
        boolean isShow = true;
        try {
            if ((this.developInfo != null) && (this.developInfo.contains("ACTIVATION_CODE_PATTERN"))) {
                isShow = this.developInfo.getBoolean("ACTIVATION_CODE_PATTERN");
                return isShow;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return isShow;
    }

    /**
     * 海外版标记
     *
     * @return false--国内版；true--海外版
     */
    public boolean isAbroad() {
        try {
            if (this.developInfo != null) {
                // There is no contains check, so the outcome for a missing PATTERN_ABROAD depends
                // on XhhdParams.getBoolean; any exception it throws is printed and false is
                // returned.
                return this.developInfo.getBoolean("PATTERN_ABROAD");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * 是否开启系统通知标记
     *
     * @return true--开启 false--不开启
     */
    public boolean isOpenNotification() {
        try {
            if (this.developInfo != null) {
                String str = this.developInfo.getString("IS_OPEN_NOTIFICATION");
                // The result is false only for the exact string "false". For example, null gives
                // true, "false" gives false, and "FALSE" or "0" give true.
                return str == null || (!str.equals("false"));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Reached when the configuration is null or getString threw, so a null configuration gives
        // false even though a missing key gives true.
        return false;
    }

    /**
     * 开启校验签名
     *
     * @return
     */
    public boolean isOpenSignCheck() {
        try {
            if ((this.developInfo != null) && (this.developInfo.contains("open_sign_check"))) {
                // Any exception during the lookup returns false right away, matching the
                // missing-key result.
                return this.developInfo.getBoolean("open_sign_check");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 开启模拟器检测
     *
     * @return false--关闭  true--开启
     */
    public boolean isOpenSimulator() {
        try {
            if ((this.developInfo != null) && (this.developInfo.contains("open_simulator"))) {
                return this.developInfo.getBoolean("open_simulator");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 开启崩溃日志收集
     *
     * @return false--关闭  true--开启
     */
    public boolean isOpenCrashCollect() {
        try {
            if ((this.developInfo != null) && (this.developInfo.contains("open_crash_collect"))) {
                return this.developInfo.getBoolean("open_crash_collect");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 获取AppId
     * <p>
     * 先取 appid，获取不到再取 XHHD_APPID
     *
     * @return
     */
    public String getAppId() {
        String appId = "";
        if (this.developInfo != null) {
            // The fallback is chosen on content, not presence. For example, appid "" with
            // XHHD_APPID "123" gives "123", while appid "9" gives "9" without reading XHHD_APPID.
            appId = this.developInfo.getString("appid");
            if (TextUtils.isEmpty(appId)) {
                appId = this.developInfo.getString("XHHD_APPID");
            }
        }

        XHHDLogger.getInstance().setTesting(4086, 3, "XHHD_APPID: " + appId);

        return appId;
    }

    /**
     * 获取AppKey
     * <p>
     * 先取 appkey，获取不到再取 XHHD_APPKEY
     *
     * @return
     */
    public String getAppKey() {
        String appKey = "";
        if (this.developInfo != null) {
            appKey = this.developInfo.getString("appkey");
            if (TextUtils.isEmpty(appKey)) {
                // TextUtils.isEmpty treats both null and a zero-length string as missing, so
                // either one triggers the XHHD_APPKEY lookup.
                appKey = this.developInfo.getString("XHHD_APPKEY");
            }
        }

        XHHDLogger.getInstance().setTesting(4086, 3, "XHHD_APPKEY: " + appKey);

        return appKey;
    }

    /**
     * 获取用于上传日志的secret
     *
     * @return
     */
    public String getSdkUploadAppSecret() {
        String appKey = "";
        if (this.developInfo != null) {
            // There is a single key with no fallback; the result is empty only when the
            // configuration is null, otherwise it is whatever getString returns.
            appKey = this.developInfo.getString("Upload_app_secret");
        }

        // 只记录是否已配置，不输出secret本身
        XHHDLogger.getInstance().setTesting(4086, 3, "Upload_app_secret: "
                + (TextUtils.isEmpty(appKey) ? "" : "******"));

        return appKey;
    }

    /**
     * 获取用于上传日志的appkey
     *
     * @return
     */
    public String getSdkUploadAppKey() {
        String appKey = "";
        if (this.developInfo != null) {
            appKey = this.developInfo.getString("Upload_appkey");
        }

        // The appkey is logged in full, unlike the secret above, which is only marked as set or
        // unset.
        XHHDLogger.getInstance().setTesting(4086, 3, "Upload_appkey: " + appKey);

        return appKey;
    }

    /**
     * 获取channelSYID
     * <p>
     * 先取 channel，获取不到再取 xy_channelSYID
     *
     * @return
     */
    public String getChannelSyId() {
        String channelSyId = "";
        if (this.developInfo != null) {
            // The fallback is content-based like getAppId: an empty or null channel value moves on
            // to xy_channelSYID.
            channelSyId = this.developInfo.getString("channel");
            if (TextUtils.isEmpty(channelSyId)) {
                channelSyId = this.developInfo.getString("xy_channelSYID");
            }
        }

        XHHDLogger.getInstance().setTesting(4086, 3, "配置文件 xy_channelSYID: " + channelSyId);

        return channelSyId;
    }

    /**
     * 获取服务器渠道号
     *
     * @return
     */
    public String getServerChannel() {
        // Reads from Ut's application-wide string params rather than the configuration; gives an
        // empty string until setServerChannel has stored a non-empty value.
        return Ut.getStringParam(ApiCenterFuse.getInstance().getApplication(),
                "channeliqdpvsdfwe", "");
    }

    /**
     * 设置服务器渠道号
     *
     * @param serverChannel
     */
    public void setServerChannel(String serverChannel) {
        // Null or empty input is ignored, so this method cannot clear a stored channel, and a
        // previously stored value stays in place.
        if (!TextUtils.isEmpty(serverChannel)) {
            Ut.setStringParam(ApiCenterFuse.getInstance().getApplication(),
                    "channeliqdpvsdfwe", serverChannel);
        }
    }

    /**
     * 获取渠道号
     * <p>
     * 先取逻辑渠道，获取不到再取包内渠道信息
     *
     * @return
     */
    public String getChannelIdFromSign() {
        // Independent of the configuration: the logic channel found with LOGIC_CHANNEL_PREFIX
        // wins, and the package channel string from SdkTools is used only when that comes back
        // null or empty.
        String channelSyId = SdkTools.getLogicChannel(ApiCenterFuse.getInstance().getApplication(),
                LOGIC_CHANNEL_PREFIX);
        if (TextUtils.isEmpty(channelSyId)) {
            channelSyId = SdkTools.getChannelStr(ApiCenterFuse.getInstance().getApplication());
        }
        return channelSyId;
    }

    /**
     * 获取激活提示
     *
     * @return
     */
    @Deprecated
    public String getActivationTips() {
        if (this.developInfo != null) {
            if (this.developInfo.contains("activation_tips")) {
                XHHDLogger.getInstance().setTesting(4086, 3, "activation_tips: "
                        + this.developInfo.getString("activation_tips"));
                return this.developInfo.getString("activation_tips");
            }
        }

        return "";
    }

    /**
     * 获取是否分包
     *
     * @return
     */
    public boolean isSubcontract() {
        if ((this.developInfo != null) && (this.developInfo.contains("XT_subcontract"))) {
            // Defaults to false when either the configuration or the key is missing.
            return this.developInfo.getBoolean("XT_subcontract");
        }
        return false;
    }

    /**
     * 获取域名，依次取host_url、XHHD_AUTH_URL、host，都没有时使用默认域名
     *
     * @return
     */
    public String getDomainUrl() {
        String domainUrl = "";
        if (this.developInfo != null) {
            // Only this first key gets a contains check; the next two are read whenever the
            // running value is still empty.
            if (this.developInfo.contains("host_url")) {
                domainUrl = this.developInfo.getString("host_url");
            }

            if (StringUtil.isStringEmpty(domainUrl)) {
                domainUrl = this.developInfo.getString("XHHD_AUTH_URL");
            }
            if (StringUtil.isStringEmpty(domainUrl)) {
                domainUrl = this.developInfo.getString("host");
            }
        }
        // Also covers a null configuration, so this method never returns an empty string.
        if (StringUtil.isStringEmpty(domainUrl)) {
            domainUrl = "https://sdk.gamesdk.example";
        }
        return domainUrl;
    }

    /**
     * 获取服务端RSA公钥，未配置rsa_public_key时使用内置公钥
     *
     * @return
     */
    public String getRsaPublicKey() {
        if ((this.developInfo != null) && (this.developInfo.contains("rsa_public_key"))) {
            // A present key is returned as stored, even if empty, and the XyHttpSnc constant is
            // used only when the key is absent.
            return this.developInfo.getString("rsa_public_key");
        }
        return XyHttpSnc.ORDER_PRIKEY;
    }

    /**
     * 获取在线时长上报地址，未配置online_report_url时使用传入的默认地址
     *
     * @return
     */
    public String getOnlineReportUrl(String defaultUrl) {
        if ((this.developInfo != null) && (this.developInfo.contains("online_report_url"))) {
            // Unlike the URL getters below, an empty configured value is returned as is rather
            // than replaced by defaultUrl.
            return this.developInfo.getString("online_report_url");
        }
        return defaultUrl;
    }

    /**
     * 获取QQ客服账号
     *
     * @return
     */
    public String getQQAccount() {
        if ((this.developInfo != null) && (this.developInfo.contains("QQ_ACCOUNT"))) {
            return this.developInfo.getString("QQ_ACCOUNT");
        }
        return "";
    }


    /**
     * 获取qq群key值
     *
     * @return
     */
    public String getQQGroupKey() {
        if ((this.developInfo != null) && (this.developInfo.contains("QQ_GROUP_KEY"))) {
            return this.developInfo.getString("QQ_GROUP_KEY");
        }
        return "";
    }

    /**
     * 获取【NetYu】域名
     *
     * @return
     */
    public String getNetYuUrl() {
        if ((this.developInfo != null) && (this.developInfo.contains("Net_Yu_Url"))) {
            return this.developInfo.getString("Net_Yu_Url");
        }
        return "";
    }

    /**
     * 获取用户协议url
     *
     * @return
     */
    public String getUserAgreementUrl() {
        String url = "";
        if ((this.developInfo != null) && (this.developInfo.contains("USER_AGREEMENT"))) {
            url = this.developInfo.getString("USER_AGREEMENT");
        }
        // Here an empty or missing value is replaced by the built-in address, so the result is
        // never empty.
        if (StringUtil.isStringEmpty(url)) {
            url = "https://user.gamesdk.example/web/agreement.html";
        }
        return url;
    }

    /**
     * 获取隐私政策url
     *
     * @return
     */
    public String getPrivacyPolicyUrl() {
        String url = "";
        if ((this.developInfo != null) && (this.developInfo.contains("PRIVACY_POLICY"))) {
            url = this.developInfo.getString("PRIVACY_POLICY");
        }
        if (StringUtil.isStringEmpty(url)) {
            url = "https://user.gamesdk.example/web/policy.html";
        }
        return url;
    }

    /**
     * 获取弹窗摘要
     *
     * @return
     */
    public String getAbstractUrl() {
        String url = "";
        if ((this.developInfo != null) && (this.developInfo.contains("ABSTRACT"))) {
            url = this.developInfo.getString("ABSTRACT");
        }
        if (StringUtil.isStringEmpty(url)) {
            // Shares its fallback address with getPrivacyPolicyUrl, so an unset ABSTRACT and an
            // unset PRIVACY_POLICY resolve to the same URL.
            url = "https://user.gamesdk.example/web/policy.html";
        }
        return url;
    }

    /**
     * 获取监护人注册版本协议url
     *
     * @return
     */
    public String getChildrenUrl() {
        String url = "";
        if ((this.developInfo != null) && (this.developInfo.contains("CHILDREN_URL"))) {
            url = this.developInfo.getString("CHILDREN_URL");
        }
        if (StringUtil.isStringEmpty(url)) {
            // The fallback comes from XhhdFuseConfig rather than a literal, so changing that
            // constant changes this result too.
            url = XhhdFuseConfig.CHILDREN_URL;
        }
        return url;
    }

    /**
     * 获取客服url
     *
     * @return
     */
    public String getCustomerServiceUrl() {
        String url = "";
        if ((this.developInfo != null) && (this.developInfo.contains("USER_CUSTOMER"))) {
            url = this.developInfo.getString("USER_CUSTOMER");
        }
        // As with the other URL getters, empty counts as unset and the built-in address is used.
        if (StringUtil.isStringEmpty(url)) {
            url = "https://wpa1.qq.com/rxnqE529?_type=wpa&qidian=true";
        }
        return url;
    }

    /**
     * 获取SM组织信息
     *
     * @return
     */
    @Deprecated
    public String getSmOrganization() {
        String smorganization = "";
        if ((this.developInfo != null) && (this.developInfo.contains("SM_ORGANIZATION"))) {
            smorganization = this.developInfo.getString("SM_ORGANIZATION");
        }
        return smorganization;
    }

    /**
     * 获取SM appid
     *
     * @return
     */
    @Deprecated
    public String getSmAppid() {
        String smappid = "";
        if ((this.developInfo != null) && (this.developInfo.contains("SM_APPID"))) {
            smappid = this.developInfo.getString("SM_APPID");
        }
        return smappid;
    }

    /**
     * SM publickey
     *
     * @return
     */
    @Deprecated
    public String getSmPublicKey() {
        String smpublickey = "";
        if ((this.developInfo != null) && (this.developInfo.contains("SM_PUBLICKEY"))) {
            smpublickey = this.developInfo.getString("SM_PUBLICKEY");
        }
        return smpublickey;
    }

    /**
     * 是否启用Httpdns
     *
     * @return
     */
    public boolean isHttpDns() {
        if (this.developInfo != null && this.developInfo.contains("isHttpDns")) {
            // Defaults to true, so the feature stays on unless the key is present and false.
            return this.developInfo.getBoolean("isHttpDns");
        }
        return true;
    }

    /**
     * 获取在线客服key值
     *
     * @return
     */
    public String getSobotAppkey() {
        String appKey = "";
        // The SOBOT getters below share this shape: the stored string when the key exists,
        // otherwise an empty string.
        if ((this.developInfo != null) && (this.developInfo.contains("SOBOT_APPKEY"))) {
            appKey = this.developInfo.getString("SOBOT_APPKEY");
        }
        return appKey;
    }

    /**
     * 获取在线客服URL
     *
     * @return
     */
    public String getSobotUrl() {
        String url = "";
        if ((this.developInfo != null) && (this.developInfo.contains("SOBOT_URL"))) {
            url = this.developInfo.getString("SOBOT_URL");
        }
        return url;
    }

    /**
     * 获取在线客服留言URL
     *
     * @return
     */
    public String getSobotLeaveUrl() {
        String url = "";
        if ((this.developInfo != null) && (this.developInfo.contains("SOBOT_LEAVE_URL"))) {
            url = this.developInfo.getString("SOBOT_LEAVE_URL");
        }
        return url;
    }

    /**
     * 获取在线客服SysNum
     *
     * @return
     */
    public String getSobotSysNum() {
        String url = "";
        if ((this.developInfo != null) && (this.developInfo.contains("SOBOT_SYSNUM"))) {
            url = this.developInfo.getString("SOBOT_SYSNUM");
        }
        return url;
    }


    /**
     * 获取在线客服DeployId
     *
     * @return
     */
    public String getSobotDeployId() {
        String url = "";
        if ((this.developInfo != null) && (this.developInfo.contains("SOBOT_DEPLOYID"))) {
            url = this.developInfo.getString("SOBOT_DEPLOYID");
        }
        return url;
    }

    /**
     * 是否是渠道合规测试
     *
     * @return
     */
    public boolean isOpenChannelCompliance() {
        if ((this.developInfo != null) && (this.developInfo.contains("OPEN_CHANNEL_COMPLIANCE"))) {
            // Defaults to false when the key is missing.
            return this.developInfo.getBoolean("OPEN_CHANNEL_COMPLIANCE");
        }
        return false;
    }


    /**
     * 获取MobPush的appkey
     *
     * @return
     */
    public String getMobPushAppkey() {
        String pushAppKey = "";
        // Returns an empty string when unset, whereas getJiguangAppkey and getTomatoPushAppId
        // return null.
        if ((this.developInfo != null) && (this.developInfo.contains("PUSH_APPKEY"))) {
            pushAppKey = this.developInfo.getString("PUSH_APPKEY");
        }
        return pushAppKey;
    }

    /**
     * 获取MobPush的appSecret
     *
     * @return
     */
    public String getMobPushAppSecret() {
        String pushAppSecret = "";
        if ((this.developInfo != null) && (this.developInfo.contains("PUSH_APPSECRET"))) {
            pushAppSecret = this.developInfo.getString("PUSH_APPSECRET");
        }
        return pushAppSecret;
    }

    /**
     * 是否是华为渠道
     */
    public boolean isHuaweiChannel() {
        if ((this.developInfo != null) && (this.developInfo.contains("IS_HUAWEI_CHANNEL"))) {
            return this.developInfo.getBoolean("IS_HUAWEI_CHANNEL");
        }
        return false;
    }

    // 是否是OPPO渠道
    public boolean isOppoChannel() {
        if ((this.developInfo != null) && (this.developInfo.contains("IS_OPPO_CHANNEL"))) {
            return this.developInfo.getBoolean("IS_OPPO_CHANNEL");
        }
        return false;
    }

    /**
     * 获取头条广告的appId
     *
     * @return
     */
    public String getTTAdsAppid() {
        String ttAppid = "";
        if ((this.developInfo != null) && (this.developInfo.contains("TTADS_APPID"))) {
            ttAppid = this.developInfo.getString("TTADS_APPID");
        }
        return ttAppid;
    }

    public String getCodeId() {
        String codeid = "";
        // Reads TTADS_CODEID; like getTTAdsAppid, it falls back to an empty string.
        if ((this.developInfo != null) && (this.developInfo.contains("TTADS_CODEID"))) {
            codeid = this.developInfo.getString("TTADS_CODEID");
        }
        return codeid;
    }

    /**
     * 获取是否显示sdk的logo标记
     */
    public boolean isShowXyLogo() {
        if ((this.developInfo != null) && (this.developInfo.contains("SHOW_XY_LOGO"))) {
            // Defaults to true, so the logo stays on unless the key is present and false.
            return this.developInfo.getBoolean("SHOW_XY_LOGO");
        }
        return true;
    }

}
