/*
 * Single-method callback contract whose one method takes no arguments and returns nothing.
 */
package com.talvirio.common.logic.ui.inter;

public interface IpurchaseListener {

    /**
     * 调起内购结束
     */
    void onPurchaseEnd();
}
