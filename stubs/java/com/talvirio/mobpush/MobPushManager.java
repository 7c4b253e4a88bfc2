/*
 * Stand-in for the optional MobPush module (com.talvirio.mobpush.MobPushManager, loaded by name by
 * MobPushHelper) and the MobPush SDK behind it. A push service, not rebuilt: getRegistrationId
 * answers a registration id made once per process, local notifications and the connection check
 * answer success, the launch intent carries no push. Nothing is pushed unless a test calls
 * clickNotice, which hands the receiver a tapped notification.
 * Test hooks: currentRegistrationId, clickNotice.
 */
package com.talvirio.mobpush;

import android.content.Context;
import android.content.Intent;

import com.talvirio.common.bean.LocalPushNotification;
import com.talvirio.common.bean.PushConfig;
import com.talvirio.common.bean.PushNoticeMessage;
import com.talvirio.common.inter.ILocalNotificationCallback;
import com.talvirio.common.inter.IPushCallback;
import com.talvirio.common.inter.IPushRegistIdCallback;
import com.talvirio.common.inter.IPushTcpStatusCallback;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleMobPush;

import java.util.Map;
import java.util.UUID;

/**
 * Answers every callback synchronously on the caller's thread, before the method returns. Only
 * three pieces of state are kept. The registration id and the receiver are static, so all
 * instances share them. The notification cap belongs to each instance and starts at 5. The
 * remaining setters and controls have empty bodies and store nothing.
 */
public class MobPushManager extends IMiddleMobPush {
    private static String registrationId;
    private static IPushCallback receiver;

    private int notificationMaxCount = 5;

    @Override
    public void initPush(Context context, PushConfig pushConfig) {
        XHHDLogger.getInstance().d("MobPush init");
    }

    @Override
    public void setPolicyGrantResult(boolean privateProtect) {
    }

    @Override
    public void getRegistrationId(IPushRegistIdCallback idCallback) {
        idCallback.onCallback(currentRegistrationId());
    }

    @Override
    public void addPushReceiver(IPushCallback push) {
        receiver = push;
    }

    @Override
    public void removePushReceiver() {
        receiver = null;
    }

    @Override
    public void startNotificationMonitor() {
    }

    @Override
    public void stopPush() {
    }

    @Override
    public void stopNotificationMonitor() {
    }

    @Override
    public void restartPush() {
    }

    @Override
    public void setAlias(String alias) {
    }

    @Override
    public void getAlias() {
    }

    @Override
    public void deleteAlias() {
    }

    @Override
    public void addTags(String... tags) {
    }

    @Override
    public void getTags() {
    }

    @Override
    public void deleteTags(String... tags) {
    }

    @Override
    public void cleanTags() {
    }

    @Override
    public void addLocalNotification(LocalPushNotification localPushNotification, ILocalNotificationCallback localNotificationCallback) {
        localNotificationCallback.onCallback(true);
    }

    @Override
    public void removeLocalNotification(int id, ILocalNotificationCallback localNotificationCallback) {
        localNotificationCallback.onCallback(true);
    }

    @Override
    public void clearLocalNotifications(ILocalNotificationCallback localNotificationCallback) {
        localNotificationCallback.onCallback(true);
    }

    @Override
    public void checkTcpStatus(IPushTcpStatusCallback pushTcpStatusCallback) {
        pushTcpStatusCallback.onCallback(true);
    }

    @Override
    public void setAccountId(String accountId) {
    }

    @Override
    public void setSilenceTime(int stHour, int stMinute, int etHour, int etMinute) {
    }

    @Override
    public void setShowBadge(boolean isShowBadge) {
    }

    @Override
    public void setBadgeCounts(int count) {
    }

    @Override
    public void setClickNotificationToLaunchActivity(boolean enabled) {
    }

    @Override
    public void notificationClickAck(Intent intent) {
    }

    @Override
    public void setNotifyIcon(int resourceId) {
    }

    @Override
    public void setNotificationMaxCount(int maxCount) {
        this.notificationMaxCount = maxCount;
    }

    @Override
    public int getNotificationMaxCount() {
        return notificationMaxCount;
    }

    @Override
    public void onPushStopped(ILocalNotificationCallback localNotificationCallback) {
    }

    /** No push starts the app here, so a launch intent carries none. */
    @Override
    public Map<String, String> parseMainPluginPush(Intent intent) {
        return null;
    }

    @Override
    public Map<String, String> parseSchemePluginPush(Intent intent) {
        return null;
    }

    public static synchronized String currentRegistrationId() {
        if (registrationId == null) {
            registrationId = "mob-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        return registrationId;
    }

    /** The player taps a notification: the receiver added last gets it. */
    public static void clickNotice(Context context, PushNoticeMessage message) {
        // A click that comes before addPushReceiver, or after removePushReceiver, is dropped
        // without error.
        if (receiver != null) {
            receiver.onNoticeClickMessage(context, message);
        }
    }
}
