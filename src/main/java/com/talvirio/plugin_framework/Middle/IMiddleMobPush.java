/*
 * Declares the abstract push contract that a concrete subclass must fill in. It covers setup
 * through initPush with a Context and PushConfig, and registration id and connection status
 * delivered through callbacks. It also covers alias and tag management, local notifications, badge
 * and quiet-time settings, and turning an Intent into a string map. The class holds no state and
 * implements nothing, so any ordering between calls is left to the subclass.
 */
package com.talvirio.plugin_framework.Middle;

import android.content.Context;
import android.content.Intent;

import com.talvirio.common.bean.LocalPushNotification;
import com.talvirio.common.bean.PushConfig;
import com.talvirio.common.inter.ILocalNotificationCallback;
import com.talvirio.common.inter.IPushCallback;
import com.talvirio.common.inter.IPushRegistIdCallback;
import com.talvirio.common.inter.IPushTcpStatusCallback;

import java.util.Map;

public abstract class IMiddleMobPush {
    public abstract void getRegistrationId(IPushRegistIdCallback idCallback);

    public abstract void startNotificationMonitor();
    public abstract void stopPush();
    public abstract void stopNotificationMonitor();
    public abstract void restartPush();
    public abstract void addPushReceiver(IPushCallback push);
    public abstract void removePushReceiver();

    public abstract void setAlias(String alias);
    /**
     * getAlias and getTags return void, so an implementation cannot hand the result back as a
     * return value.
     */
    public abstract void getAlias();
    public abstract void deleteAlias();

    /**
     * addTags and deleteTags take varargs, so a caller may pass zero or more tags, or a String
     * array directly.
     */
    public abstract void addTags(String... tags);
    public abstract void getTags();
    public abstract void deleteTags(String... tags);
    public abstract void cleanTags();

    public abstract void addLocalNotification(LocalPushNotification localPushNotification, ILocalNotificationCallback localNotificationCallback);
    public abstract void removeLocalNotification(int id, ILocalNotificationCallback localNotificationCallback);
    public abstract void clearLocalNotifications(ILocalNotificationCallback localNotificationCallback);

    public abstract void checkTcpStatus(IPushTcpStatusCallback pushTcpStatusCallback);

    public abstract void setAccountId(String accountId);
    /**
     * The start and end of the silent period arrive as separate hour and minute ints; no range
     * check is declared here.
     */
    public abstract void setSilenceTime(int stHour, int stMinute, int etHour, int etMinute);
    public abstract void setShowBadge(boolean isShowBadge);
    public abstract void setBadgeCounts(int count);

    public abstract void setClickNotificationToLaunchActivity(boolean enabled);
    public abstract void notificationClickAck(Intent intent);
    public abstract void setNotifyIcon(int resourceId);


    public abstract void setNotificationMaxCount(int maxCount);
    public abstract int getNotificationMaxCount();

    public abstract void onPushStopped(ILocalNotificationCallback localNotificationCallback);

    public abstract void initPush(Context context, PushConfig pushConfig);

    public abstract Map<String, String> parseMainPluginPush(Intent intent);

    public abstract Map<String, String> parseSchemePluginPush(Intent intent);

    public abstract void setPolicyGrantResult(boolean privateProtect);
}
