/*
 * Declares an abstract contract with two init overloads, one taking an Activity and one an
 * Application, each reporting through an IShanYanInitListener. It also declares openLoginAuth,
 * finishAuthActivity and a few display flags.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;
import android.app.Application;

import com.talvirio.plugin_framework.callback.IShanYanInitListener;
import com.talvirio.plugin_framework.callback.IShanyanListener;

import java.util.HashMap;

public abstract class IMiddleShanYan
{
    public abstract void init(Activity context, String appName, boolean showLog, boolean isAutoDismiss, IShanYanInitListener shanYanInitListener);
    public abstract void init(Application context, String appName, boolean showLog, boolean isAutoDismiss, IShanYanInitListener shanYanInitListener);
    public abstract void openLoginAuth(Activity context, boolean isHideSwitch, int mobTime, HashMap<String, String> customUiSetData, IShanyanListener loginAuthListener, boolean isCtcc);
    public abstract void finishAuthActivity();

    public abstract void setShowLogo(boolean isShowLogo);
    /**
     * isChecked is the only member here that returns a value; every other one returns void.
     */
    public abstract boolean isChecked();
    public abstract void isShowDy(boolean isShowDy);
}
