/*
 * Receives a payment result, identified by the caller's order id and extra parameters.
 */
package com.talvirio.plugin_framework.callback;

public interface IPurchaseAlipayListener {

    public void onPayResult(String cpOrderId, String extParam);
}
