package com.talvirio.common.bean;

/**
 * description: 本地推送消息的实体类
 */
public class LocalPushNotification {
    /**
     * 通知消息内容
     */
    public String content;
    /**
     * 通知消息标题
     */
    public String title;
    /**
     * 用来标记通知消息的ID
     */
    public int notificationId;
}
