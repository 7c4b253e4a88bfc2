/*
 * Callback that receives a SobotCustomerBean through onpeSobot.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.plugin_framework.beab.SobotCustomerBean;

public interface ICustomerDataListener {
    void onpeSobot(SobotCustomerBean pe);
}
