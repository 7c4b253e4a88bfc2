/*
 * Holds one lazily created instance of each optional helper and forwards calls from the rest of
 * the SDK to them, so callers never touch the helpers directly. Each feature has an init or create
 * method that builds its helper, and the later calls for that feature check the helper field and
 * do nothing, or return null, while it is still unset, so the init call has to come first. Some
 * init methods build and configure their helper only on the first call, while others configure it
 * again on every call. The push and customer-service helpers also decide whether the
 * notification-permission prompt may appear, and that prompt is throttled by a timestamp kept in
 * stored preferences.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.talvirio.common.Ut;
import com.talvirio.common.bean.AdsBean;
import com.talvirio.common.bean.PushConfig;
import com.talvirio.common.inter.IAuthTapTapListener;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.inter.IGameAccountInfoCallBack;
import com.talvirio.common.inter.ILeaveListener;
import com.talvirio.common.inter.IOtherLoginListener;
import com.talvirio.common.inter.IPushCallback;
import com.talvirio.common.inter.IPushRegistIdCallback;
import com.talvirio.common.inter.IRewarAdsCallback;
import com.talvirio.common.logic.alipay.RealNameHelper;
import com.talvirio.common.logic.customer.CustomerHelper;
import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.logic.push.JiguangPushHelper;
import com.talvirio.common.logic.sm.SmRiskControl;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;
import com.talvirio.plugin_framework.callback.INotificationListener;
import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

import java.util.Map;

public class ApiMiddle {
    /**
     * Kept only so other code can fetch it through the getter; nothing in this class invokes it.
     */
    private IGameAccountInfoCallBack iGameAccountInfoCallBack;
    /**
     * Each helper field stays null until its feature's init or create method runs, and the
     * forwarding methods treat null as "feature absent".
     */
    private HttpdnsHelper httpdnsHelper;
    private SmRiskControl smRiskControl;
    private JiguangPushHelper jiguangPushHelper;
    private MobPushHelper mobPushHelper;
    private CustomerHelper customerHelper;
    private RealNameHelper realNameHelper;
    private WechatHelper wechatHelper;
    private OpenAdsHelper openAdsHelper;
    private TapLoginHelper tapLoginHelper;
    private TapUpdateHelper tapUpdateHelper;
    private DouYinLoginHelper douYinLoginHelper;

    /**
     * volatile so that the double-checked locking in getInstance never lets another thread see a
     * reference to a partly constructed object.
     */
    private volatile static ApiMiddle instance = null;

    /**
     * The outer null check skips locking once the instance exists; the inner one, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static ApiMiddle getInstance() {
        if (instance == null) {
            synchronized (ApiMiddle.class) {
                if (instance == null) {
                    instance = new ApiMiddle();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private ApiMiddle() {

    }

    public IGameAccountInfoCallBack getiGameAccountInfoCallBack() {
        return iGameAccountInfoCallBack;
    }

    public void setiGameAccountInfoCallBack(IGameAccountInfoCallBack iGameAccountInfoCallBack) {
        this.iGameAccountInfoCallBack = iGameAccountInfoCallBack;
    }

    /**
     * httpdns
     */
    public void initHttpDns(Application application) {
        // The helper is reused across calls, but its init runs again on each call with the same
        // fixed settings.
        if (httpdnsHelper == null) {
            httpdnsHelper = new HttpdnsHelper();
        }
        // 初始化httpdns
        String accountId = "YOUR_HTTPDNS_APP_ID";
        String secretKey = "YOUR_HTTPDNS_KEY";
        String aesSecretKey = "YOUR_HTTPDNS_ID";
        String defaultIp = "119.29.29.99";
        boolean isLog = false;
        int disableNetType = 1000;

        // The helper's init takes the AES key as its third argument and the secret key as its
        // fourth, so the variables are passed in that order rather than in the order they are
        // declared above.
        httpdnsHelper.init(application, accountId, aesSecretKey, secretKey, defaultIp, isLog, disableNetType);
    }

    public HttpdnsHelper getHttpdnsHelper() {
        return httpdnsHelper;
    }

    /**
     * 初始化SMSdk
     */
    public void initSm(Application application, String organization, String appid, String APP_KEY){

    }

    public String getSmDeviceId() {
        return "";
    }

    /**
     * 极光
     */
    public void initJiguangPush(Activity activity, String appid, String channel, IPushRegistIdCallback iPushRegistIdCallback) {
        // The helper tries to load its implementation by reflection when it is constructed, and
        // isSuccessful reports whether that worked.
        if (jiguangPushHelper == null) {
            jiguangPushHelper = new JiguangPushHelper();
        }
        if (jiguangPushHelper.isSuccessful()) {
            boolean isOpenLog = XHHDLogger.getInstance().isOpenLog();
            // Log output of the push module follows the shared logger's own on/off switch.
            jiguangPushHelper.registerToken(activity, appid, appid, null, isOpenLog, iPushRegistIdCallback);
            jiguangPushHelper.setChannel(channel);
        } else {
            // Dropping a helper whose implementation failed to load makes setNotification and
            // getJiguangSdkVersion see null and take their fallback paths, and the next call here
            // tries loading again.
            jiguangPushHelper = null;
        }
    }

    public String getJiguangSdkVersion() {
        // Falls back to the fixed string 1.0.0 whenever the push helper is absent, both before
        // initJiguangPush and after it failed to load.
        if(jiguangPushHelper != null)
            return jiguangPushHelper.getVersion();
        return "1.0.0";
    }

    /**
     * 设置通知
     *
     * @param activity
     */
    public void setNotification(Activity activity) {
        // The permission prompt is considered only when at least one feature that posts
        // notifications has loaded; the push helper is checked first, then the customer-service
        // helper, and both paths do the same thing.
        if (jiguangPushHelper != null && jiguangPushHelper.isSuccessful()) {
            onNotificat(activity);
        } else if (customerHelper != null && customerHelper.isSuccessful()) {
            onNotificat(activity);
        }
    }

    /**
     * Asks the player, at most once per 48 hours, to enable notifications when they are switched
     * off, and opens the matching system settings screen if the player confirms.
     */
    private void onNotificat(final Activity activity) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(activity);
        boolean areNotificationsEnabled = notification.areNotificationsEnabled();
        if (areNotificationsEnabled) {
            XHHDLogger.getInstance().d("消息通知权限已经打开");
        } else {
            XHHDLogger.getInstance().d("消息通知权限已经关闭");
            String key = "openNotificationPermiss";
            // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which is 48 hours; the product fits in an
            // int before it is widened to long.
            long period = 2 * 24 * 60 * 60 * 1000;
            // A missing stored value reads as 0, so on the first check the difference equals the
            // current epoch time, far above the period, and the prompt goes ahead.
            long lastTime = Ut.getLongParam(activity, key, 0);
            long currentTimeMillis = Ut.getCurrentTimeMillis();
            XHHDLogger.getInstance().d("lastTime = " + lastTime + "; currentTimeMillis = " + currentTimeMillis);
            // Example: a prompt stored at 1,000,000 ms and a check at 100,000,000 ms gives
            // 99,000,000, which is below 172,800,000, so nothing is shown.
            if ((currentTimeMillis - lastTime) < period) {
                //还有一点时间 不处理
                XHHDLogger.getInstance().d("未超48小时，不申请通知权限");
                return;
            }
            // The timestamp is written before the dialog appears, so the 48-hour wait starts
            // whether the player confirms or cancels.
            Ut.setLongParam(activity, key, Ut.getCurrentTimeMillis());

            //弹框告知玩家
            ShowUt.showDialog(activity, "xt_common_apply_notification", "xt_common_open", "xt_common_text_cancel", new XtDialog.XtDialogCallback() {
                @Override
                public void onComfirm() {
                    Intent intent = new Intent();
                    // Each Android level opens the screen it supports: from O, the per-app
                    // notification settings with the standard package extra; from Lollipop, the
                    // same action with the app_package and app_uid extras; on KitKat, the general
                    // app details screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", activity.getPackageName());
                        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    } else {
                        // Reached below level 19 and at level 20, which the KitKat equality test
                        // does not match; these builds open the app details screen, or an explicit
                        // settings activity at level 8 and below.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
                        }
                    }
                    activity.startActivity(intent);
                }

                // Cancelling does nothing further; the stored timestamp still holds back the next
                // prompt for 48 hours.
                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Relies on addPushReceiver having created the push helper; without it, this method never
     * calls the callback.
     */
    public void getRegistrationId(IPushRegistIdCallback callback) {
        if (mobPushHelper != null) {
            mobPushHelper.getRegistrationId(callback);
        }
    }

    /**
     * 初始化Sobot
     *
     * @param application
     * @param appkey
     * @param api_Host
     * @param showDebug
     */
    public void initSobot(Application application, String appkey, String api_Host, boolean showDebug) {
        // Unlike the create methods further down, this applies host, key, debug flag and
        // notification flag again on every call while reusing the same helper, and it sets the
        // host before init.
        if (customerHelper == null) {
            customerHelper = new CustomerHelper();
        }
        customerHelper.setApi_Host(api_Host);
        customerHelper.init(application, appkey);
        customerHelper.setShowDebug(showDebug);
        customerHelper.setNotificationFlag(application, true);
    }

    /**
     * 设置留言监听
     *
     * @param leaveListener
     */
    public void setLeaveListener(ILeaveListener leaveListener) {
        // Like the other customer-service methods below, this does nothing until initSobot has
        // created the helper.
        if (customerHelper != null) {
            customerHelper.setLeaveListener(leaveListener);
        }
    }

    /**
     * 设置留言 必填信息
     *
     * @param companyId
     * @param intentId
     * @param ticketId
     */
    public void setLeaveParame(String companyId, String intentId, String ticketId) {
        if (customerHelper != null) {
            customerHelper.setLeaveParame(companyId, intentId, ticketId);
        }
    }

    /**
     * 设置渠道
     *
     * @param partnerid
     */
    public void setPartnerid(String partnerid) {
        if (customerHelper != null) {
            customerHelper.setPartnerid(partnerid);
        }
    }

    public void openZCChat(Activity activity, SobotCustomerBean sobotCustomerBean) {
        if (customerHelper != null) {
            customerHelper.openZCChat(activity, sobotCustomerBean);
        }
    }

    public void openZCServiceCenter(Activity activity, SobotCustomerBean sobotCustomerBean) {
        if (customerHelper != null) {
            customerHelper.openZCServiceCenter(activity, sobotCustomerBean);
        }
    }

    public void checkIMConnected(Context context) {
        if (customerHelper != null) {
            customerHelper.checkIMConnected(context);
        }
    }

    public void enrollReceiver(Context context, INotificationListener notificationListener) {
        if (customerHelper != null) {
            customerHelper.enrollReceiver(context, notificationListener);
        }
    }

    public void unReceiver(Context context) {
        if (customerHelper != null) {
            customerHelper.unReceiver(context);
        }
    }

    public void outCurrentUser(Context context) {
        if (customerHelper != null) {
            customerHelper.outCurrentUser(context);
        }
    }

    /**
     * 设置 返回UI样式
     *
     * @param isShow true：有    false：无
     */
    public void setSwitchMarkStatus(boolean isShow) {
        if (customerHelper != null) {
            customerHelper.setSwitchMarkStatus(isShow);
        }
    }

    public void startRealVerify(Activity activity, String otherValue, String servicecenteUrl, IRealNameVerifyCallback callback) {
        // The real-name helper is created on first use and reused afterwards; every call starts a
        // new verification through it.
        if (realNameHelper == null) {
            realNameHelper = new RealNameHelper();
        }
        realNameHelper.onRealVerify(activity, otherValue, servicecenteUrl, callback);
    }

    public void addPushReceiver(Application application, PushConfig message, IPushCallback callback) {
        if (mobPushHelper == null) {
            mobPushHelper = new MobPushHelper();
        }

        // Each call runs initPush again with the given config before adding the callback; the
        // other push methods below stay no-ops until this has run once.
        mobPushHelper.initPush(application, message);
        mobPushHelper.addPushReceiver(callback);
    }

    public void removePushReceiver() {
        if(mobPushHelper != null) {
            mobPushHelper.removePushReceiver();
        }
    }

    public void deleteAlias(Context context, int sequence) {
        if(mobPushHelper != null) {
            mobPushHelper.deleteAlias();
        }
    }

    public void setPolicyGrantResult(boolean isOne) {
        if(mobPushHelper != null) {
            mobPushHelper.setPolicyGrantResult(isOne);
        }
    }

    public void setAccountId(String accountId) {
        if(mobPushHelper != null) {
            mobPushHelper.setAccountId(accountId);
        }
    }

    public void notificationClickAck(Intent intent) {
        if(mobPushHelper != null) {
            mobPushHelper.notificationClickAck(intent);
        }
    }

    public void setShowBadge(boolean show) {
        if(mobPushHelper != null) {
            mobPushHelper.setShowBadge(show);
        }
    }

    public Map<String, String> parseSchemePluginPush(Intent intent) {
        // Stays null when the push helper was never created, so callers must handle a null map;
        // the same holds for parseMainPluginPush.
        Map<String, String> map = null;
        if(mobPushHelper != null) {
            map = mobPushHelper.parseSchemePluginPush(intent);
        }
        return map;
    }

    public Map<String, String> parseMainPluginPush(Intent intent) {
        Map<String, String> map = null;
        if(mobPushHelper != null) {
            map = mobPushHelper.parseMainPluginPush(intent);
        }
        return map;
    }

    public WechatHelper createWXApi(Context context, String mWx_appid) {
        // Only the first call builds and configures the helper; later calls return it unchanged
        // and ignore the context and app id they pass.
        if(wechatHelper == null) {
            wechatHelper = new WechatHelper();
            wechatHelper.createWXApi(context, mWx_appid);
        }

        return wechatHelper;
    }

    public void sendLogin(IAuthWXListener iAuthWXListener) {
        // Without a prior createWXApi the listener is never called.
        if(wechatHelper != null) {
            wechatHelper.onLogin(iAuthWXListener);
        }
    }

    public void initAds(Context activity, String api_host) {
        // Only the first call creates, initialises and starts the ad helper; later calls change
        // nothing, including api_host.
        if(openAdsHelper == null) {
            XHHDLogger.getInstance().d("穿山甲初始化成功哈哈");
            openAdsHelper = new OpenAdsHelper();
            openAdsHelper.initAds(activity, api_host, true);
            openAdsHelper.start(activity);
        }
    }

    public void createAds(AdsBean adsBean, IRewarAdsCallback callback) {
        if(openAdsHelper != null) {
            openAdsHelper.createAds(adsBean, callback);
        } else {
            XHHDLogger.getInstance().d("穿山甲初始化失败哈哈");
        }
    }

    public TapLoginHelper createTapApi(Context context, String clientId, String clientToken) {
        // As with createWXApi, the client id and token from the first call stay in effect for the
        // life of the process.
        if(tapLoginHelper == null) {
            tapLoginHelper = new TapLoginHelper();
            tapLoginHelper.createApi(context, clientId, clientToken);
        }
        return tapLoginHelper;
    }

    public void sendTapLogin(Activity activity, IAuthTapTapListener iAuthTapListener) {
        if(tapLoginHelper != null) {
            tapLoginHelper.onLogin(activity, iAuthTapListener);
        }
    }

    public void initTapUpdate(Context context, String clientId, String clientToken) {
        // Only the first call initialises the update helper, so tapReview stays a no-op until this
        // has run.
        if(tapUpdateHelper == null) {
            tapUpdateHelper = new TapUpdateHelper();
            tapUpdateHelper.init(context, clientId, clientToken);
        }
    }

    public void tapReview() {
        if(tapUpdateHelper != null) {
            tapUpdateHelper.tapReview();
        }
    }

    public DouYinLoginHelper douYinLoginInit(Context context, String clientKey) {
        // The helper object is reused, but init runs on every call and receives the key passed
        // each time.
        if(douYinLoginHelper == null) {
            douYinLoginHelper = new DouYinLoginHelper();
        }
        douYinLoginHelper.init(context, clientKey);
        return douYinLoginHelper;
    }

    public void openDouYinLogin(Activity activity, IOtherLoginListener iAuthTapListener) {
        // Does nothing until douYinLoginInit has created the helper.
        if(douYinLoginHelper != null) {
            douYinLoginHelper.onLogin(activity, iAuthTapListener);
        }
    }
}
