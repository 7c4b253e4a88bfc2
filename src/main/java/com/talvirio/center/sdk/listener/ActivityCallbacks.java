/*
 * Keeps SdkActivityManager's top activity current and tracks whether the app is in the foreground
 * by counting started but not yet stopped activities. When the count goes from 0 to 1, the
 * DataCenter listener gets onDesk(true). When it returns to 0, a long toast warns that the app is
 * running in the background, and the listener gets onDesk(false).
 */
package com.talvirio.center.sdk.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.AppUtil;

public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The checks compare against exactly zero, so every stop must be matched by a start that this
     * instance saw.
     */
    private int activityAount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SdkActivityManager.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkActivityManager.getInstance().setTopActivity(activity);
        // Checked before the increment, so only the first visible activity reports foreground.
        // When moving from A to B, B starts (1 to 2) before A stops (2 to 1), so no background
        // event fires.
        if (activityAount == 0) {
            XHHDLogger.getInstance().d("APP 进入前台了");
            IreceptionDeskListener listenr = DataCenter.getInstance().getIreceptionDeskListener();
            if (null != listenr) {
                listenr.onDesk(true);
            }
        }
        activityAount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkActivityManager.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityAount--;
        if (activityAount == 0) {
            XHHDLogger.getInstance().d("APP 进入后台了");
            Toast.makeText(activity, AppUtil.getAppName(activity) + "已切换至后台运行，请注意保护好个人信息。", Toast.LENGTH_LONG).show();
            IreceptionDeskListener listenr = DataCenter.getInstance().getIreceptionDeskListener();
            if (null != listenr) {
                listenr.onDesk(false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
