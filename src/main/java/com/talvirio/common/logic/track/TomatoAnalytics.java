/*
 * Lazily created singleton Analytics subclass: login and logout update roleId and forward to the
 * Thinking helper once initThinking has created it, while track and user_set route to the base
 * class upload methods and so share their isSuccess gate and default upload bean.
 */
package com.talvirio.common.logic.track;

import org.json.JSONObject;

public class TomatoAnalytics extends Analytics {

    private static volatile TomatoAnalytics instance;

    private TomatoAnalytics() {

    }

    public static TomatoAnalytics getInstance() {
        // Double-checked locking on the volatile field creates at most one instance across
        // threads.
        if (instance == null) {
            synchronized (TomatoAnalytics.class) {
                if (instance == null) {
                    instance = new TomatoAnalytics();
                }
            }
        }
        return instance;
    }

    @Override
    public void login(String userId) {
        roleId = userId;
        if (thinking != null) {
            thinking.login(userId);
        }
    }

    @Override
    public void logout() {
        roleId = "";
        if (thinking != null) {
            thinking.logout();
        }
    }

    @Override
    public void track(String taskType) {
        // A null bean makes logEvent fall back to the default bean from setUploadBean.
        logEvent(taskType, null);
    }

    @Override
    public void track(String taskType, JSONObject obj) {
        logEventJson(taskType, obj);
    }

    @Override
    public void user_set(String eventId, JSONObject properties) {
        logUserSet(eventId, properties);
    }
}
