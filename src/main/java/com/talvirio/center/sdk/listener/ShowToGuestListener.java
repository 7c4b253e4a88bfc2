package com.talvirio.center.sdk.listener;

/**
 * Held by DataCenter for the guest flow; nothing fires it yet.
 */
public interface ShowToGuestListener {
}
