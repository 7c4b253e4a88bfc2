/*
 * Holds the SDK's process-wide configuration and device state in one lazily created singleton, and
 * answers the rest of the SDK's questions about ids, channels, keys and server URLs. Many getters
 * layer their sources: server-pushed ConfigureBean values come first, then the packaged
 * DevelopInfo, then the game's InitDataConfig or SDK params, and last a built-in literal. Several
 * getters cache what they find in fields or persist it through Ut.setStringParam, so reading a
 * value can also write one. Most getters dereference DevelopInfo and InitDataConfig without null
 * checks, so setDevelopInfo and setCpInitDataConfig must run first. The init methods then start
 * analytics, DNS, notification and customer-service libraries from that data.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.logic.track.task.SdkUploadBean;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.talvirio.gamesdk.bean.DevelopInfo;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.channel.BaseXhhdChannelSdk;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.inter.IOverseasModeListener;
import com.talvirio.gamesdk.plugin.ChannelFactory;
import com.talvirio.gamesdk.task.auth.AuthTackle;
import com.talvirio.plugin_framework.IPluginActivity;
import com.talvirio.plugin_framework.InitDataConfig;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import java.util.Map;

/**
 * One instance per process, reached through getInstance; the private constructor leaves every
 * field at its declared default until the setters run.
 */
public class DataCenterFuse {

    /**
     * Packaged SDK parameters; many getters read it without a null check, and loadChannel rebuilds
     * it through ChannelFactory when it is still null.
     */
    private DevelopInfo mDevelopInfo;
    /**
     * Parameters the game passed in at init, used as the fallback whenever DevelopInfo leaves a
     * value empty.
     */
    private InitDataConfig cpInitDataConfig;
    private Activity activity;
    private Application application;
    /**
     * Starts as "" so that getDeviceId's emptiness check triggers the first lookup; udid, oaid and
     * imei follow the same lazy pattern.
     */
    private String deviceId = "";
    private String uid;
    private String test_status = "";
    /**
     * Boxed Booleans, so a null passed to their setters comes back as null from the getters.
     */
    private Boolean gravity_status = true;
    private Boolean yanlian_status = false;
    private Boolean isLandSpace = false;
    private String loginMode;
    private IPluginActivity pluginObj;
    private String sdkChannelType;

    @Deprecated
    private boolean isOverseasMode = false;
    /**
     * Stored and returned only while isOverseasMode is on.
     */
    private IOverseasModeListener iOverseasModeListener;
    private ConfigureBean configureBean;
    private boolean isVerify = false;
    private String distinctId;
    private String udid = "";
    private String oaid = "";
    private String imei = "";
    private String channelSyId = "";
    /**
     * Filled by setChannelSyId and consulted second by loadChannel.
     */
    private String toutiaoChannel = "";
    /**
     * Server-supplied channel, the first source loadChannel tries; getServerChannel copies it from
     * DevelopInfo while it is empty.
     */
    private String serverChannel;
    private String DeviceNo;
    /**
     * Channel read from DevelopInfo.getChannelIdFromSign, filled by setDevelopInfo and used fourth
     * by loadChannel.
     */
    private String signChannel;
    /**
     * Static, so these are set through the static setters and live apart from the instance; the ""
     * defaults give isSdkMatching a non-null value before any setter runs.
     */
    private static String loginClass = "";
    private static String purchaseClass = "";
    private static BaseXhhdChannelSdk loginSdkInstance;
    /**
     * Records the active login class name and SDK object together; getLoginSdkInstance returns
     * null until this runs.
     */
    public static void setLoginClass(String loginClass, BaseXhhdChannelSdk loginSdkInstance) {
        DataCenterFuse.loginClass = loginClass;
        DataCenterFuse.loginSdkInstance = loginSdkInstance;
    }
    public static void setPurchaseClass(String purchaseClass) {
        DataCenterFuse.purchaseClass = purchaseClass;
    }
    public static String getPurchaseClass(){
        return purchaseClass;
    }
    /**
     * True when both or neither of the login and purchase class names contain "dalmetro". With both
     * still at the default "", this returns true.
     */
    public static boolean isSdkMatching(){
        return loginClass.contains("dalmetro") == purchaseClass.contains("dalmetro");
    }
    public static BaseXhhdChannelSdk getLoginSdkInstance() {
        return loginSdkInstance;
    }

    /**
     * Reads the landscape flag from DevelopInfo, not from the isLandSpace field, so setDevelopInfo
     * must have run.
     */
    public boolean getLandSpace(){
        return mDevelopInfo.getIsLandSpace();
    }

    //初始化
    private DataCenterFuse() {
    }

    public ConfigureBean getConfigureBean() {
        return configureBean;
    }

    public void setConfigureBean(ConfigureBean configureBean) {
        this.configureBean = configureBean;
    }


