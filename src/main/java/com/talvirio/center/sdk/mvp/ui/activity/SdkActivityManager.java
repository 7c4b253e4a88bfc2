/*
 * Process-wide singleton that tracks SDK activities in two ways. A stack of instances, pushed and
 * removed through BaseFragmentActivity's lifecycle, lets deleteAllActivity finish every tracked
 * screen. A string-keyed map, filled by addKeyACT, lets single activities be finished by key. It
 * also keeps a top-activity reference that callers set. Only getInstance is synchronized.
 */
package com.talvirio.center.sdk.mvp.ui.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.logic.shanyan.ShanyanHelper;
import com.talvirio.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class SdkActivityManager {
    private static SdkActivityManager instance;

    /**
     * Holds each activity at most once, because addActivity skips ones already present.
     */
    private final Stack<Activity> activitys = new Stack<>();
    private final Stack<Fragment> fragments = new Stack<>();
    /**
     * Created lazily by addKeyACT, so every reader checks it for null; a put under an existing key
     * replaces the earlier activity.
     */
    private Map<String, Activity> actMap;
    private Activity topActivity;

    private SdkActivityManager() {
    }

    public static synchronized SdkActivityManager getInstance() {
        if (instance == null) {
            instance = new SdkActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!activitys.contains(activity)) {
            activitys.push(activity);
        }
    }

    public void addKeyACT(String key, Activity value) {
        if (actMap == null) {
            actMap = new HashMap<>();
        }
        actMap.put(key, value);
    }

    public void deleteActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activitys.remove(activity);
    }

    /**
     * Compares fully qualified class names and removes only the first match, scanning from the
     * oldest push.
     */
    public void deleteActivity(String className) {
        if (StringUtil.isStringEmpty(className)) {
            return;
        }
        if (activitys.size() > 0) {
            for (int i = 0; i < activitys.size(); i++) {
                if (activitys.get(i).getClass().getName().equals(className)) {
                    activitys.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * If a ShanyanHelper exists, its auth activity is finished first. Activities are then popped
     * newest first and each is finished; because each one is popped before finish, the
     * deleteActivity call from BaseFragmentActivity.finish finds nothing left to remove.
     */
    public void deleteAllActivity() {
        ShanyanHelper shanyanHelper = DataCenter.getInstance().getShanyanHelper();
        if (shanyanHelper != null) {
            shanyanHelper.finishAuthActivity();
        }
        if (activitys.size() > 0) {
            while (activitys.size() > 0) {
                Activity activity = activitys.pop();
                activity.finish();
            }
        }
    }


    /**
     * Finishes every mapped activity but keeps the entries; deleteCancellationActivity removes an
     * entry without finishing it.
     */
    public void deleteAllCancellationActivity() {
        if (actMap != null) {
            for (Map.Entry<String, Activity> entry : actMap.entrySet()) {
                Activity value = entry.getValue();
                value.finish();
            }
        }
    }

    public void deleteCancellationActivity(String key) {
        if (actMap != null) {
            if (actMap.containsKey(key)) {
                actMap.remove(key);
            }
        }
    }

    /**
     * Finishes the activity stored under the key but leaves the entry in the map.
     */
    public void finishActMap(String key) {
        if (actMap != null) {
            if (actMap.containsKey(key)) {
                actMap.get(key).finish();
            }
        }
    }

    /**
     * Changes only through setTopActivity; nothing in this class sets it on its own.
     */
    public Activity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }
}
