/*
 * Wraps a user/login channel plugin that is loaded at run time and kept in a static field, and
 * forwards account calls (init, login, switching, logout, customer center, event reporting, exit)
 * to it through a double-checked singleton. loadPluginInstance must run before the other calls;
 * until then, init reports failure and the forwarding methods do nothing or return false. login
 * first checks the SDK call status and a forced-update version gate, then posts the plugin call to
 * the main thread. logEvent feeds every valid event to a shared DataReportTask and also hands the
 * plugin a copy tagged with a numeric data type. exit is throttled to one forwarded call per
 * two-second window.
 */
package com.talvirio.gamesdk.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.bean.UserCenterConfigBean;
import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.logic.track.Thinking;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.inter.ILogoutListener;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.utils.TimeUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.check.CheckSelfUtil;
import com.talvirio.gamesdk.inter.IUser;
import com.talvirio.gamesdk.task.devices.DevicesTask;
import com.talvirio.gamesdk.task.report.DataReportTask;
import com.talvirio.plugin_framework.beab.ConfigureBean;

public class XUser {
    /**
     * Minimum gap between two forwarded exit calls, 2 * 1000 in the units
     * TimeUtils.getCurrentTimeInLong returns.
     */
    private static final int EXIT_INVAL_TIME = 2 * 1000;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile XUser instance;
    /**
     * Static and set only by loadPluginInstance; null means no channel plugin was found, and each
     * forwarding method checks for that.
     */
    private static IUser userPlugin;
    /**
     * Created lazily by logEvent or getDataReportTask, so both share one task.
     */
    private DataReportTask dataReportTask;
    /**
     * Time of the last exit call that reached the plugin; starting at 0 lets the first exit pass.
     */
    private long lastExitTime = 0;

    private XUser() {
    }

    public static XUser getInstance() {
        if (instance == null) {
            synchronized (XUser.class) {
                if (instance == null) {
                    instance = new XUser();
                }
            }
        }
        return instance;
    }

    public static IUser loadPluginInstance() {
        XHHDLogger.getInstance().e("-------loadPluginInstance--------");
        // The "app_login_class" key is tried first, and "XT_Channel_user" is only a fallback when
        // that load returns null.
        Object channel = ChannelFactory.getInstance().loadChannelPlugin("app_login_class");
        if (channel == null) {
            channel = ChannelFactory.getInstance().loadChannelPlugin("XT_Channel_user");
        }
        // A loaded object that isn't an IUser makes this cast throw ClassCastException; a null
        // result simply leaves userPlugin null.
        userPlugin = (IUser) channel;
        return userPlugin;
    }

    public void init() {
        XHHDLogger.getInstance().e("-------userPlugin--------"+userPlugin);
        // Without a plugin, init reports a failed initialization to ApiCenterFuse rather than
        // returning silently.
        if (userPlugin == null) {
            ApiCenterFuse.getInstance().onInitResult(false);
            return;
        }
        userPlugin.init();
    }

    public void setThinkingUser(Thinking thinking) {
        if (userPlugin != null) {
            userPlugin.setThinkingUser(thinking);
        }
    }

    public void setHttpdnsHelper(HttpdnsHelper helper) {
        if (userPlugin != null) {
            userPlugin.setHttpdnsHelper(helper);
        }
    }

    /**
     * 判断是否支持对应方法名调用的功能
     */
    public boolean isSupport(MethodName methodName) {
        // Uses the string form of the value, so both overloads end in the same plugin query.
        return isSupport(methodName.toString());
    }

