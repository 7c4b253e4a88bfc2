/*
 * Callback interface that receives a Boolean saying whether announcements are disabled.
 */
package com.talvirio.listener;

/**
 * 公告接口回调
 */
public interface CommunityCallback {
    void isDisableAnno(Boolean isDisable);
}
