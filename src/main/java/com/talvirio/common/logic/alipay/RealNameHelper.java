/*
 * Passes real-name verification requests to a plugin object the base helper creates from a class
 * name, doing nothing when that object could not be made.
 */
package com.talvirio.common.logic.alipay;

import android.app.Activity;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleRealNameVerify;
import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

public class RealNameHelper extends BaseIMiddleHelper {


    private IMiddleRealNameVerify iMiddle;

    public RealNameHelper() {
        super("com.talvirio.purchasealipay.RealNameVerifyManager");
        if (isSuccessful()){
            iMiddle = (IMiddleRealNameVerify) this.getNewInstance();
        }
    }

    public void onRealVerify(Activity context, String userId, String mOrderId , IRealNameVerifyCallback iRealNameVerifyCallback) {
        // When isSuccessful() is false this method returns at once and never passes the callback
        // on, so no callback result comes from this call.
        if (isSuccessful()){
            iMiddle.realVerify(context, userId ,mOrderId , iRealNameVerifyCallback);
        }

    }
}
