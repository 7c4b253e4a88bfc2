/*
 * Wraps an IMiddleSmRiskControl obtained from BaseIMiddleHelper, whose constructor is given a
 * class name; the instance is created only when the helper reports success, and init and
 * getDeviceId forward to it only in that case, with getDeviceId returning an empty string
 * otherwise.
 */
package com.talvirio.common.logic.sm;

import android.app.Application;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleSmRiskControl;

@Deprecated
public class SmRiskControl extends BaseIMiddleHelper {
    private IMiddleSmRiskControl iMiddleSmRiskControl;

    public SmRiskControl() {
        super("com.talvirio.riskcontrol.RiskControlManager");
        if (isSuccessful()) {
            iMiddleSmRiskControl = (IMiddleSmRiskControl) getNewInstance();
        }
    }

    public void init(Application app, String organization, String appid, String public_key) {
        if (isSuccessful()) {
            iMiddleSmRiskControl.init( app,  organization,  appid,  public_key);
        }
    }

    public String getDeviceId() {
        if (isSuccessful()) {
            return iMiddleSmRiskControl.getDeviceId();
        }
        return "";
    }

}
