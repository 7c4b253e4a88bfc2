/*
 * Callback with a single no-argument onSuccess method.
 */
package com.talvirio.center.sdk.listener;

public interface IWxLoginCallback {
    void onSuccess();
}
