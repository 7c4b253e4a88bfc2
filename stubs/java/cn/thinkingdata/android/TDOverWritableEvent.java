/*
 * Stand-in for the ThinkingData Android SDK's overwritable event
 * (cn.thinkingdata.android.TDOverWritableEvent): a later event with the same id replaces it.
 */
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDOverWritableEvent extends TDEvent {
    private final String eventId;

    public TDOverWritableEvent(String eventName, JSONObject properties, String eventId) {
        super(eventName, properties);
        this.eventId = eventId;
    }

    @Override
    String type() {
        return "track_overwrite";
    }

    @Override
    String idKey() {
        return "#event_id";
    }

    @Override
    String idValue() {
        return eventId;
    }
}
