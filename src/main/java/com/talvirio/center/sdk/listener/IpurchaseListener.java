/*
 * Callback with no arguments, signalled through onPurchaseEnd.
 */
package com.talvirio.center.sdk.listener;

public interface IpurchaseListener {
    void onPurchaseEnd();
}
