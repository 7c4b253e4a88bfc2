/*
 * Holds one push notification's ids, title, content and an extras map of string key-value pairs.
 */
package com.talvirio.common.bean;

import java.util.Map;

public class PushNoticeMessage {
    /**消息ID*/
    public String messageId;
    /**消息标题*/
    public String title;
    /**消息内容*/
    public String content;
    /**通知ID*/
    public String notifyId;
    /**额外参数*/
    public Map<String, String> extrasMap;
}
