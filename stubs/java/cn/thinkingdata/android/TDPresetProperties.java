/*
 * Stand-in for the ThinkingData Android SDK's preset properties
 * (cn.thinkingdata.android.TDPresetProperties): the device facts every event carries.
 */
package cn.thinkingdata.android;

import org.json.JSONException;
import org.json.JSONObject;

public class TDPresetProperties {
    private final JSONObject properties;

    TDPresetProperties(JSONObject properties) {
        this.properties = properties;
    }

    public JSONObject toEventPresetProperties() {
        try {
            return new JSONObject(properties.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
