/*
 * Contract for the monitor module: init with a string map, return a channel, take register, role
 * and purchase events, and activity create, resume and pause calls.
 */
package com.talvirio.common.inter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

public interface IMiddleMonitor {
    void init(Application application, Map<String, String> params);

    String getChannel(Context context);

    void onRegister();

    void onCreateRole(Map<String, String> response);

    void onUpgradeRole(Map<String, String> response);

    void onPurchase(Map<String, String> response);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
