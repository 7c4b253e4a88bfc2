/*
 * Stand-in for the ThinkingData Android SDK's tracker
 * (cn.thinkingdata.android.ThinkingAnalyticsSDK); the SDK is not served by any registry here. Only
 * the members ThinkingManager calls. An analytics service, not rebuilt: nothing is sent; each event
 * and user-property call is recorded as one JSON record {"#type", "#event_name", "#distinct_id",
 * "#account_id", "#time", "properties"} that a test or a run reads through getRecords(). The
 * distinct id is made once per app id and kept in SharedPreferences. Test hooks: getRecords,
 * getLastAccountId.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each event goes through eventProperties, which layers super, dynamic and the event's own
 * properties and adds any pending #duration, then through record, which stamps ids and time and
 * appends to one static list shared by the instances of every app id; unlike the real SDK, which
 * queues and uploads to a ThinkingData server, nothing here leaves the process, and the only
 * output besides the list is the optional Log.d line.
 */
public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingData-standin";

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN
    }

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<String, ThinkingAnalyticsSDK>();
    private static final List<JSONObject> records = new ArrayList<JSONObject>();
    private static boolean trackLog;

    private final TDConfig config;
    private final String distinctId;
    private String accountId;
    private static volatile String lastAccountId;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProperties = new JSONObject();
    private DynamicSuperPropertiesTracker dynamicTracker;
    private final Map<String, Long> timedEvents = new HashMap<String, Long>();

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        SharedPreferences sp = config.context.getSharedPreferences("thinkingdata_standin_" + config.appId, Context.MODE_PRIVATE);
        String id = sp.getString("distinct_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("distinct_id", id).apply();
        }
        this.distinctId = id;
    }

    /** One instance per app id. */
    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        synchronized (instances) {
            ThinkingAnalyticsSDK sdk = instances.get(config.appId);
            if (sdk == null) {
                sdk = new ThinkingAnalyticsSDK(config);
                instances.put(config.appId, sdk);
            }
            return sdk;
        }
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(config.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : distinctId;
    }

    public void login(String accountId) {
        this.accountId = accountId;
        lastAccountId = accountId;
    }

    public void logout() {
        this.accountId = null;
        lastAccountId = null;
    }

    // ---- events ----

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        record("track", eventName, eventProperties(eventName, properties), null, null);
    }

    public void track(TDEvent event) {
        record(event.type(), event.eventName, eventProperties(event.eventName, event.properties), event.idKey(), event.idValue());
    }

    /** The next track of this event carries #duration, the seconds since this call. */
    public void timeEvent(String eventName) {
        synchronized (timedEvents) {
            timedEvents.put(eventName, System.currentTimeMillis());
        }
    }

    public void setSuperProperties(JSONObject properties) {
        synchronized (superProperties) {
            merge(superProperties, properties);
        }
    }

    public void unsetSuperProperty(String key) {
        synchronized (superProperties) {
            superProperties.remove(key);
        }
    }

    public void clearSuperProperties() {
        synchronized (superProperties) {
            Iterator<String> keys = superProperties.keys();
            List<String> all = new ArrayList<String>();
            while (keys.hasNext()) {
                all.add(keys.next());
            }
            for (String key : all) {
                superProperties.remove(key);
            }
        }
    }

    public JSONObject getSuperProperties() {
        synchronized (superProperties) {
            return copy(superProperties);
        }
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        this.dynamicTracker = tracker;
    }

    /**
     * The real SDK goes on to track the chosen lifecycle events itself (install, start, end,
     * screen views); this stub only stores one enable_auto_track record listing the types and
     * never tracks any of those events afterwards.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        JSONArray list = new JSONArray();
        for (AutoTrackEventType type : types) {
            list.put(type.name());
        }
        JSONObject properties = new JSONObject();
        put(properties, "types", list);
        record("enable_auto_track", null, properties, null, null);
    }

    /**
     * Only five device facts are filled in here, while the real SDK's preset properties carry
     * more, such as screen size, network type and system language; #device_id falls back to the
     * stored distinct id when ANDROID_ID is null.
     */
    public TDPresetProperties getPresetProperties() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("#os", "Android");
            properties.put("#os_version", Build.VERSION.RELEASE);
            properties.put("#device_model", Build.MODEL);
            properties.put("#manufacturer", Build.MANUFACTURER);
            properties.put("#device_id", getDeviceId());
        } catch (JSONException e) {
            // keeps what was put
        }
        return new TDPresetProperties(properties);
    }

    // ---- user properties ----

    public void user_set(JSONObject properties) {
        synchronized (userProperties) {
            merge(userProperties, properties);
        }
        record("user_set", null, properties, null, null);
    }

    public void user_setOnce(JSONObject properties) {
        synchronized (userProperties) {
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!userProperties.has(key)) {
                        put(userProperties, key, properties.opt(key));
                    }
                }
            }
        }
        record("user_setOnce", null, properties, null, null);
    }

    public void user_add(JSONObject properties) {
        synchronized (userProperties) {
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    put(userProperties, key, userProperties.optDouble(key, 0) + properties.optDouble(key, 0));
                }
            }
        }
        record("user_add", null, properties, null, null);
    }

    public void user_append(JSONObject properties) {
        synchronized (userProperties) {
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray list = userProperties.optJSONArray(key);
                    if (list == null) {
                        list = new JSONArray();
                    }
                    JSONArray added = properties.optJSONArray(key);
                    if (added != null) {
                        for (int i = 0; i < added.length(); i++) {
                            list.put(added.opt(i));
                        }
                    } else {
                        list.put(properties.opt(key));
                    }
                    put(userProperties, key, list);
                }
            }
        }
        record("user_append", null, properties, null, null);
    }

    public void user_unset(String... properties) {
        JSONObject unset = new JSONObject();
        synchronized (userProperties) {
            if (properties != null) {
                for (String key : properties) {
                    userProperties.remove(key);
                    put(unset, key, 0);
                }
            }
        }
        record("user_unset", null, unset, null, null);
    }

    public void user_delete() {
        synchronized (userProperties) {
            Iterator<String> keys = userProperties.keys();
            List<String> all = new ArrayList<String>();
            while (keys.hasNext()) {
                all.add(keys.next());
            }
            for (String key : all) {
                userProperties.remove(key);
            }
        }
        record("user_del", null, new JSONObject(), null, null);
    }

    // ---- test hooks ----

    /** Every record so far, oldest first (copies). */
    public static List<JSONObject> getRecords() {
        synchronized (records) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject record : records) {
                list.add(copy(record));
            }
            return list;
        }
    }

    /** The account id the last login set, null after a logout (or before any login). */
    public static String getLastAccountId() {
        return lastAccountId;
    }

    // ---- inside ----

    /** Super properties, then the dynamic ones, then the event's own; plus #duration for a timed event. */
    private JSONObject eventProperties(String eventName, JSONObject own) {
        JSONObject properties;
        synchronized (superProperties) {
            properties = copy(superProperties);
        }
        DynamicSuperPropertiesTracker tracker = dynamicTracker;
        if (tracker != null) {
            merge(properties, tracker.getDynamicSuperProperties());
        }
        merge(properties, own);
        Long start;
        synchronized (timedEvents) {
            start = timedEvents.remove(eventName);
        }
        if (start != null) {
            put(properties, "#duration", (System.currentTimeMillis() - start) / 1000.0);
        }
        return properties;
    }

    private void record(String type, String eventName, JSONObject properties, String idKey, String idValue) {
        JSONObject record = new JSONObject();
        put(record, "#type", type);
        if (eventName != null) {
            put(record, "#event_name", eventName);
        }
        put(record, "#distinct_id", distinctId);
        if (accountId != null) {
            put(record, "#account_id", accountId);
        }
        if (idKey != null && idValue != null) {
            put(record, idKey, idValue);
        }
        put(record, "#time", System.currentTimeMillis());
        put(record, "properties", properties != null ? copy(properties) : new JSONObject());
        synchronized (records) {
            records.add(record);
        }
        if (trackLog) {
            Log.d(TAG, record.toString());
        }
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(into, key, from.opt(key));
        }
    }

    private static JSONObject copy(JSONObject object) {
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            // a null key or a non-finite number: left out
        }
    }
}
