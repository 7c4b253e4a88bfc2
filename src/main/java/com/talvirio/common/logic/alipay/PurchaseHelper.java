/*
 * Adapter that starts a purchase through a plugin object the base helper loads by class name; each
 * call falls back to a fixed result when loading did not succeed.
 */
package com.talvirio.common.logic.alipay;

import android.app.Activity;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddlePurchaseAlipay;
import com.talvirio.plugin_framework.callback.IPurchaseAlipayListener;

public class PurchaseHelper extends BaseIMiddleHelper {


    private IMiddlePurchaseAlipay purchaseAlipay;

    public PurchaseHelper() {
        super("com.talvirio.purchasealipay.PurchaseManager");
        // The cast runs only on success, so purchaseAlipay is null exactly when isSuccessful() is
        // false.
        if (isSuccessful()){
            purchaseAlipay = (IMiddlePurchaseAlipay) this.getNewInstance();
        }
    }

    public boolean purchase(Activity activity,  String name, IPurchaseAlipayListener iCallBack) {
        if (isSuccessful()){
            return purchaseAlipay.purchase( activity, name, iCallBack);
        }else {
            // A false return covers two cases: the plugin is unavailable, or the plugin's own
            // purchase call returned false.
            return false;
        }
    }
}
