/*
 * Declares one abstract realVerify call that takes an Activity, url, sign and a callback,
 * returning nothing.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;

import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

public abstract class IMiddleRealNameVerify {
    public abstract void realVerify(Activity mainActivity, String url, String sign, IRealNameVerifyCallback iRealNameVerifyCallback);
}
