/*
 * Wraps one ThinkingAnalyticsSDK instance behind the IMiddleThinking methods. init creates the
 * instance once. Every other method except enableLog checks it for null, so calls made before init
 * are dropped or return an empty string or null. Event, user-property and super-property calls
 * pass straight to the SDK, with small changes such as parsing a JSON string or building first,
 * updatable and overwritable event objects. Dynamic super properties go through one tracker that
 * is registered with the SDK at most once and asks the current listener on each call.
 */
package com.talvirio.thinking;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.TDOverWritableEvent;
import cn.thinkingdata.android.TDPresetProperties;
import cn.thinkingdata.android.TDUpdatableEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.talvirio.plugin_framework.Middle.IMiddleThinking;
import com.talvirio.plugin_framework.callback.IThinkingSuperPropertieListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 数数初始化
 */
public class ThinkingManager extends IMiddleThinking {

    /**
     * The tracker reads this on every call, so replacing it takes effect without registering
     * again.
     */
    private IThinkingSuperPropertieListener propertieListener;
    /**
     * Null until init.
     */
    private ThinkingAnalyticsSDK instance;
    /**
     * Becomes true once the tracker is registered, so registration happens at most once per
     * manager.
     */
    private boolean isSuper = false;
    /**
     * Forwards to the current listener, or returns an empty JSONObject when none is set, so
     * clearing the listener never hands null to the SDK.
     */
    private ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker propertiesTracker = new ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker() {
        @Override
        public JSONObject getDynamicSuperProperties() {
            if (propertieListener != null) {
                return propertieListener.getDynamicSuperProperties();
            }
            return new JSONObject();
        }
    };

    /**
     * Runs only while instance is null, so a second call is ignored even with another appId or
     * serverUrl. With isDebug, the config switches to DEBUG mode before the instance is created,
     * and track logging is turned on afterwards.
     */
    @Override
    public void init(Application context, String appId, String serverUrl, boolean isDebug) {
        if (instance == null) {
            Log.d("Gsdk", "初始化数数sdk");
            //初始化数数sdk
            TDConfig config = TDConfig.getInstance(context, appId, serverUrl);
            if (isDebug) {
                config.setMode(TDConfig.ModeEnum.DEBUG);
            }

            instance = ThinkingAnalyticsSDK.sharedInstance(config);
            if (isDebug) {
                ThinkingAnalyticsSDK.enableTrackLog(true);
            }
        }
    }

    @Override
    public String getDistinctId() {
        if (instance != null) {
            return instance.getDistinctId();
        }

        // Returns an empty string rather than null before init; getDeviceId does the same.
        return "";
    }

    @Override
    public void login(String uid) {
        if (instance != null) {
            instance.login(uid);
        }
    }

    @Override
    public void logout() {
        if (instance != null) {
            instance.logout();
        }
    }

    @Override
    public void logEvent(String event) {
        if (instance != null) {
            instance.track(event);
        }
    }

    @Override
    public void logEvent(String eventName, JSONObject json) {
        // A null json drops the event entirely instead of tracking it without properties.
        if (instance != null && json != null) {
            instance.track(eventName, json);
        }
    }

