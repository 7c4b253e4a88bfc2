/*
 * Declares one abstract purchase call taking an Activity, order string and listener, returning a
 * boolean.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;

import com.talvirio.plugin_framework.callback.IPurchaseAlipayListener;

public abstract class IMiddlePurchaseAlipay {
    public abstract boolean purchase(Activity mainActivity, String order_info, IPurchaseAlipayListener purchaseListener);

}
