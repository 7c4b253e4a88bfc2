/*
 * Part of the ThinkingData Android SDK stand-in (cn.thinkingdata.android): what the special events
 * (first, updatable, overwritable) share, so ThinkingAnalyticsSDK.track takes any of them.
 */
package cn.thinkingdata.android;

import org.json.JSONObject;

public abstract class TDEvent {
    final String eventName;
    final JSONObject properties;

    TDEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    /** The record's #type. */
    abstract String type();

    /** The id key and value the record carries, or null. */
    abstract String idKey();

    abstract String idValue();
}
