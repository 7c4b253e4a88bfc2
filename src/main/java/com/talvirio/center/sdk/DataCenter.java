/*
 * Holds process-wide SDK state in one lazily created instance: the init configuration, the server
 * configuration, the logged-in user and its bound accounts, the listeners that screens register,
 * role data, device identifiers and the list of open dialogs. Most URL and switch getters look in
 * configureBean first, then initConfig, then a built-in default, so setConfigureBean and
 * setInitConfig must run before those answers reflect real settings. Device identifiers are read
 * through gameMainActivity and cached in fields, so setGameMainActivity should come first; until
 * then oaid, androidId and mac come back empty. setCurrUserBean derives the registration-mode
 * flags that isGuestReg, isDalmetroReg and isPhoneReg report.
 */
package com.talvirio.center.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.listener.BindMobileListener;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.listener.IdismisDialogListenter;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.IreceptionDeskListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.listener.ShowToGuestListener;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.logic.shanyan.ShanyanHelper;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.talvirio.plugin_framework.beab.ConfigureBean;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DataCenter {
    /**
     * Filled and stored by setSobotCustomerBean, which stamps it with the current account, role,
     * server and game ids.
     */
    public SobotCustomerBean customerBean;
    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static DataCenter mDataCenter = null;
    private String deviceId;
    /**
     * These three registration-mode flags are written only by parseUserState, which
     * setCurrUserBean calls.
     */
    private boolean isGuestReg;
    private boolean isDalmetroReg;
    private boolean isPhoneReg;
    private UserBean currUserBean;

    private EnumType.Cache typeCache;
    private InitConfig initConfig;
    private Application application;

    /**
     * Its bindList is scanned by getBindEmail, getBindMobile and getBindWeixin.
     */
    private AccountBean accountBean;
    /**
     * Context for the app version and device identifier lookups. While it is null,
     * getAppVersionName, getOaid, getAndroidId and getMac return "", and getImei returns its
     * cached value.
     */
    private Activity gameMainActivity;
    private IreceptionDeskListener ireceptionDeskListener;
    private IpurchaseListener ipurchaseListener;
    private boolean isLogined;
    private Bitmap bitmapLogin;
    private Bitmap bitmapUserCenter;
    private IBindAccountListener bindAccountListener;
    private PhoneVerifyListener phoneVerifyListener;
    private IWelcomeListener welcomeListener;
    public String roleName;
    public String roleID;
    public String serverName;
    public String serverId;
    private BindMobileListener bindMobileListener;
    public float windowWidth = 342;
    public float windowHeight = 296;
    private IPhoneManage changePhoneListener;
    /**
     * Starts true and picks the fallback host in getAuthUrl when initConfig supplies no URL.
     */
    private boolean isDalmetroSdk = true;
    /**
     * String flags used by the user bean. isTrue accepts any non-empty value other than "0", while
     * isBindWeixin accepts only exactly "1".
     */
    private final String FALSE = "0";
    private final String TRUE = "1";
    private ShanyanHelper shanyanHelper;
    /**
     * Starts true. isOpenShanyan also needs a helper and a non-empty Shanyan app id in initConfig.
     */
    private boolean isShanyanAvailable = true;
    public BaseSdkFragment previewSdkFragment = null;
    private boolean isSwitchAccount = true;
    /**
     * Empty until setChannel is called. getChannel fills it from initConfig on demand.
     */
    private String channel = "";
    private JSONArray jsonMobileAccountList;
    private String cancelMsg;
    private String cancelDesc;
    private IPrivacyListener privacyListener;
    private IdismisDialogListenter mIdismisDialogListenter;
    /**
     * Raised while dismissWholeDialog runs. Any dismissDialog call made during that loop then
     * returns early instead of removing from the list being iterated.
     */
    private boolean isDismiss = false;
    /**
     * Dialogs registered through setListDialog. This same list object is handed to the dismiss
     * listener after each change.
     */
    private final List<BaseDialog> listBaseDialog = new ArrayList<>();
    private IRealNameVerify realNameVerifyListener;
    private ShowToGuestListener showToGuestListener;

    /**
     * Cached from TomatoAnalytics the first time getDistinctId finds it empty.
     */
    private String distinctId;

    private String oaid;
    private String udid;
    /**
     * Unlike oaid and udid, which start as null, these two start as "".
     */
    private String androidId = "";
    private String imei = "";

    private boolean showBack = true;
    private boolean isLogBindMob = false;

    /**
     * Bound to the main looper when the instance is built, so anything posted through
     * runOnMainThread runs on the UI thread whichever thread calls it.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private DataCenter() {
    }

    /**
     * The first null check skips locking once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static DataCenter getInstance() {
        if (mDataCenter == null) {
            synchronized (DataCenter.class) {
                if (mDataCenter == null) {
                    mDataCenter = new DataCenter();
                }
            }
        }
        return mDataCenter;
    }

    /**
     * Any exception from DeviceUtils is printed and swallowed, and a null or empty result is
     * stored as "". Because getUdid tests for emptiness, a failed lookup is retried on the next
     * call.
     */
    private void initUdid() {
        String tempUdid = "";

        try {
            tempUdid = DeviceUtils.getUDID(gameMainActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        udid = tempUdid;
        if (TextUtils.isEmpty(udid)) {
            udid = "";
        }

    }

    /**
     * For example, "1" or "2" gives true, while "0" or an empty string gives false.
     */
    private boolean isTrue(String value) {
        return !StringUtil.isStringEmpty(value) && !FALSE.equals(value);
    }


    /**
     * Maps regSource through EnumType.RegSourceMode.obtain, passing "" when it is empty. Guest
     * mode sets only isGuestReg, general mode sets only isDalmetroReg, phone mode sets only
     * isPhoneReg, and channel mode clears all three. Any other mode logs an error and returns with
     * all three flags left as they were. A null bean clears all three.
     */
    private void parseUserState(UserBean userBean) {
        if (userBean != null) {
            String regSource = StringUtil.isStringEmpty(userBean.getRegSource()) ? "" : userBean.getRegSource();
            switch (EnumType.RegSourceMode.obtain(regSource)) {
                case GUEST_REGISTER_MODE:
                    isGuestReg = true;
                    isDalmetroReg = false;
                    break;
                case GENERAL_REGISTER_MODE:
                    isGuestReg = false;
                    isDalmetroReg = true;
                    break;
                case PHONE_REGISTER_MODE:
                    isGuestReg = false;
                    isDalmetroReg = false;
                    isPhoneReg = true;
                    // Returning here skips the reset at the end, so this is the only case that
                    // leaves isPhoneReg true.
                    return;
                case CHANNEL_MODE:
                    isGuestReg = false;
                    isDalmetroReg = false;
                    break;
                default:
                    Logger.e("regSource is not expected.");
                    return;
            }
        } else {
            isGuestReg = false;
            isDalmetroReg = false;
        }
        // Reached by the guest, general and channel cases and by a null bean.
        isPhoneReg = false;

    }

    public void setProxyActivity(Activity proxyActivity) {
    }


    public void setResources(Resources res) {
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }


    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void setGameMainActivity(Activity gameMainActivity) {
        this.gameMainActivity = gameMainActivity;
    }


    public void setIreceptionDeskListener(IreceptionDeskListener ireceptionDeskListener) {
        this.ireceptionDeskListener = ireceptionDeskListener;
    }

    public IreceptionDeskListener getIreceptionDeskListener() {
        return ireceptionDeskListener;
    }


    public void setIpurchaseListener(IpurchaseListener ipurchaseListener) {
        this.ipurchaseListener = ipurchaseListener;
    }

    public IpurchaseListener getIpurchaseListener() {
        return ipurchaseListener;
    }




    /**
     * These init-config getters return "" while no InitConfig has been set.
     */
    public String getAppId() {
        return initConfig != null ? initConfig.getAppid() : "";
    }

    public String getAppKey() {
        return initConfig != null ? initConfig.getAppkey() : "";
    }

    public void setLogined(boolean logined) {
        isLogined = logined;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public String getCid() {
        return initConfig != null ? initConfig.getCid() : "";
    }

    public String getAppVersionName() {
        return gameMainActivity == null ? "" : Ut.getAppVersionName(gameMainActivity);
    }

    public boolean isBindMobile() {
        return currUserBean != null && isTrue(currUserBean.getBindMobile());
    }

    /**
     * Unlike isBindMobile and isBindEmail, only the exact string "1" counts here, so a value such
     * as "2" gives false.
     */
    public boolean isBindWeixin() {
        return currUserBean != null && TRUE.equals(currUserBean.getBindWeixin());
    }


    public boolean isBindEmail() {
        return currUserBean != null && isTrue(currUserBean.getBindEmail());
    }

    /**
     * Returns the first bindList entry whose type is "email". Returns null when there is no
     * account bean, no list or no match. getBindMobile and getBindWeixin do the same with their
     * own type strings.
     */
    public AccountBean.BindData getBindEmail() {
        if (accountBean != null && accountBean.bindList != null) {
            for (AccountBean.BindData bindData : accountBean.bindList) {
                if ("email".equals(bindData.type)) {
                    return bindData;
                }
            }
        }
        return null;
    }

    public AccountBean.BindData getBindMobile() {
        if (accountBean != null && accountBean.bindList != null) {
            for (AccountBean.BindData bindData : accountBean.bindList) {
                if ("mobile".equals(bindData.type)) {
                    return bindData;
                }
            }
        }
        return null;
    }

    public AccountBean.BindData getBindWeixin() {
        if (accountBean != null && accountBean.bindList != null) {
            for (AccountBean.BindData bindData : accountBean.bindList) {
                if ("weixin".equals(bindData.type)) {
                    return bindData;
                }
            }
        }
        return null;
    }

    /**
     * Like the other user getters below, this returns "" only when no user is set. Otherwise it
     * passes through whatever the bean holds.
     */
    public String getMoblie() {
        return currUserBean != null ? currUserBean.getMobile() : "";
    }

    public String getUserName() {
        return currUserBean != null ? currUserBean.getUserName() : "";
    }

    public String getPassword() {
        return currUserBean != null ? currUserBean.getPassword() : "";
    }

    public String getToken() {
        return currUserBean != null ? currUserBean.getToken() : "";
    }

    public String getXyid() {
        return currUserBean != null ? currUserBean.getXyid() : "";
    }

    public String getAccount() {
        return currUserBean != null ? currUserBean.getAccount() : "";
    }

    /**
     * A non-empty URL from initConfig wins. Otherwise the host depends on isDalmetroSdk.
     */
    public String getAuthUrl() {
        String authUrl = initConfig != null ? initConfig.getAuthUrl() : "";
        if (TextUtils.isEmpty(authUrl)) {
            if (isDalmetroSdk) {
                authUrl = "https://sdk.partner.example";
            } else {
                authUrl = "https://sdk.studio.example";
            }
        }
        return authUrl;
    }

    /**
     * setRealNameVerify(true) writes "1", which makes this true through isTrue.
     */
    public boolean isVerified() {
        return currUserBean != null && isTrue(currUserBean.getVerified());
    }

    /**
     * configureBean wins whenever it is present: the guest entry is hidden only when
     * guestLoginBean.status is 0. For example, status 2 gives true even if initConfig says false.
     * initConfig is consulted only when there is no configureBean, and the result defaults to true
     * when both are absent.
     */
    public boolean isShowGuest() {
        if (configureBean != null) {
            if (configureBean.guestLoginBean.status == 0) {
                return false;
            }
        } else if (initConfig != null) {
            return initConfig.isShowGuest();
        }
        return true;
    }

    /**
     * Same precedence as isShowGuest, using the h5 customer status: 0 hides the entry, any other
     * status shows it.
     */
    public boolean isShowCustomer() {
        if (configureBean != null) {
            if (configureBean.customerServiceBean.h5CustomerBean.status == 0) {
                return false;
            }
        } else if (initConfig != null) {
            return initConfig.isShowCustomer();
        }
        return true;
    }

    public boolean isDalmetroSdk() {
        return isDalmetroSdk;
    }

    public void setDalmetroSdk(boolean dalmetroSdk) {
        isDalmetroSdk = dalmetroSdk;
    }


    /**
     * Passing null clears the guest, general and phone registration flags.
     */
    public void setCurrUserBean(UserBean bean) {
        this.currUserBean = bean;
        parseUserState(this.currUserBean);
    }

    public UserBean getCurrUserBean() {
        return currUserBean;
    }


    public void setBitmapLogin(Bitmap bitmapLogin) {
        this.bitmapLogin = bitmapLogin;
    }

    public void setBitmapUserCenter(Bitmap bitmapUserCenter) {
        this.bitmapUserCenter = bitmapUserCenter;
    }

    public Bitmap getBitmapLogin() {
        return this.bitmapLogin;
    }

    public Bitmap getBitmapUserCenter() {
        return this.bitmapUserCenter;
    }

    public String getRegSource() {
        return currUserBean != null ? currUserBean.getRegSource() : "";
    }

    public void setBindAccountListener(IBindAccountListener listener) {
        bindAccountListener = listener;
    }

    public void setPhoneVerifyListener(PhoneVerifyListener listener) {
        phoneVerifyListener = listener;
    }

    public PhoneVerifyListener getPhoneVerifyListener() {
        return phoneVerifyListener;
    }

    public IBindAccountListener getBindAccountListener() {
        return bindAccountListener;
    }

    public void setWelcomeListener(IWelcomeListener welcomeListener) {
        this.welcomeListener = welcomeListener;
    }

    public IWelcomeListener getWelcomeListener() {
        return welcomeListener;
    }

    public String getWeixinName() {
        return currUserBean != null ? currUserBean.getWeixin() : "";
    }

    /**
     * Marks Weixin as bound with TRUE, then persists the updated bean twice: once as the login
     * user and once under its enum type. With no current user, only the log line runs.
     */
    public void setWeixinName(String weixinName) {
        if (currUserBean != null) {
            currUserBean.setBindWeixin(TRUE);
            currUserBean.setWeixin(weixinName);
            AccountCacheUtil.saveLoginUser(currUserBean);
            AccountCacheUtil.saveUser(currUserBean.getEnumType(), currUserBean);
        }
        Logger.d("weixinName:" + weixinName);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * A value given to setChannel wins. Otherwise the initConfig channel is copied in the first
     * time channel is empty, and later calls reuse the copy.
     */
    public String getChannel() {
        if (StringUtil.isStringEmpty(channel) && initConfig != null) {
            channel = initConfig.getChannel();
        }
        return channel;
    }

    public void setAccountBean(AccountBean accountBean) {
        this.accountBean = accountBean;
    }

    public void setBindMobileListener(BindMobileListener bindMobileListener) {
        this.bindMobileListener = bindMobileListener;
    }

    public BindMobileListener getBindMobileListener() {
        return bindMobileListener;
    }

    public void setChangePhoneListener(IPhoneManage changePhoneListener) {
        this.changePhoneListener = changePhoneListener;
    }

    public IPhoneManage getChangePhoneListener() {
        return changePhoneListener;
    }

    public void setShanyanHelper(ShanyanHelper shanyanHelper) {
        this.shanyanHelper = shanyanHelper;
    }

    public void setHttpdnsHelper(HttpdnsHelper helper) {
    }

    public ShanyanHelper getShanyanHelper() {
        return shanyanHelper;
    }

    /**
     * All four conditions must hold, so setShanyanAvailable(false) turns this off even when a
     * helper and an app id exist.
     */
    public boolean isOpenShanyan() {
        return initConfig != null && !StringUtil.isStringEmpty(initConfig.getShanyanAppId()) &&
                isShanyanAvailable && shanyanHelper != null;
    }


    public void setShanyanAvailable(boolean shanyanAvailable) {
        isShanyanAvailable = shanyanAvailable;
    }

    /**
     * Builds a new bean on every call. channel, cid, game id, open id and version go through
     * getters. device_id, oaid, udid and imei copy the fields directly without triggering their
     * lookups, so they stay null or "" until getDeviceId, getOaid, getUdid or getImei has run.
     */
    public UploadBean getUploadBean() {
        UploadBean uploadBean = new UploadBean();
        uploadBean.channel = getChannel();
        uploadBean.cid = getCid();
        uploadBean.game_id = getAppId();
        uploadBean.os_version = Build.VERSION.RELEASE;
        uploadBean.open_id = getXyid();
        uploadBean.version = getAppVersionName();
        uploadBean.sdk_version = "4.3.1";
        uploadBean.device_id = deviceId;
        uploadBean.oaid = oaid;
        uploadBean.udid = udid;
        uploadBean.imei = imei;

        return uploadBean;
    }

    public void setSwitchAccount(boolean isShow) {
        isSwitchAccount = isShow;
    }

    public boolean isSwitchAccount() {
        return isSwitchAccount;
    }

    /**
     * Looks in three tiers: the in-memory field, the persisted "gsdk_deviceId" parameter, then
     * Ut.getDeviceId. A freshly obtained id is saved back, so later launches read the same value.
     * An empty outcome is stored as "" and retried on the next call.
     */
    public String getDeviceId() {
        if (StringUtil.isStringEmpty(deviceId)) {
            String tempId = Ut.getStringParam(gameMainActivity, "gsdk_deviceId", "");
            if (StringUtil.isStringEmpty(tempId)) {
                tempId = Ut.getDeviceId(gameMainActivity);
                if (!StringUtil.isStringEmpty(tempId)) {
                    Ut.setStringParam(gameMainActivity, "gsdk_deviceId", tempId);
                }
            }
            deviceId = tempId;
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Cached once non-empty. Whatever DeviceUtils returns is stored and returned as is, so an
     * empty result leads to a new lookup next time.
     */
    public String getOaid() {
        if (!StringUtil.isStringEmpty(oaid)) {
            return oaid;
        }

        if (gameMainActivity == null) {
            return "";
        }

        oaid = DeviceUtils.getOaid(gameMainActivity);

        return oaid;
    }

    /**
     * With no activity, this returns the cached value, which is "" before the first successful
     * lookup. A null from DeviceUtils is stored as "".
     */
    public String getImei() {
        if (gameMainActivity == null || !TextUtils.isEmpty(imei)) {
            return imei;
        }

        imei = DeviceUtils.getImei(gameMainActivity);
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /**
     * Logs on every call, including calls answered from the cache.
     */
    public String getAndroidId() {
        XHHDLogger.getInstance().d("获取了安卓ID");
        if (!StringUtil.isStringEmpty(androidId)) {
            return androidId;
        }

        if (gameMainActivity == null) {
            return "";
        }

        androidId = DeviceUtils.getAndroidId(gameMainActivity);
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    public String getUdid() {
        if (StringUtil.isStringEmpty(udid)) {
            initUdid();
        }
        return udid;
    }

    /**
     * Not cached, so each call queries DeviceUtils again.
     */
    public String getMac() {
        if (gameMainActivity == null) {
            return "";
        }

        String mac = DeviceUtils.getMac(gameMainActivity);

        return mac;
    }

    /**
     * Falls back in three levels: configureBean.privacyBean, then initConfig, then a built-in
     * page. For example, a configureBean with an empty privacy_policy and an initConfig with a
     * value yields the initConfig value. The agreement, express, third-party express and customer
     * URL getters follow the same pattern.
     */
    public String getPrivacyAgreement () {
        String privacy_policy = "";
        if(configureBean != null) {
            privacy_policy = configureBean.privacyBean.privacy_policy;
        }
        if(StringUtil.isStringEmpty(privacy_policy)) {
            if(initConfig != null) {
               privacy_policy = initConfig.getPrivacyPolicy();
            }
        }
        return StringUtil.isStringEmpty(privacy_policy) ? "https://user.studio.example/web/policy.html" : privacy_policy;
    }

    public String getAgreementUrl () {
        String user_agreement = "";
        if(configureBean != null) {
            user_agreement = configureBean.privacyBean.user_agreement;
        }
        if(StringUtil.isStringEmpty(user_agreement)) {
            if(initConfig != null) {
                user_agreement = initConfig.getUserAgreement();
            }
        }
        return StringUtil.isStringEmpty(user_agreement) ? "https://user.studio.example/web/agreement.html" : user_agreement;
    }

    /**
     * Server-supplied configuration. The getters in this class check it before initConfig.
     */
    private ConfigureBean configureBean;

    public void setConfigureBean(ConfigureBean configureBean) {
        this.configureBean = configureBean;
    }

    public ConfigureBean getConfigureBean() {
        return this.configureBean;
    }

    public String getExpressUrl() {
        String personal_information = "";
        if(configureBean != null) {
            personal_information = configureBean.privacyBean.personal_information;
        }
        if(StringUtil.isStringEmpty(personal_information)) {
            if(initConfig != null) {
                personal_information = initConfig.getExpressUrl();
            }
        }
        return StringUtil.isStringEmpty(personal_information) ? "https://user.studio.example/web/personalInformation.html" : personal_information;
    }


    public String getThirdExpressUrl() {
        String information_sharing = "";
        if(configureBean != null) {
            information_sharing = configureBean.privacyBean.information_sharing;
        }
        if(StringUtil.isStringEmpty(information_sharing)) {
            if(initConfig != null) {
                information_sharing = initConfig.getThirdExpressUrl();
            }
        }
        return StringUtil.isStringEmpty(information_sharing) ? "https://user.studio.example/web/informationSharing.html" : information_sharing;
    }

    /**
     * Has no built-in default, so the result may be empty. getQQGroupKey behaves the same way.
     */
    public String getFAQUrl () {
        String faq_url = "";
        if(configureBean != null) {
            faq_url = configureBean.customerServiceBean.faqBean.faq_url;
        }
        if(StringUtil.isStringEmpty(faq_url)) {
            if(initConfig != null) {
                faq_url = initConfig.getFAQUrl();
            }
        }
        return faq_url;
    }

    public String getCustomerUrl () {
        String contact_customer_url = "";
        if(configureBean != null) {
            contact_customer_url = configureBean.customerServiceBean.contactCustomerBean.contact_customer_url;
        }
        if(StringUtil.isStringEmpty(contact_customer_url)) {
            if(initConfig != null) {
                contact_customer_url = initConfig.getUserCustomer();
            }
        }
        return StringUtil.isStringEmpty(contact_customer_url) ? "https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true" : contact_customer_url;
    }

    /**
     * Logs each source as it is tried. Only when both the configureBean and the initConfig values
     * are empty does it use the built-in test page.
     */
    public String getNetYuUrl () {
        String h5_link = "";
        if(configureBean != null) {
            h5_link = configureBean.customerServiceBean.h5CustomerBean.h5_link;
            XHHDLogger.getInstance().d("configureBean_Customer_url:" + configureBean.customerServiceBean.h5CustomerBean.h5_link);
        }
        if(StringUtil.isStringEmpty(h5_link)) {
            if(initConfig != null) {
                h5_link = initConfig.getNetYuUrl();
                XHHDLogger.getInstance().d("initConfig_Customer_url:" + initConfig.getNetYuUrl());
            }
        }
        if(StringUtil.isStringEmpty(h5_link)) {
            XHHDLogger.getInstance().d("NET_YU_URL:https://webtest.studio.example/H5/qykf/");
            h5_link = "https://webtest.studio.example/H5/qykf/";
        }
        return h5_link;
    }


    /**
     * Read only from configureBean, so this returns "" until one is set.
     */
    public String getMemberServiceUrl () {
        String vip_url = "";
        if(configureBean != null) {
            vip_url = configureBean.customerServiceBean.vipBean.vip_url;
        }
        return vip_url;
    }


    public String getQQAccount() {
        String qq_customer_qqcode = "";
        if(configureBean != null) {
            qq_customer_qqcode = configureBean.customerServiceBean.qqCustomerBean.qq_customer_qqcode;
        }
        if(StringUtil.isStringEmpty(qq_customer_qqcode)) {
            if(initConfig != null) {
                qq_customer_qqcode = initConfig.getQQAccount();
            }
        }
        return StringUtil.isStringEmpty(qq_customer_qqcode) ? "800000000" : qq_customer_qqcode;
    }

    public String getQQGroupKey() {
        String join_qq_group_key = "";
        if(configureBean != null) {
            join_qq_group_key = configureBean.customerServiceBean.joinQqGroupBean.join_qq_group_key;
        }
        if(StringUtil.isStringEmpty(join_qq_group_key)) {
            if(initConfig != null) {
                join_qq_group_key = initConfig.getQQGroupKey();
            }
        }
        return join_qq_group_key;
    }

    /**
     * Mutates the bean passed in, overwriting its account, role, server, cid and gameid with the
     * current state, and then keeps it. Set the user and call setRoleData first, or the account is
     * "" and the role fields are null.
     */
    public void setSobotCustomerBean(SobotCustomerBean customerBean) {
        customerBean.account = getAccount();
        customerBean.roleName = roleName;
        customerBean.roleID = roleID;
        customerBean.serverName = serverName;
        customerBean.serverId = serverId;
        customerBean.cid = getCid();
        customerBean.gameid = getAppId();
        this.customerBean = customerBean;
        XHHDLogger.getInstance().d(customerBean.toString());
    }

    public void setPrivacyListener(IPrivacyListener listener) {
        privacyListener = listener;
    }

    public IPrivacyListener getPrivacyListener() {
        return privacyListener;
    }

    /**
     * New values reach customerBean only on the next setSobotCustomerBean call, not in an already
     * stored bean.
     */
    public void setRoleData(String name, String roleId, String server, String serverId) {
        roleName = name;
        roleID = roleId;
        serverName = server;
        this.serverId = serverId;
    }

    public void setIdismisDialogListenter(IdismisDialogListenter listenter) {
        mIdismisDialogListenter = listenter;
    }

    /**
     * Null is ignored and duplicates are not checked. A dialog added twice appears twice, and each
     * dismissDialog removes one occurrence.
     */
    public void setListDialog(BaseDialog dialog) {
        if (dialog != null) {
            listBaseDialog.add(dialog);
        }
    }

    /**
     * Returns at once while dismissWholeDialog runs. Otherwise it removes one occurrence of the
     * dialog and reports the remaining list to the listener. A null dialog removes nothing but
     * still notifies.
     */
    public void dismissDialog(BaseDialog dialog) {
        if (isDismiss) {
            return;
        }
        if (dialog != null && !isDismiss) {
            listBaseDialog.remove(dialog);
        }
        if (mIdismisDialogListenter != null) {
            mIdismisDialogListenter.onDialogNumber(listBaseDialog);
        }
    }

    /**
     * Raises isDismiss before each dismiss, then clears the list, lowers the flag and reports the
     * now empty list.
     */
    public void dismissWholeDialog() {
        for (BaseDialog dialog : listBaseDialog) {
            isDismiss = true;
            dialog.dismiss();
        }
        listBaseDialog.clear();
        isDismiss = false;
        if (mIdismisDialogListenter != null) {
            mIdismisDialogListenter.onDialogNumber(listBaseDialog);
        }
    }

    /**
     * Only ever marks the user verified. Passing false leaves an existing verified value
     * untouched.
     */
    public void setRealNameVerify(boolean isReal) {
        if (currUserBean == null) {
            return;
        }
        if (isReal) {
            currUserBean.setVerified("1");
        }
    }

    public String getCancelDesc() {
        return cancelDesc;
    }

    public void setCancelTip(String msg, String desc) {
        cancelMsg = msg;
        cancelDesc = desc;
    }

    public String getCancelMsg() {
        return cancelMsg;
    }

    public EnumType.Cache getEnumTypeCache() {
        return typeCache;
    }

    public void setEnumTypeCache(EnumType.Cache typeCache) {
        this.typeCache = typeCache;
    }


    public String getDistinctId() {
        if (StringUtil.isStringEmpty(distinctId)) {
            distinctId = TomatoAnalytics.getInstance().getDistinctId();
        }
        return distinctId;
    }

    public void setJsonMobileAccountList(JSONArray jsonAccountList) {
        jsonMobileAccountList = jsonAccountList;
    }

    public JSONArray getJsonMobileAccountList() {
        return jsonMobileAccountList;
    }

    public void setRealNameVerifyListener(IRealNameVerify listener) {
        realNameVerifyListener = listener;
    }

    public IRealNameVerify getRealNameVerifyListener() {
        return realNameVerifyListener;
    }

    public boolean isGuestReg() {
        return isGuestReg;
    }

    public boolean isDalmetroReg() {
        return isDalmetroReg;
    }

    public boolean isPhoneReg() {
        return isPhoneReg;
    }

    public void setShowToGuestListener(ShowToGuestListener listener) {
        showToGuestListener = listener;
    }

    public ShowToGuestListener getShowToGuestListener() {
        return showToGuestListener;
    }

    public boolean getIsLogBindMob() {
        return isLogBindMob;
    }

    public void setIsLogBindMob(boolean isBindMob) {
        isLogBindMob = isBindMob;
    }

    /**
     * Exposes "1" so callers can write the same flag value the user bean uses.
     */
    public String getTRUE() {
        return TRUE;
    }

    public AccountBean getAccountBean() {
        return accountBean;
    }

    public Activity getGameMainActivity() {
        return gameMainActivity;
    }

    public void setShowBack(boolean back) {
        this.showBack = back;
    }

    public boolean isShowBack () {
        return showBack;
    }


    /**
     * Handler.post always queues the action, so even a call from the main thread runs the action
     * later rather than inline.
     */
    public void runOnMainThread(Runnable action) {
        if(mainThreadHandler != null) {
            mainThreadHandler.post(action);
        } else if(gameMainActivity != null) {
            gameMainActivity.runOnUiThread(action);
        }
    }

    /**
     * Queues the action to run on the main thread after delayMillis. For example, 500 runs it
     * about half a second later.
     */
    public void runOnMainThread(Runnable action, int delayMillis) {
        if(mainThreadHandler != null) {
            mainThreadHandler.postDelayed(action,delayMillis);
        } else if(gameMainActivity != null) {
            gameMainActivity.runOnUiThread(action);
        }
    }

    /**
     * Returns a string flag that defaults to "1" when no InitConfig is set.
     */
    public String isWeChatFirst() {
        return initConfig != null ? initConfig.getIsWeChatFirst() : "1";
    }

    /**
     * Without an InitConfig, the logo and the login close button are shown and cash coupons are
     * off.
     */
    public boolean isShowXyLogo() {
        return initConfig != null ? initConfig.isShowLogo() : true;
    }
    public boolean isShowLoginClose() {
        return initConfig != null ? initConfig.isShowLoginClose() : true;
    }
    public boolean isCashCoupon() {
        return initConfig != null ? initConfig.isCashCoupon() : false;
    }

    /**
     * Reads the string resource "xt_love_orientation". Only "landscape" or "portrait" is accepted,
     * and any other value throws IllegalStateException.
     */
    public boolean isLandscape(Context mContext) {
        String orientation = ResourceUtils.getValueStringByResId(mContext, "xt_love_orientation");
        boolean landscape;
        if ("landscape".equals(orientation)) {
            landscape = true;
        } else if ("portrait".equals(orientation)) {
            landscape = false;
        } else {
            throw new IllegalStateException("xt_love_orientation方向字段异常.");
        }
        XHHDLogger.getInstance().d("islandscape:" + landscape);
        return landscape;
    }

    /**
     * True only when ScreenOrientationUtil reports landscape and type is 1 through 15 or 24. For
     * example, type 16 in landscape gives false, and type 3 in portrait gives false.
     * setApplication must have been called first, because a null application makes the context
     * lookup throw NullPointerException.
     */
    public Boolean isNeedDoLandSpace (int type) {
        if (ScreenOrientationUtil.isLandscape(getApplication().getApplicationContext())) {
            if (   (3 == type) || (1 == type) || (2 == type) || (9 == type) || (4 == type)
                    || (8 == type) || (7 == type) || (10 == type) || (5 == type) || (14 == type)
                    || (6 == type) || (12 == type) || (15 == type) || (11 == type) || (13 == type)
                    || (24 == type)) {
                return true;
            }
        }
        return false;
    }


}