    @Deprecated
    public boolean isOverseasMode() {
        return isOverseasMode;
    }

    @Deprecated
    public void setOverseasMode(boolean overseasMode) {
        isOverseasMode = overseasMode;
    }

    @Deprecated
    public IOverseasModeListener getiOverseasModeListener() {
        // Returns null whenever overseas mode is off, even if a listener was stored while it was
        // on.
        if (isOverseasMode) {
            return iOverseasModeListener;
        }
        return null;
    }

    @Deprecated
    public void setiOverseasModeListener(IOverseasModeListener iOverseasModeListener) {
        // A listener passed while overseas mode is off is dropped, so setOverseasMode(true) must
        // come before this call.
        if (isOverseasMode) {
            this.iOverseasModeListener = iOverseasModeListener;
        }
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static DataCenterFuse mDataCenter;

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication(){
        return application;
    };

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getSdkChannelType() {
        return sdkChannelType;
    }
    public void setSdkChannelType(String sdkChannelType) {
        this.sdkChannelType = sdkChannelType;
    }

    public String getTest_status() {
        return test_status;
    }

    public void setTest_status(String test_status) {
        this.test_status = test_status;
    }

    public void setGravity_status(Boolean gravity_status) {
        this.gravity_status = gravity_status;
    }

    public Boolean getGravity_status() {
        return gravity_status;
    }

    public void setYanlian_open(Boolean yanlian_open) {
        this.yanlian_status = yanlian_open;
    }

    public Boolean getYanlian_open() {
        return yanlian_status;
    }

    public static DataCenterFuse getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // class lock, stops two threads that both saw null from building two instances.
        if (mDataCenter == null) {
            synchronized (DataCenterFuse.class) {
                if (mDataCenter == null) {
                    mDataCenter = new DataCenterFuse();
                }
            }
        }
        return mDataCenter;
    }

    public void setCpInitDataConfig(InitDataConfig bean) {
        this.cpInitDataConfig = bean;
    }

    public InitDataConfig getCpInitDataConfig() {
        return cpInitDataConfig;
    }

    /**
     * @return 是否开启激活码
     */
    public boolean isOpenActCode() {
        // Only status 1 counts as open; before any server configuration is stored this returns
        // false.
        return configureBean != null && configureBean.activationCodeBean.status == 1;
    }

    public UploadBean getUploadBean() {
        // Calls getCurrChannels, getAppId and getChannelSyId, each of which may persist its value
        // as a side effect.
        UploadBean uploadBean = new UploadBean();
        uploadBean.cid = getCurrChannels();
        uploadBean.game_id = this.getAppId();
        uploadBean.version = this.getVersion();
        // The SDK version sent here is a fixed literal, independent of
        // DevelopInfo.getSdkVersionCode.
        uploadBean.sdk_version = "4.3.9";
        uploadBean.os_version = Build.VERSION.RELEASE;
        uploadBean.channel = this.getChannelSyId();
        // deviceId, udid, imei and oaid are read from the fields, not their getters, so they hold
        // whatever the lazy getters loaded so far, initially "".
        uploadBean.device_id = this.deviceId;
        uploadBean.open_id = this.getUid();
        uploadBean.udid = this.udid;
        uploadBean.imei = this.imei;
        uploadBean.oaid = this.oaid;
        return uploadBean;
    }

    public SdkUploadBean getSdkUploadBean() {
        // Smaller payload with channel ids, game id and OS release only, with the same persisting
        // side effects as getUploadBean.
        SdkUploadBean sdkUploadBean = new SdkUploadBean();
        sdkUploadBean.cid = getCurrChannels();
        sdkUploadBean.game_id = this.getAppId();
        sdkUploadBean.channel = getChannelSyId();
        sdkUploadBean.os_version = android.os.Build.VERSION.RELEASE;
        return sdkUploadBean;
    }

    public void setPluginActivityListener(IPluginActivity pluginObj) {
        this.pluginObj = pluginObj;
    }

    public IPluginActivity getPluginActivityListener() {
        return pluginObj;
    }

