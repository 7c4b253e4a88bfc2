/*
 * Static helpers that gather device and app facts into a map keyed by CommonConst names, copy keys
 * between JSON objects, and pretty-print JSON for logs. getDeviceInfo reads Build fields and falls
 * back to CommonConst.UNKNOWN when one is null. It takes the screen size from the resources'
 * display metrics at the time of the call.
 */
package com.talvirio.common.logic.track;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.talvirio.common.utils.phone.AppUtil;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device data and JSON helpers for AutoTrackDataApi.
 */
public class AutoTrackDataPrivate {

    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    /**
     * The device's static properties under CommonConst's keys.
     */
    public static Map<String, Object> getDeviceInfo(Context context) {
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put(CommonConst.LIB, "Android");
        deviceInfo.put(CommonConst.LIB_VERSION, AutoTrackDataApi.SDK_VERSION);
        deviceInfo.put(CommonConst.OS, "Android");
        deviceInfo.put(CommonConst.OS_VERSION, Build.VERSION.RELEASE == null ? CommonConst.UNKNOWN : Build.VERSION.RELEASE);
        deviceInfo.put(CommonConst.MANUFACTURER, Build.MANUFACTURER == null ? CommonConst.UNKNOWN : Build.MANUFACTURER);
        // Only the model is trimmed of surrounding spaces; the other Build values go in as they
        // are.
        deviceInfo.put(CommonConst.MODEL, Build.MODEL == null ? CommonConst.UNKNOWN : Build.MODEL.trim());
        deviceInfo.put(CommonConst.APP_NAME, AppUtil.getAppName(context));
        deviceInfo.put(CommonConst.APP_VERSION, AppUtil.getAppVersionName(context));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        deviceInfo.put(CommonConst.SCREEN_WIDTH, dm.widthPixels);
        deviceInfo.put(CommonConst.SCREEN_HEIGHT, dm.heightPixels);
        // A new HashMap is built on each call.
        return deviceInfo;
    }

    /**
     * Copies every key of source into dest (dest's value is replaced).
     */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) throws JSONException {
        // Keys already present in dest are overwritten, and an empty source leaves dest unchanged.
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dest.put(key, source.get(key));
        }
    }

    /**
     * The JSON text indented for the log; the text unchanged when it is not a JSON object.
     */
    public static String formatJson(String json) {
        try {
            // Indents by 4 spaces per level. Any text that fails to parse as an object, such as an
            // array, is returned as given.
            return new JSONObject(json).toString(4);
        } catch (Exception e) {
            return json;
        }
    }
}
