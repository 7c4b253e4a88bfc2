/*
 * Wraps an IMiddleThinking obtained from BaseIMiddleHelper, created in the constructor only when
 * the helper reports success. Every public method forwards to it under the same isSuccessful
 * check, so without an implementation each call does nothing and getters return an empty string or
 * null. init should run before events are logged; Analytics does this in initThinking. Two
 * logEvent variants also write debug lines through XHHDLogger, and the JSONObject variant stamps a
 * time property first.
 */
package com.talvirio.common.logic.track;

import android.app.Application;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleThinking;
import com.talvirio.plugin_framework.callback.IThinkingSuperPropertieListener;

import org.json.JSONObject;

public class Thinking extends BaseIMiddleHelper {
    /**
     * Stays null when the helper is not successful; the isSuccessful guard on each method is what
     * keeps it from being dereferenced then.
     */
    private IMiddleThinking thinking;

    public Thinking() {
        super("com.talvirio.thinking.ThinkingManager");
        if (isSuccessful()) {
            thinking = (IMiddleThinking) getNewInstance();
        }
    }

    /**
     * Must come before logging, login or property calls so the implementation has its key and data
     * URL.
     */
    public void init(Application app, String dataKey, String dataUrl, boolean is_output_uuid) {
        if (isSuccessful()) {
            thinking.init(app, dataKey, dataUrl, is_output_uuid);
        }
    }


    /**
     * Empty string, not null, when no implementation is available.
     */
    public String getDistinctId() {
        if (isSuccessful()) {
           return thinking.getDistinctId();
        }
        return "";
    }

    /**
     * 登录（用于打点上报唯一用户id）
     *
     * @param id
     */
    public void login(String id) {
        if (isSuccessful()) {
            thinking.login(id);
        }
    }

    /**
     * 登出（用于清除打点上报唯一用户id）
     */
    public void logout() {
        if (isSuccessful()) {
            thinking.logout();
        }
    }


    /**
     * 上传打点事件
     *
     * @param eventName
     */
    public void logEvent(String eventName) {
        if (isSuccessful()) {
            thinking.logEvent(eventName);
            String eventStr = "eventName" + " : " + eventName;
            XHHDLogger.getInstance().d("logEvent" + " " + eventStr);
        }
    }

    public void logEvent(String eventName, JSONObject jsonObject) {
        if (isSuccessful()) {
            // A null object is forwarded as null with no time added.
            if (jsonObject != null) {
                try {
                    // Writes current epoch milliseconds as a string, replacing any existing time
                    // key in the caller's object; if put fails the error is printed and the event
                    // is still sent.
                    jsonObject.put("time", String.valueOf(System.currentTimeMillis()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            thinking.logEvent(eventName, jsonObject);
            String eventStr = "eventName" + " : " + eventName + "  ";
            // String.valueOf makes a null object log as the text null instead of throwing.
            eventStr += "JSONObject" + " : " + String.valueOf(jsonObject);
            XHHDLogger.getInstance().d("logEvent" + " " + eventStr);
        }
    }

    public void logEvent(String eventName, String jsonObject) {
        if (isSuccessful()) {
            // Unlike the JSONObject overload, this adds no time property and writes no debug line.
            thinking.logEvent(eventName, jsonObject);
        }
    }

    /**
     * 设置事件的常用属性
     *
     * @param jsonObject
     */
    public void setSuperProperties(JSONObject jsonObject) {
        if (isSuccessful()) {
            // A null object is ignored here before reaching the implementation.
            if (jsonObject == null) return;
            thinking.setSuperProperties(jsonObject);
        }
    }

    /**
     * 初始化一个事件的计时器
     */
    public void logTimeEvent(String eventName) {
        if (isSuccessful()) {
            thinking.logTimeEvent(eventName);
        }
    }

    /**
     * 删除某个通用属性
     */
    public void unsetSuperProperty(String setSuperProperty) {
        if (isSuccessful()) {
            thinking.unsetSuperProperty(setSuperProperty);
        }
    }

    /**
     * 清除所有通用属性
     */
    public void clearSuperProperties() {
        if (isSuccessful()) {
            thinking.clearSuperProperties();
        }
    }

    /**
     * 获取通用属性
     */
    public JSONObject getSuperProperties() {
        if (isSuccessful()) {
            return thinking.getSuperProperties();
        }
        // Returns null, not an empty object, when unavailable, so callers must null-check.
        return  null;
    }

    public void setDynamicSuperPropertiesTracker(IThinkingSuperPropertieListener listener) {
        if (isSuccessful()) {
            thinking.setDynamicSuperPropertiesTracker(listener);
        }
    }

    /**
     * 开启日志
     */
    public void enableLog(boolean enableLog) {
        if (isSuccessful()) {
            thinking.enableLog(enableLog);
        }
    }

    /**
     * 获取SDK设备ID
     *
     * @return String
     */
    public String getDeviceId() {
        if (isSuccessful()) {
            return thinking.getDeviceId();
        }
        return "";
    }

    public void setUserAttribute (JSONObject jsonObject) {
        if (isSuccessful()) {
            thinking.setUserAttribute (jsonObject);
        }
    }

    public void setUserOnce (JSONObject jsonObject){
        if (isSuccessful()) {
            thinking.setUserOnce (jsonObject);
        }
    }

    public void setUserAdd (JSONObject jsonObject){
        if (isSuccessful()) {
            thinking.setUserAdd (jsonObject);
        }
    }

    /**
     * The varargs names arrive as an array and are forwarded unchanged.
     */
    public void setUnUser (String... jsonObject) {
        if (isSuccessful()) {
            thinking.setUnUser (jsonObject);
        }
    }

    public void deleteUser () {
        if (isSuccessful()) {
            thinking.deleteUser ();
        }
    }

    public void user_append (JSONObject jsonObject) {
        if (isSuccessful()) {
            thinking.user_append(jsonObject);
        }
    }

    public void logFirstEvent (String eventName, JSONObject jsonObject) {
        if (isSuccessful()) {
            thinking.logFirstEvent (eventName, jsonObject);
        }
    }

    /**
     * Same as the two-argument form plus first_check_id, passed through unchanged.
     */
    public void logFirstEvent (String eventName, String first_check_id, JSONObject jsonObject) {
        if (isSuccessful()) {
            thinking.logFirstEvent (eventName, first_check_id, jsonObject);
        }
    }

    /**
     * event_id is passed through so the implementation can match later updates to this event.
     */
    public void logUpdatableEvent (String eventName, JSONObject jsonObject, String event_id) {
        if (isSuccessful()) {
            thinking.logUpdatableEvent (eventName, jsonObject, event_id);
        }
    }

    /**
     * Same pass-through of event_id as logUpdatableEvent, using the overwrite call instead.
     */
    public void logOverWritableEvent (String eventName, JSONObject jsonObject, String event_id) {
        if (isSuccessful()) {
            thinking.logOverWritableEvent (eventName, jsonObject, event_id);
        }
    }

    public void enableAutoBasics () {
        if (isSuccessful()) {
            thinking.enableAutoBasics ();
        }
    }

    public void enableAutoWhole () {
        if (isSuccessful()) {
            thinking.enableAutoWhole ();
        }
    }
}