    @Override
    public void logEvent(String eventName, String eventProperties) {
        // A null or empty property string drops the event; otherwise the text must be a JSON
        // object. Example: "{\"level\":3}" tracks level 3, while "level=3" throws, is printed, and
        // nothing is sent.
        if (instance != null && !TextUtils.isEmpty(eventProperties)) {
            try {
                JSONObject destJsonObj = new JSONObject(eventProperties);
                instance.track(eventName, destJsonObj);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void logTimeEvent(String eventName) {
        if (instance != null) {
            instance.timeEvent(eventName);
        }
    }

    @Override
    public void setSuperProperties(JSONObject eventProperties) {
        if (instance != null && eventProperties != null) {
            instance.setSuperProperties(eventProperties);
        }
    }

    @Override
    public void unsetSuperProperty(String key) {
        if (instance != null) {
            instance.unsetSuperProperty(key);
        }
    }

    @Override
    public void clearSuperProperties() {
        if (instance != null) {
            instance.clearSuperProperties();
        }
    }

    // 获取静态公共属性
    @Override
    public JSONObject getSuperProperties() {
        // Returns null before init, unlike the id getters, which return an empty string.
        if (instance != null) {
            return instance.getSuperProperties();
        }
        return null;
    }

    // 设置动态公共属性
    @Override
    public void setDynamicSuperPropertiesTracker(IThinkingSuperPropertieListener superPropertie) {
        // The listener is stored even before init, but the tracker is registered only once init
        // has run and the listener is non-null. A call made before init must be repeated after
        // init to take effect.
        this.propertieListener = superPropertie;
        if (instance != null && propertieListener != null) {
            if (!isSuper) {
                isSuper = true;
                instance.setDynamicSuperPropertiesTracker(propertiesTracker);
            }

        }
    }

    @Override
    public void enableLog(boolean isLog) {
        // A static SDK call, so it runs even before init.
        ThinkingAnalyticsSDK.enableTrackLog(isLog);
    }

    @Override
    public String getDeviceId() {
        if (instance != null) {
            return instance.getDeviceId();
        }
        return "";
    }

    /**
     * 覆盖去设置用户属性
     */
    @Override
    public void setUserAttribute(JSONObject properties) {
        if (instance != null) {
            instance.user_set(properties);
        }
    }

    /**
     * setOnce把属性初始化到用户画像上
     */
    @Override
    public void setUserOnce(JSONObject properties) {
        if (instance != null) {
            instance.user_setOnce(properties);
        }
    }

    /**
     * 在原来基础上相加值
     */
    @Override
    public void setUserAdd(JSONObject properties) {
        if (instance != null) {
            instance.user_add(properties);
        }
    }

    /**
     * 重置用户属性
     */
    @Override
    public void setUnUser(String... property) {
        if (instance != null) {
            instance.user_unset(property);
        }
    }

    /**
     * 删除用户
     */
    @Override
    public void deleteUser() {
        if (instance != null) {
            instance.user_delete();
        }
    }

    /**
     * 用户追加属性
     */
    @Override
    public void user_append(JSONObject properties) {
        if (instance != null) {
            instance.user_append(properties);
        }
    }

    /**
     * 首次事件上报
     */
    @Override
    public void logFirstEvent(String eventName, JSONObject jsonObject) {
        // Delegates with a null check id, which the three-argument version then skips.
        logFirstEvent(eventName, null, jsonObject);
    }

    @Override
    public void logFirstEvent(String eventName, String firstCheckId, JSONObject jsonObject) {
        if (instance != null) {
            TDFirstEvent event = new TDFirstEvent(eventName, jsonObject);
            // setFirstCheckId is called only for a non-empty id; otherwise the event is tracked
            // without one.
            if (!TextUtils.isEmpty(firstCheckId)) {
                event.setFirstCheckId(firstCheckId);
            }

            instance.track(event);
        }
    }

    /**
     * 可更新事件上报
     */
    @Override
    public void logUpdatableEvent(String eventName, JSONObject properties, String eventId) {
        if (instance != null) {
            TDUpdatableEvent tdUpdatableEvent = new TDUpdatableEvent(eventName, properties, eventId);
            instance.track(tdUpdatableEvent);
        }
    }

    /**
     * 可重写事件上报
     */
    @Override
    public void logOverWritableEvent(String eventName, JSONObject properties, String eventId) {
        if (instance != null) {
            TDOverWritableEvent event = new TDOverWritableEvent(eventName, properties, eventId);
            instance.track(event);
        }
    }

    /**
     * 自动事件追踪基础版
     */
    @Override
    public void enableAutoBasics() {
        if (instance != null) {
            // Turns on three automatic events: install, start and end.
            instance.enableAutoTrack(getThinkingList());
        }
    }

    /**
     * 自动事件追踪完整版
     */
    @Override
    public void enableAutoWhole() {
        if (instance != null) {
            // getThinkingList builds a new list on each call, so adding the view-screen type here
            // leaves enableAutoBasics unchanged; this full set has four types.
            List<ThinkingAnalyticsSDK.AutoTrackEventType> autoTrackEventTypeList = getThinkingList();
            autoTrackEventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
            instance.enableAutoTrack(autoTrackEventTypeList);
        }
    }

    private List<ThinkingAnalyticsSDK.AutoTrackEventType> getThinkingList() {
        List<ThinkingAnalyticsSDK.AutoTrackEventType> autoTrackEventTypes = new ArrayList<>();
        //添加安装事件
        autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        //添加启动事件
        autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        //添加退出事件
        autoTrackEventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        return autoTrackEventTypes;
    }

    /**
     * 获取预置属性
     */
    @Override
    public JSONObject getPresetProperties() {
        if (instance != null) {
            TDPresetProperties presetProperties = instance.getPresetProperties();
            // Turns the SDK's preset properties into a JSONObject.
            JSONObject object = presetProperties.toEventPresetProperties();
            return object;
        }
        // Returns null before init.
        return null;
    }
}
