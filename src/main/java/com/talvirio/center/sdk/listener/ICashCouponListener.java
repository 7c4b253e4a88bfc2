/*
 * Callback that delivers a cash coupon count as an int.
 */
package com.talvirio.center.sdk.listener;

public interface ICashCouponListener {
    void onCashCouponCount(int count);
}
