/*
 * Single-method Boolean callback for switching off the announcement prompt.
 */
package com.talvirio.listener;

/**
 * 屏蔽 公告提示回调
 */
public interface DisableAnnoCallback {
    void isDisableAnno(Boolean isDisable);
}