    public String getDeviceId() {
        // Lookup order is the cached field, the value saved under gsdk_deviceId, then getGoogleId
        // on abroad builds, then Ut.getDeviceId; the first non-empty one wins.
        if (StringUtil.isStringEmpty(deviceId)) {
            deviceId = Ut.getStringParam(application, "gsdk_deviceId", "");
            if (StringUtil.isStringEmpty(deviceId)) {
                // DevelopInfo must be set here, as it is read without a null check when nothing
                // was saved earlier.
                if (mDevelopInfo.isAbroad()) {
                    deviceId = DeviceUtils.getGoogleId(application);
                }
                if (StringUtil.isStringEmpty(deviceId)) {
                    deviceId = Ut.getDeviceId(application);
                }
                // Only a non-empty id is saved, so an empty result is looked up again on the next
                // call.
                if (!StringUtil.isStringEmpty(deviceId)) {
                    Ut.setStringParam(application, "gsdk_deviceId", deviceId);
                }
            }
            // Turns a null result into "" before returning.
            if (deviceId == null) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    public String getUid() {
        // Null becomes "" on read, so callers get "" even after setUid(null).
        if (uid == null) {
            uid = "";
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public DevelopInfo getDevelopInfo() {
        return mDevelopInfo;
    }

    public void setDevelopInfo(DevelopInfo info) {
        // Storing the info also sets XyHttpSnc.ORDER_PRIKEY from its RSA public key and fills
        // signChannel for loadChannel; info must be non-null. signChannel is filled only while
        // empty, so a second call with other info keeps the first value.
        mDevelopInfo = info;
        XyHttpSnc.ORDER_PRIKEY = info.getRsaPublicKey();
        getSignChannel();
    }

    public boolean isOpenSignCheck() {
        // With no DevelopInfo the sign check is reported as off, unlike the neighbouring flags,
        // which need DevelopInfo set.
        if (this.mDevelopInfo==null){
            return false;
        }
        return this.mDevelopInfo.isOpenSignCheck();
    }

    public boolean isOpenSimulator() {
        return this.mDevelopInfo.isOpenSimulator();
    }
    public boolean isOpenCrashCollect() {
        return this.mDevelopInfo.isOpenCrashCollect();
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public String getVersion() {

        // Returns "" rather than null both when no application is set and when no version name is
        // found; getVersionCode, getModel and getMac do the same.
        if (application == null) {
            return "";
        }

        String version = Ut.getAppVersionName(application);
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        return version;
    }
    /**
     * 获取安卓本地代码号
     *
     * @return
     */
    public String getVersionCode() {

        if (application == null) {
            return "";
        }

        String versionCode = Ut.getAppVersionCode(application);
        if (TextUtils.isEmpty(versionCode)) {
            return "";
        }
        return versionCode;
    }

    /**
     * 获取UDID
     *
     * @return
     */
    public String getUdid() {
        // Cached once non-empty; a null lookup is stored as "" and retried on the next call. With
        // no application the current field, initially "", is returned unchanged.
        if (application == null || !TextUtils.isEmpty(udid)) {
            return udid;
        }

        udid = DeviceUtils.getUDID(application);
        if (udid == null) {
            udid = "";
        }
        return udid;

    }
    /**
     * 获取OAID
     *
     * @return
     */
    public String getOaid() {
        // Same caching rule as getUdid: only a non-empty OAID stops later lookups.
        if (application == null || !TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        oaid = Ut.getOaid(application);
        if (oaid == null) {
            oaid = "";
        }
        return oaid;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public String getModel() {
        if (application == null) {
            return "";
        }

        // The application check gates the result even though getPhoneModel takes no context.
        String model = DeviceUtils.getPhoneModel();
        if (TextUtils.isEmpty(model)) {
            return "";
        }
        return model;
    }

    public String getImei() {
        // Same caching rule as getUdid, with an empty IMEI also normalized to "".
        if (application == null || !TextUtils.isEmpty(imei)) {
            return imei;
        }
        imei = DeviceUtils.getImei(application);
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }

    /**
     * 获取mac地址
     *
     * @return
     */
    public String getMac() {
        if (application == null) {
            return "";
        }

        String mac = DeviceUtils.getMac(application);
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        return mac;
    }

    /**
     * gsdk应用的id，找后台提供
     *
     * @return
     */
    public String getAppId() {
        // DevelopInfo's id wins and InitDataConfig's is used only when it is empty. The chosen id
        // is saved under "appid" whenever ApiCenterFuse has an application, even when it is empty.
        String appid = this.mDevelopInfo.getAppId();
        if(StringUtil.isStringEmpty(appid)){
            appid = this.cpInitDataConfig.getAppid();
        }
        if (ApiCenterFuse.getInstance().getApplication() != null) {
            XHHDLogger.getInstance().setTesting(4086, 3, "存储appid: " + appid);
            Ut.setStringParam(ApiCenterFuse.getInstance().getApplication(), "appid", appid);
        }
        return appid;
    }

    /**
     * 获取appkey
     *
     * @return
     */
    public String getAppKey() {
        // Same order as getAppId, without the persisting step.
        String appKey = this.mDevelopInfo.getAppKey();
        if(StringUtil.isStringEmpty(appKey)){
            appKey = this.cpInitDataConfig.getAppkey();
        }
        return appKey;
    }

    public String getSdkUploadAppKey() {
        String sdkUploadAppKey = mDevelopInfo.getSdkUploadAppKey();
        if(StringUtil.isStringEmpty(sdkUploadAppKey)){
            sdkUploadAppKey = cpInitDataConfig.getSdk_Upload_appKey();
        }
        return sdkUploadAppKey;
    }

    public String getChannelSyId() {
        // Recomputes the channel on every call, then saves it under "channel" only when it is
        // non-empty and ApiCenterFuse has an application.
        loadChannel();
        if (ApiCenterFuse.getInstance().getApplication()!=null && !StringUtil.isStringEmpty(channelSyId)){
            XHHDLogger.getInstance().d("存储channel: " + channelSyId);
            Ut.setStringParam(ApiCenterFuse.getInstance().getApplication(), "channel",channelSyId);
        }
        return channelSyId;
    }

    /**
     * Tries sources in order and stops at the first non-empty one: server channel, the value from
     * setChannelSyId, DevelopInfo's channel, signChannel, then InitDataConfig. Example: with no
     * server channel and "1001" passed to setChannelSyId, the result is "1001" and DevelopInfo is
     * not read.
     */
    private void loadChannel(){
        channelSyId = getServerChannel();
        XHHDLogger.getInstance().e("从服务端获取渠道 channelSyId："+channelSyId);
        if (!StringUtil.isStringEmpty(channelSyId)){
            return;
        }
        channelSyId = toutiaoChannel;
        XHHDLogger.getInstance().e("从媒体获取渠道 channelSyId："+channelSyId);
        if (!StringUtil.isStringEmpty(channelSyId)){
            return;
        }
        // When DevelopInfo was never set it is rebuilt from ChannelFactory's SDK params,
        // preferring the application over the activity as context; the rebuilt object then serves
        // all later getters.
        if (mDevelopInfo == null && application != null){
            XHHDLogger.getInstance().e("获取渠道异常，参数配置为空，通过Application重新加载参数");
            mDevelopInfo = new DevelopInfo(ChannelFactory.getInstance().getSdkParams(application));
        }else if (mDevelopInfo == null && activity != null){
            XHHDLogger.getInstance().e("获取渠道异常，参数配置为空，通过Activity重新加载参数");
            mDevelopInfo = new DevelopInfo(ChannelFactory.getInstance().getSdkParams(activity));
        }
        if (mDevelopInfo == null){
            XHHDLogger.getInstance().e("获取渠道异常，参数配置为空，渠道号为空!!!!!!!!!!!");
        }else{
            channelSyId = mDevelopInfo.getChannelSyId();
            XHHDLogger.getInstance().e("从配置文件获取渠道 channelSyId："+channelSyId);
        }
        if (!StringUtil.isStringEmpty(channelSyId)){
            return;
        }
        channelSyId = signChannel;
        XHHDLogger.getInstance().e("从签名获取渠道 channelSyId："+channelSyId);
        if (!StringUtil.isStringEmpty(channelSyId)){
            return;
        }
        // Last source; requires setCpInitDataConfig to have run.
        channelSyId = cpInitDataConfig.getChannelSYID();
        XHHDLogger.getInstance().e("从CP参数获取渠道 channelSyId："+channelSyId);
    }

    /**
     * Stores the second-priority channel in toutiaoChannel; channelSyId itself is only written by
     * loadChannel, which recomputes it on each getChannelSyId call.
     */
    public void setChannelSyId(String toutiaoChannel){
        this.toutiaoChannel = toutiaoChannel;
    }
    /***
     * 设置serverChannel
     * @param serverChannel
     */
    public void setServerChannel(String serverChannel){
        this.serverChannel = serverChannel;
        // Also writes the value into DevelopInfo, so setDevelopInfo must come first.
        this.mDevelopInfo.setServerChannel(serverChannel);
    }
    private String getServerChannel() {
        // DevelopInfo's server channel is copied into the field only while the field is empty.
        if(StringUtil.isStringEmpty(serverChannel) && this.mDevelopInfo != null){
            serverChannel = this.mDevelopInfo.getServerChannel();
        }
        return serverChannel;
    }
    public void setDeviceNo(String DeviceNo){
        this.DeviceNo = DeviceNo;
    }
    private String getDeviceNo() {
        return serverChannel;
    }

    private String getSignChannel() {
        // Read from DevelopInfo once and cached; later calls return the cached value even after
        // setDevelopInfo receives other info.
        if (StringUtil.isStringEmpty(signChannel)) {
            signChannel = mDevelopInfo.getChannelIdFromSign();
        }
        return signChannel;
    }

    public String getCurrChannels() {
        // DevelopInfo's cid is preferred; the game's cid replaces an empty one only if
        // Ut.isNumeric accepts it, so a game cid of "abc" leaves the result empty. The result is
        // saved under "cid" when ApiCenterFuse has an application.
        String cid = this.mDevelopInfo.getCurrChannels();
        if (StringUtil.isStringEmpty(cid)) {
            if (Ut.isNumeric(this.cpInitDataConfig.getCid())) {
                cid = this.cpInitDataConfig.getCid();
            }
        }

        if (ApiCenterFuse.getInstance().getApplication() != null) {
            XHHDLogger.getInstance().setTesting(4086, 3, "存储cid: " + cid);
            Ut.setStringParam(ApiCenterFuse.getInstance().getApplication(), "cid", cid);
        }
        return cid;
    }

    @Deprecated
    public int getCurrChannel() {
        int rlt;
        String cid = this.getCurrChannels();
        // An empty cid maps to 0, otherwise the string is parsed, so "25" gives 25.
        if (StringUtil.isStringEmpty(cid)) {
            rlt = 0;
        } else {
            rlt = Integer.parseInt(cid);
        }

        return rlt;
    }

    public String getGameActivityName() {
        return mDevelopInfo.getGameActivityName();
    }

    /**
     * gsdk的版本号
     *
     * @return
     */
    public String getSdkVersionCode() {
        return this.mDevelopInfo.getSdkVersionCode();
    }

    public boolean isAccountLinkPattern() {
        return this.mDevelopInfo.isActCodePattern();
    }

    @Deprecated
    public String getAuthUrl() {
        String domain = this.getDomainUrl();
        String url = domain + "/merge/login";
        return url;
    }


    @Deprecated
    public String getLogEventUrl() {
        String domain = this.getDomainUrl();
        // The dot path depends on which literal the domain contains; both branches log the domain
        // before returning.
        if (domain.contains("gamevendor")) {
            XHHDLogger.getInstance().setTesting(4086, 1, "---getLogEventUrl():" + domain);
            return domain + "/dotting/dot";
        } else {
            XHHDLogger.getInstance().setTesting(4086, 1, "---getLogEventUrl():" + domain);
            return domain + "/merge/dot";
        }
    }



    public String getAuthUrlV2() {
        return this.getDomainUrl() + "/merge/v2/login";
    }


    public String getSendCodeUrlV3() {
        return this.getDomainUrl() + "/ucenter/v3/send/code/inland/mobile";
    }

    public String getBindPhoneUrlV3() {
        return this.getDomainUrl() + "/ucenter/v3/bind/account/bind/mobile";
    }

    /**
     * 国内登录
     */
    public String getAuthUrlV3() {
        // The %s is left in the URL for the caller to fill with String.format.
        return this.getDomainUrl() + "/merge/v3/login/inland/%s";
    }



    public String getInitUrl() {
        return this.getDomainUrl() + "/init/sdk/init";
    }

    @Deprecated
    public String getInitV2Url() {
        return this.getDomainUrl() + "/init/v2/sdk/init";
    }

    public String getInitConf() {
        return this.getDomainUrl() + "/init/v2/sdk/initConf";
    }

    public String getInitDevicesUrl() {
        return this.getDomainUrl() + "/init/v2/sdk/initDevices";
    }


    @Deprecated
    public String getOrderUrl() {
        return this.getDomainUrl() + "/merge/order";
    }

    public String getOrderUrlV2() {
        return this.getDomainUrl() + "/merge/v2/order";
    }


    public String getStatusUrl() {
        return this.getDomainUrl() + "/merge/status";
    }

    public String getQueryLimitUrl() {
        return this.getDomainUrl() + "/merge/amount";
    }


    public String getPopUpUrl() {
        return this.getDomainUrl() + "/merge/sdkpopup";
    }

    public String getActCodeUrl() {
        return this.getDomainUrl() + "/app/portal";
    }

    @Deprecated
    public String getTimeReport() {
        return this.getDomainUrl() + "/ucenter/online/report";
    }

    public String getPushInitUrl() {
        // As with getAuthUrlV3, the caller fills the %s.
        return this.getDomainUrl() + "/sendWeb/push/%s/init";
    }

    public String getV3PayCallback(String channelPay) {
        // Formats here: a channelPay of "wx" yields the domain plus
        // "/merge/v3/pay/wx/app-pay/callback".
        return  String.format(this.getDomainUrl() + "/merge/v3/pay/%s/app-pay/callback",channelPay);
    }

    /**
     * Three tiers: the server's privacy configuration, the EXPRESS entry of the SDK params, then a
     * built-in page, so the result is never empty.
     */
    public String getExpress() {
        String Express = "";
        // Reads the configuration through the singleton, which is this same instance.
        ConfigureBean mConfigureBean = DataCenterFuse.getInstance().getConfigureBean();
        if (mConfigureBean!=null){
            Express = mConfigureBean.privacyBean.personal_information;
        }

        if (StringUtil.isStringEmpty(Express)) {
            XhhdParams params = ApiCenterFuse.getInstance().getSdkParams();
            if (params != null) Express = params.getString("EXPRESS");
        }

        if (StringUtil.isStringEmpty(Express)) Express = "https://user.gamevendor.example/web/personalInformation.html";
        return Express;
    }

    /**
     * Same three tiers as getExpress, using information_sharing and the THIRD_EXPRESS param.
     */
    public String getThirdExpress() {
        String thirdExpress = "";
        if (configureBean!=null){
            thirdExpress = configureBean.privacyBean.information_sharing;
        }
        if (StringUtil.isStringEmpty(thirdExpress)) {
            XhhdParams params = ApiCenterFuse.getInstance().getSdkParams();
            if (params != null) thirdExpress = params.getString("THIRD_EXPRESS");
        }
        if (StringUtil.isStringEmpty(thirdExpress)) thirdExpress = "https://user.gamevendor.example/web/informationSharing.html";
        return thirdExpress;
    }

    public boolean isShowXyLogo() {
        return this.mDevelopInfo.isShowXyLogo();
    }

    public String getOnlineTimeReport() {
        // Hands DevelopInfo a built-in report URL as the argument; the returned value is whatever
        // getOnlineReportUrl makes of it.
        return this.mDevelopInfo.getOnlineReportUrl("https://sdk-online.gamevendor.example/online/v3/report");
    }
    public String getSobotCustomerUrl() {
        return this.getDomainUrl() + "/ucenter/v2/extDetails";
    }

    /**
     * Base URL for every endpoint getter in this class, each of which appends a fixed path, so
     * DevelopInfo must be set before any URL is built.
     */
    public String getDomainUrl(){
        return this.mDevelopInfo.getDomainUrl();
    }
    public String getQQAccount() {
        // Server configuration first, then DevelopInfo, then a fixed literal, so the result is
        // never empty; the QQ group key and web customer URL follow the same order.
        String account = "";
        if (configureBean != null) {
             account = configureBean.customerServiceBean.qqCustomerBean.qq_customer_qqcode;
        }
        if (StringUtil.isStringEmpty(account)) {
            account = this.mDevelopInfo.getQQAccount();
        }
        if (StringUtil.isStringEmpty(account)) {
            account = "123456789";
        }
        return account;
    }

    public String getQQGroupKey() {
        String qqGroupKey = "";
        if (configureBean != null) {
            qqGroupKey = configureBean.customerServiceBean.joinQqGroupBean.join_qq_group_key;
        }
        if (StringUtil.isStringEmpty(qqGroupKey)) {
            qqGroupKey = this.mDevelopInfo.getQQGroupKey();
        }

        if (StringUtil.isStringEmpty(qqGroupKey)) {
            qqGroupKey = "YOUR_QQ_GROUP_KEY";
        }
        return qqGroupKey;
    }

    public String getNetYuUrl() {
        String customer_url = "";
        if (configureBean != null) {
            customer_url = configureBean.customerServiceBean.h5CustomerBean.h5_link;
        }
        if (StringUtil.isStringEmpty(customer_url)) {
            customer_url = this.mDevelopInfo.getNetYuUrl();
        }
        if (StringUtil.isStringEmpty(customer_url)) customer_url = "https://webtest.gamevendor.example/H5/qykf/";
        return customer_url;
    }

    public String getUserAgreementUrl() {
        // No built-in default here, so an empty value reaches the caller when neither source has
        // one; the privacy, children and customer-service getters below behave the same.
        String userAgreement = "";
        if (configureBean != null) {
            userAgreement = configureBean.privacyBean.user_agreement;
        }
        if (StringUtil.isStringEmpty(userAgreement)) {
            userAgreement = this.mDevelopInfo.getUserAgreementUrl();
        }
        return userAgreement;
    }

    public String getPrivacyPolicyUrl() {
        String url="";
        if (configureBean != null) {
            url = configureBean.privacyBean.privacy_policy;
        }
        if (StringUtil.isStringEmpty(url)) {
            url = this.mDevelopInfo.getPrivacyPolicyUrl();
        }
        return url;
    }

    public String getAbstractUrl() {
        // Reads the same information_sharing field as getThirdExpress, but falls back to
        // DevelopInfo instead of the SDK params and has no built-in page.
        String abstractUrl="";
        if (configureBean != null) {
            abstractUrl = configureBean.privacyBean.information_sharing;
        }
        if (StringUtil.isStringEmpty(abstractUrl)) {
            abstractUrl = this.mDevelopInfo.getAbstractUrl();
        }
        return abstractUrl;
    }

    public String getChildrenUrl() {
        String url = "";
        if (configureBean != null) {
            url = configureBean.privacyBean.children_privacy_policy;
        }
        if (StringUtil.isStringEmpty(url)) url = this.mDevelopInfo.getChildrenUrl();
        return url;
    }

    public String getCustomerServiceUrl() {
        String url = "";
        if (configureBean != null) {
            url = configureBean.customerServiceBean.contactCustomerBean.contact_customer_url;
        }

        if (StringUtil.isStringEmpty(url)) url = this.mDevelopInfo.getCustomerServiceUrl();
        return url;
    }

    public String getFacebookPageId() {
        // Returns null when DevelopInfo is not set.
        if(mDevelopInfo != null){
            return mDevelopInfo.getFacebookPageId();
        }
        return null;
    }

    @Deprecated
    public String getSmOrganization() {
        return this.mDevelopInfo.getSmOrganization();
    }

    @Deprecated
    public String getSmAppid(){
        return this.mDevelopInfo.getSmAppid();
    }

    @Deprecated
    public String getSmPublicKey(){
        return this.mDevelopInfo.getSmPublicKey();
    }

    @Deprecated
    public void initSm() {
        String organization = this.getSmOrganization();
        String appid = this.getSmAppid();
        String publicKey = this.getSmPublicKey();
        // Initialization is skipped unless organization, app id and public key are all non-empty.
        if (StringUtil.isStringEmpty(organization)
                || StringUtil.isStringEmpty(appid)
                || StringUtil.isStringEmpty(publicKey)) {
            return;
        }

        ApiMiddle.getInstance().initSm(application, organization, appid, publicKey);
    }
    public String getSmDeviceId() {
        return ApiMiddle.getInstance().getSmDeviceId();
    }

    public void initHttpDns() {
        // HTTP DNS starts only when DevelopInfo enables it and the build is not abroad.
        if (mDevelopInfo.isHttpDns() && !mDevelopInfo.isAbroad()) {
            ApiMiddle.getInstance().initHttpDns(application);
        }
    }

    public String getThinkingAppid() {
        String thinkingAppid;
        // Subcontract builds take the id only from DevelopInfo and others only from
        // InitDataConfig, with no fallback between them, unlike the key and secret getters below.
        if (mDevelopInfo.isSubcontract()) {
            thinkingAppid = mDevelopInfo.getThinkingAppid();
        } else {
            thinkingAppid = this.cpInitDataConfig.getThinkingAppid();
        }
        return thinkingAppid;
    }

    public String getAnnoUrl() {
        // Same order as getAppKey: DevelopInfo first, InitDataConfig when empty; getAnnoId,
        // getCommUrl, getCommId and the analytics key and secret getters repeat it.
        String AnnoUrl = mDevelopInfo.getAnnoUrl();
        if (StringUtil.isStringEmpty(AnnoUrl)) {
            AnnoUrl = cpInitDataConfig.getAnnoUrl();
        }
        return AnnoUrl;
    }

    public String getAnnoId() {
        String AnnoId = mDevelopInfo.getAnnoId();
        if (StringUtil.isStringEmpty(AnnoId)) {
            AnnoId = cpInitDataConfig.getAnnoId();
        }
        return AnnoId;
    }

    public String getCommUrl() {
        String CommUrl = mDevelopInfo.getCommUrl();
        if (StringUtil.isStringEmpty(CommUrl)) {
            CommUrl = cpInitDataConfig.getCommUrl();
        }
        return CommUrl;
    }

    public String getCommId() {
        String getCommId = mDevelopInfo.getCommId();
        if (StringUtil.isStringEmpty(getCommId)) {
            getCommId = cpInitDataConfig.getCommId();
        }
        return getCommId;
    }


    public String getThinkingAppkey() {
        String thinkingAppkey = mDevelopInfo.getThinkingAppkey();
        if (StringUtil.isStringEmpty(thinkingAppkey)) {
            thinkingAppkey = cpInitDataConfig.getThinkingAppKey();
        }
        return thinkingAppkey;
    }

    public String getThinkingAppSercet() {
        String thinkingAppSercet = mDevelopInfo.getThinkingAppSercet();
        if (StringUtil.isStringEmpty(thinkingAppSercet)) {
            thinkingAppSercet = cpInitDataConfig.getThinkingAppSercet();
        }
        return thinkingAppSercet;
    }

    public String getSdkUploadAppSecret() {
        String sdkUploadAppSercet = mDevelopInfo.getSdkUploadAppSecret();
        if (StringUtil.isStringEmpty(sdkUploadAppSercet)) {
            sdkUploadAppSercet = cpInitDataConfig.getSdk_Upload_appSercet();
        }
        return sdkUploadAppSercet;
    }

    public String getDistinctId() {
        // Cached once non-empty; an empty answer from TomatoAnalytics is asked for again on the
        // next call.
        if (StringUtil.isStringEmpty(distinctId)) {
            distinctId = TomatoAnalytics.getInstance().getDistinctId();
        }
        return distinctId;
    }

    public String getThinkingUploadUrl() {
        String uploadUrl = mDevelopInfo.getThinkingUploadUrl();
        if (StringUtil.isStringEmpty(uploadUrl)) {
            uploadUrl = cpInitDataConfig.getThinkingUploadUrl();
        }
        // Third tier after DevelopInfo and InitDataConfig.
        if (StringUtil.isStringEmpty(uploadUrl)) uploadUrl = XhhdFuseConfig.THINKING_UPLOAD_URL;
        return uploadUrl;
    }

    public void initThinking() {
        // Does nothing when no analytics app id resolves. Otherwise hands TomatoAnalytics the keys
        // and secrets, each resolved through its own DevelopInfo-then-InitDataConfig fallback,
        // plus a receiver URL chosen by the abroad flag.
        String appid = this.getThinkingAppid();
        XHHDLogger.getInstance().d("数数Appid：" + appid);
        if (!StringUtil.isStringEmpty(appid)) {
            boolean isLogEvent = false;
            // Event logging is off for subcontract builds; otherwise the game's InitDataConfig
            // decides.
            if (mDevelopInfo != null && mDevelopInfo.isSubcontract()){
                isLogEvent = false;
            }else {
                isLogEvent = cpInitDataConfig.isLogEvent();
            }
            // This line reads DevelopInfo without a null test, so it must be set by now.
            String serverUrl = mDevelopInfo.isAbroad() ? "https://ta-receiver-hw.gamevendor.example" : "https://ta-receiver.gamevendor.example";
            XHHDLogger.getInstance().d("初始化数数SDK..");
            TomatoAnalytics.getInstance().initThinking(this.application, appid, serverUrl,
                    getThinkingAppkey(), getThinkingAppSercet(), getAppKey(),
                    getSdkUploadAppKey(), getSdkUploadAppSecret(), getThinkingUploadUrl(),
                    isLogEvent);
        }
    }

    public String getJiguangAppkey() {
        return mDevelopInfo.getJiguangAppkey();
    }

    public String getTomatoPushAppId() {
        return mDevelopInfo.getTomatoPushAppId();
    }

    public void setNotification() {
        // Skips abroad builds and builds without the notification option; otherwise ApiMiddle gets
        // the current activity, so setActivity must have run.
        if (mDevelopInfo.isAbroad()) {
            XHHDLogger.getInstance().d("海外不需要检查通知权限");
            return;
        }

        if (!mDevelopInfo.isOpenNotification()) {
            XHHDLogger.getInstance().d("未配置，不需要检查通知权限");
            return;
        }
        ApiMiddle.getInstance().setNotification(activity);
    }



    public void initSobot() {
        String appkey = mDevelopInfo.getSobotAppkey();
        // Without an appkey nothing is initialized; an empty URL falls back to the built-in
        // address.
        if (StringUtil.isStringEmpty(appkey)) return;

        String Url = mDevelopInfo.getSobotUrl();

        if (TextUtils.isEmpty(Url)) {
            Url = "https://www.soboten.com";
        }
        XHHDLogger.getInstance().d("初始化智齿客服系统");
        ApiMiddle.getInstance().initSobot(application, appkey, Url, false);
        // Switch mark is turned off and the leave-message URL, system number and deploy id are
        // passed straight from DevelopInfo.
        ApiMiddle.getInstance().setSwitchMarkStatus(false);
        ApiMiddle.getInstance().setLeaveParame(mDevelopInfo.getSobotLeaveUrl(),
                mDevelopInfo.getSobotSysNum(), mDevelopInfo.getSobotDeployId());
    }


    /**
     * Turns a login result map into a UserToken and hands it to a new AuthTackle. userId fills
     * both suid and the old SDK id, and required keys absent from the map come through as null.
     * mobile, bindMobile and bindEmail are set only when present, and the token is always marked
     * successful.
     */
    public final void doLoginChannelWX(Map<String, String> map) {
        UserToken mUserToken = new UserToken();
        mUserToken.setSuid(map.get("userId"));
        mUserToken.setOldSdkId(map.get("userId"));
        mUserToken.setToken(map.get("token"));
        mUserToken.setState(map.get("state"));
        mUserToken.setUsername(map.get("account"));
        mUserToken.setRegSource(map.get("regSource"));
        mUserToken.setVerified(map.get("verified"));
        mUserToken.setSuc(true);
        if (map.containsKey("mobile")) {
            mUserToken.setMobile(map.get("mobile"));
        }
        if (map.containsKey("bindMobile")) {
            mUserToken.setBindMobile(map.get("bindMobile"));
        }
        if (map.containsKey("bindEmail")) {
            mUserToken.setBindEmail(map.get("bindEmail"));
        }
        AuthTackle mAuthTackle = new AuthTackle();
        mAuthTackle.onAuthResult(mUserToken);
    }

}