    /**
     * 判断是否支持对应方法名调用的功能
     */
    public boolean isSupport(String methodName) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(methodName);
    }

    public void setSwitchAccount(boolean isSwitch) {
        if (userPlugin != null) {
            userPlugin.setSwitchAccount(isSwitch);
        }
    }

    public void setInitConfigureBean(ConfigureBean configureBean) {
        if (userPlugin != null) {
            userPlugin.setConfigure(configureBean);
        }
    }

    /**
     * Returns false when no plugin is loaded, the same result as a plugin that declines.
     */
    public boolean launchAppDetilPage(Activity act) {
        if (userPlugin != null) {
            return userPlugin.launchAppDetilPage(act);
        }
        return false;
    }

    public void bindAccount(String url) {
        if (userPlugin != null) {
            userPlugin.bindAccount(url);
        }
    }
    

    public void login() {
        // A failed SDK status check shows a toast with code 102 and stops before any version gate
        // or plugin call.
        if (!CheckSelfUtil.getInstance().checkSdkInvokeStatus()){
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "登录失败(102)", Toast.LENGTH_LONG).show();
            return;
        }
        ConfigureBean configureBean = DataCenterFuse.getInstance().getConfigureBean();
        if (configureBean!=null){
            // The version gate only applies while the update status is 1; any other status, or a
            // null configuration, lets login proceed.
            if (configureBean.updateBean.status == 1) {
                String versionCode = DataCenterFuse.getInstance().getVersionCode();
                // Both version strings must parse as ints, or the gate is skipped, as the update
                // check skips it. For example, local 10 against server 12 blocks login while the
                // update status is 1.
                try {
                    int code0 = Integer.valueOf(versionCode);
                    int code2 = Integer.valueOf(configureBean.updateBean.game_server_version_code);
                    if (code0<code2){
                        XHHDLogger.getInstance().d("VersionCode0:"+code0+" VersionCode2:"+code2);
                        XHHDLogger.getInstance().d("-强制更新时无法调用登录-");
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }
        // userPlugin is read again when the task runs, so the call uses whatever plugin is loaded
        // at that moment. If none is loaded, it only logs.
        ApiCenterFuse.getInstance()
                .runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (userPlugin != null) {
                            XHHDLogger.getInstance().d("-----user login() channel login-----------");
                            userPlugin.login();
                        } else {
                            XHHDLogger.getInstance().d("-----user login() fake-----------");
                        }
                    }
                }, 30);
    }



    /**
     * Static flag, so repeated onInitDevices calls start DevicesTask once while it stays true; it
     * is set only after start() returns.
     */
    public static boolean isInitDevices = false;
    public static void onInitDevices() {
        if (!isInitDevices){
            new DevicesTask().start();
            isInitDevices = true;
        }
    }

    public void switchLogin() {
        // When the plugin doesn't report support for switchLogin, the call only logs.
        if (!isSupport(MethodName.switchLogin)) {
            XHHDLogger.getInstance().d("-----------user switchLogin()-----------");
        } else {
            if (userPlugin == null)
                return;
            XHHDLogger.getInstance().d("-----------user switchLogin()-----------");
            userPlugin.switchLogin();
        }
    }

    public void onCustomerCenter() {
        // Checks run in order: login state, plugin presence, then plugin support. The last check
        // picks the plugin's own center or the built-in dialog.
        if (!ApiCenterFuse.getInstance().isLogin()) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }
        if (userPlugin == null) {
            XHHDLogger.getInstance().d("-----------user onCustomerCenter() fake-----------");
            return;
        }
        if (!isSupport(MethodName.showCustomerCenter)) {
            XHHDLogger.getInstance().d("-----------default onCustomerCenter()-----------");
            // The built-in user center takes its links and logo flag from DataCenterFuse at the
            // time of the call.
            UserCenterConfigBean configBean = new UserCenterConfigBean();
            configBean.setExpressUrl(DataCenterFuse.getInstance().getExpress());
            configBean.setPrivacyAbstractUrl(DataCenterFuse.getInstance().getAbstractUrl());
            configBean.setPrivacyPolicyUrl(DataCenterFuse.getInstance().getPrivacyPolicyUrl());
            configBean.setUserAgreementUrl(DataCenterFuse.getInstance().getUserAgreementUrl());
            configBean.setThirdExpressUrl(DataCenterFuse.getInstance().getThirdExpress());
            configBean.setShowXyLogo(DataCenterFuse.getInstance().isShowXyLogo());
            ShowUt.showUserCenterDialog(DataCenterFuse.getInstance().getActivity(), configBean, new IPrivacyListener() {
                @Override
                public void onSafeExit() {
                    // Safe exit clears login authorization and privacy consent first, then
                    // schedules onSafeExitGame on the main thread with a second argument of 60.
                    ApiCenterFuse.getInstance().onUserLoginAuthorization(false);
                    ApiCenterFuse.getInstance().onAgreePrivacy(false);
                    ApiCenterFuse.getInstance().runOnMainThread(() -> ApiCenterFuse.getInstance().onSafeExitGame(), 60);
                }

                @Override
                public void onAgreePrivary() {
                }
            }, new ILogoutListener() {
                @Override
                public void onLogout() {
                    // Logout from the built-in dialog goes through ApiCenterFuse, not directly to
                    // the plugin.
                    ApiCenterFuse.getInstance().logout();
                }
            });
        } else {
            XHHDLogger.getInstance().d("-----------user onCustomerCenter()-----------");
            userPlugin.onShowCustomerCenter();
        }
    }

    public void showCustomerService() {
        if (userPlugin==null) return;
        XHHDLogger.getInstance().d("userPlugin: 研发调用联系客服");
        userPlugin.showCustomerService();
    }


    public void showAccountManage() {
        // The same login-first rule as onCustomerCenter: a toast is shown and nothing reaches the
        // plugin.
        if (!ApiCenterFuse.getInstance().isLogin()) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }
        if (userPlugin == null) {
            XHHDLogger.getInstance().d("-----------user showAccountManage() fake-----------");
            return;
        }
        XHHDLogger.getInstance().d("-----------user showAccountManage()-----------");
        userPlugin.showAccountManage();
    }

    @Deprecated
    public void onUserAgreed(boolean hasAgreed) {
        if (userPlugin == null)
            return;
        XHHDLogger.getInstance().d("-----------user onUserAgreed()-----------");
        userPlugin.onUserAgreed(hasAgreed);
    }

    public void logout() {
        // Logout reaches the plugin only when it reports support; otherwise the call does nothing.
        if (!isSupport(MethodName.logout)) {
        } else {
            if (userPlugin == null)
                return;
            XHHDLogger.getInstance().d("-----------user logout()-----------");
            userPlugin.logout();
        }
    }

    /**
     * 上报渠道数据
     */
    public void logEvent(String dotType, UserExtraData extraData) {
        // Null data is rejected before the empty-name check, and neither case reaches the report
        // task or the plugin.
        if (extraData == null) {
            XHHDLogger.getInstance().d("---UserExtraData 为空，无法上报---");
            return;
        }
        if (TextUtils.isEmpty(dotType)) {
            XHHDLogger.getInstance().d("---dotType 为空，无法上报---");
            return;
        }
        // The event name is stored on the data before both reporting paths, so both see it.
        extraData.setEventName(dotType);
        // Any exception from either path is printed and not rethrown; if DataReportTask.logEvent
        // throws, the plugin submission is skipped.
        try {
            if (dataReportTask == null) {
                dataReportTask = new DataReportTask();
            }
            dataReportTask.logEvent(dotType, extraData);
            if (userPlugin != null) {
                // parseDotType changes the same extraData object, so the data type set here also
                // stays on the caller's object.
                UserExtraData data = parseDotType(dotType, extraData);
                userPlugin.submitExtraData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChannel(String channel) {
        if (userPlugin != null)
            userPlugin.setChannel(channel);
    }

    public void openExpress() {
        // Opens the express URL held by DataCenterFuse in an H5 web activity over the current
        // activity.
        String express = DataCenterFuse.getInstance().getExpress();
        WebViewUt.showH5WebActivity(DataCenterFuse.getInstance().getActivity(), express, "");
    }

    public void openThirdExpress() {
        // Same as openExpress, but with the third-party express URL.
        String thirdExpress = DataCenterFuse.getInstance().getThirdExpress();
        WebViewUt.showH5WebActivity(DataCenterFuse.getInstance().getActivity(), thirdExpress, "");
    }

    public void openPrivacyAbstracts() {
        // Same pattern, with the privacy abstract URL.
        String abstractUrl = DataCenterFuse.getInstance().getAbstractUrl();
        WebViewUt.showH5WebActivity(DataCenterFuse.getInstance().getActivity(), abstractUrl, "");
    }


    /**
     * Maps the six known event names to data types 1 through 6, so "level_up" becomes 4. Any other
     * name leaves the type as it was. dotType can't be null here because logEvent already rejects
     * empty names.
     */
    private UserExtraData parseDotType(String dotType, UserExtraData data) {
        switch (dotType) {
            case "select_server":
                data.setDataType(1);
                break;
            case "create_role":
                data.setDataType(2);
                break;
            case "enter_game":
                data.setDataType(3);
                break;
            case "level_up":
                data.setDataType(4);
                break;
            case "exit_game":
                data.setDataType(5);
                break;
            case "tutorial_completed":
                data.setDataType(6);
                break;
        }
        return data;
    }

    public DataReportTask getDataReportTask() {
        // Shares the lazily created task with logEvent, so events and callers of this method use
        // one instance.
        if (dataReportTask == null) {
            dataReportTask = new DataReportTask();
        }
        return dataReportTask;
    }

    public void exit() {
        long time = TimeUtils.getCurrentTimeInLong();
        // Both conditions must hold. If the last forwarded exit was at 10000 and the next call
        // comes at 11500, the gap of 1500 is under 2000, so it only logs. A call at 12000 is
        // forwarded and becomes the new lastExitTime. With no plugin, the call always takes the
        // logging branch and the time is not updated.
        if (userPlugin != null && time - lastExitTime >= EXIT_INVAL_TIME) {
            lastExitTime = time;
            XHHDLogger.getInstance().d("-----------user exit()-----------");
            userPlugin.exit();
        } else {
            XHHDLogger.getInstance().d("-------user exit()-- 两秒内不要多次调用退出-");
        }
    }

}
