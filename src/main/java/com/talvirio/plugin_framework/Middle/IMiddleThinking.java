/*
 * Declares an abstract contract with no state. init takes the Application, an app id, a server url
 * and a formal flag, and the rest covers account login and logout, event logging in several
 * overloaded forms, user property updates, super property management, and getters for ids and
 * property objects. Properties travel as org.json JSONObject values.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Application;

import com.talvirio.plugin_framework.callback.IThinkingSuperPropertieListener;

import org.json.JSONObject;

public abstract class IMiddleThinking {
    public abstract void init(Application context, String appId, String serverUrl, boolean formal);
    public abstract void enableLog(boolean isLog);
    public abstract void setDynamicSuperPropertiesTracker(IThinkingSuperPropertieListener thinkingDynamicSuperPropertiesTracker);
    public abstract void login(String accountId);
    public abstract void logout();
    public abstract void enableAutoWhole();
    public abstract void enableAutoBasics();
    /**
     * Two logFirstEvent overloads exist, one with an extra check id string, and three logEvent
     * overloads take a name alone, a name with properties, or a name with a type string.
     */
    public abstract void logFirstEvent(String firstEventName, String firstCheckId, JSONObject eventProperties);
    public abstract void logFirstEvent(String firstEventName, JSONObject eventProperties);
    public abstract void logEvent(String eventName, JSONObject eventProperties);
    public abstract void user_append(JSONObject properties);
    public abstract void setUserOnce(JSONObject properties);
    public abstract void setUserAdd(JSONObject properties);
    public abstract void setUserAttribute(JSONObject properties);
    /**
     * setUnUser takes varargs keys, so it accepts zero keys or a String array.
     */
    public abstract void setUnUser(String... keys);
    public abstract void deleteUser();
    public abstract void clearSuperProperties();
    public abstract void unsetSuperProperty(String superPropertyName);
    public abstract void setSuperProperties(JSONObject superProperties);
    public abstract void logTimeEvent(String eventName);
    public abstract void logEvent(String eventName);
    public abstract void logUpdatableEvent(String eventName, JSONObject properties, String eventId);
    public abstract void logOverWritableEvent(String eventName, JSONObject properties, String eventId);
    public abstract void logEvent(String eventName, String typeName);
    public abstract String getDeviceId();
    public abstract String getDistinctId();
    public abstract JSONObject getSuperProperties();
    public abstract JSONObject getPresetProperties();

}
