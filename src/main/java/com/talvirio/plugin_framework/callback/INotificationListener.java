/*
 * Receives the current number of unread notifications as one int.
 */
package com.talvirio.plugin_framework.callback;

public interface INotificationListener {
    void onNoReadCount(int unReadCount);
}
