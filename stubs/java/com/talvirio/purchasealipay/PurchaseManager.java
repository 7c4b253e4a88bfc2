/*
 * Stand-in for the optional Alipay pay module (com.talvirio.purchasealipay.PurchaseManager, loaded
 * by name by PurchaseHelper) and Alipay's H5-pay interceptor behind it. A billing service, not
 * rebuilt: it takes the pay page's Alipay links (those containing "alipay") and answers
 * unpaid ("6001", cancelled); other links are left to the page.
 */
package com.talvirio.purchasealipay;

import android.app.Activity;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddlePurchaseAlipay;
import com.talvirio.plugin_framework.callback.IPurchaseAlipayListener;

public class PurchaseManager extends IMiddlePurchaseAlipay {
    private static final String UNPAID = "6001";

    @Override
    public boolean purchase(Activity mainActivity, String order_info, IPurchaseAlipayListener purchaseListener) {
        if (order_info == null || !order_info.contains("alipay")) {
            return false;
        }
        XHHDLogger.getInstance().d("Alipay pay: " + order_info + " -> " + UNPAID);
        purchaseListener.onPayResult("", UNPAID);
        return true;
    }
}
