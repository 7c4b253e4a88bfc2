/*
 * Stand-in for the optional Alipay pay module (com.talvirio.purchasealipay.PurchaseManager, loaded
 * by name by PurchaseHelper) and Alipay's H5-pay interceptor behind it. A billing service, not
 * rebuilt: it takes the pay page's Alipay links (those containing "alipay") and answers
 * unpaid ("6001", cancelled) unless a test set another result; other links are left to the page.
 * Test hooks: setPayResult, getOrders, reset.
 */
package com.talvirio.purchasealipay;

import android.app.Activity;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddlePurchaseAlipay;
import com.talvirio.plugin_framework.callback.IPurchaseAlipayListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseManager extends IMiddlePurchaseAlipay {
    private static final String UNPAID = "6001";

    private static String resultCode = UNPAID;
    private static String returnUrl = "";
    private static final List<String> orders = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public boolean purchase(Activity mainActivity, String order_info, IPurchaseAlipayListener purchaseListener) {
        if (order_info == null || !order_info.contains("alipay")) {
            return false;
        }
        orders.add(order_info);
        XHHDLogger.getInstance().d("Alipay pay: " + order_info + " -> " + resultCode);
        purchaseListener.onPayResult(returnUrl, resultCode);
        return true;
    }

    /** The result later payments answer: "9000" paid, with the page to load next; "6001" (default) cancelled. */
    public static void setPayResult(String code, String url) {
        resultCode = code;
        returnUrl = url;
    }

    /** The Alipay link of every payment taken, in order. */
    public static List<String> getOrders() {
        synchronized (orders) {
            return new ArrayList<String>(orders);
        }
    }

    public static void reset() {
        resultCode = UNPAID;
        returnUrl = "";
        orders.clear();
    }
}
