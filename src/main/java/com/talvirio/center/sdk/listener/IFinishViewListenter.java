/*
 * Callback that passes an int view count through onViewNumber.
 */
package com.talvirio.center.sdk.listener;

public interface IFinishViewListenter {
    void onViewNumber(int number);
}
