package com.talvirio.common.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson helpers. Field names follow @SerializedName where a bean sets it; null fields are left
 * out; "" or null text parses to null.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T parseJsonWithGson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJsonStringWithGson(Object object) {
        return GSON.toJson(object);
    }

    public static JSONObject toJsonWithGson(Object object) throws JSONException {
        return new JSONObject(GSON.toJson(object));
    }

    /**
     * The same JSON with the keys of every object in sorted order (array order is kept).
     */
    public static String sortJson(String json) throws JSONException {
        return sort(new JSONObject(json)).toString();
    }

    private static Object sort(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject src = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            Iterator<String> it = src.keys();
            while (it.hasNext()) {
                keys.add(it.next());
            }
            Collections.sort(keys);
            JSONObject dest = new JSONObject();
            for (String key : keys) {
                dest.put(key, sort(src.get(key)));
            }
            return dest;
        }
        if (value instanceof JSONArray) {
            JSONArray src = (JSONArray) value;
            JSONArray dest = new JSONArray();
            for (int i = 0; i < src.length(); i++) {
                dest.put(sort(src.get(i)));
            }
            return dest;
        }
        return value;
    }
}
