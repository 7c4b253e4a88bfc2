/*
 * Stand-in for the ThinkingData Android SDK's updatable event
 * (cn.thinkingdata.android.TDUpdatableEvent): a later event with the same id updates its
 * properties.
 */
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDUpdatableEvent extends TDEvent {
    private final String eventId;

    public TDUpdatableEvent(String eventName, JSONObject properties, String eventId) {
        super(eventName, properties);
        this.eventId = eventId;
    }

    @Override
    String type() {
        return "track_update";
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
