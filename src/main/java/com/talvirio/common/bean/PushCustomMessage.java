/*
 * Holds a custom push message: its app-defined id and content text.
 */
package com.talvirio.common.bean;

public class PushCustomMessage {
    /**应用自定义消息ID*/
    public String messageId;
    /**消息内容*/
    public String content;
}
