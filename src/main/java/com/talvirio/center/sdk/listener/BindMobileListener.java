package com.talvirio.center.sdk.listener;

/**
 * Held by DataCenter for the mobile binding flow; nothing fires it yet.
 */
public interface BindMobileListener {
}
