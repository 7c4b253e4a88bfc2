/*
 * Stand-in for the ThinkingData Android SDK's first-time event
 * (cn.thinkingdata.android.TDFirstEvent), recorded with its check id when one is set.
 */
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDFirstEvent extends TDEvent {
    private String firstCheckId;

    public TDFirstEvent(String eventName, JSONObject properties) {
        super(eventName, properties);
    }

    public void setFirstCheckId(String firstCheckId) {
        this.firstCheckId = firstCheckId;
    }

    @Override
    String type() {
        return "track_first";
    }

    @Override
    String idKey() {
        return "#first_check_id";
    }

    @Override
    String idValue() {
        return firstCheckId;
    }
}
