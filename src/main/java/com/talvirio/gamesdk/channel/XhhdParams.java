/*
 * Wraps a string-to-string map of channel settings and reads typed values from it. Every typed
 * getter goes through getString, which returns the empty string for an absent key, or the stored
 * value, which may be null. The numeric and boolean getters then turn null or empty text into a
 * zero or false default and otherwise parse the text. Text that does not parse throws
 * NumberFormatException instead of falling back to the default.
 */
package com.talvirio.gamesdk.channel;

import android.text.TextUtils;

import com.talvirio.common.utils.XHHDLogger;

import java.util.HashMap;
import java.util.Map;

public class XhhdParams {
    // 这两个是默认值，主要是针对传入的key找不到value的情况
    public static final int DEFAULT_INT = 0;
    public static final String DEFAULT_STRING = "";

    /**
     * Owned by this instance; entries are only added or overwritten, never removed.
     */
    private final Map<String, String> configMap = new HashMap<>();

    public XhhdParams() {
    }

    /**
     * Copies each entry into this instance's own map, so later changes to the caller's map do not
     * show here. A null map leaves this instance empty and skips the debug log.
     */
    public XhhdParams(Map<String, String> configMap) {
        this();
        if (configMap != null) {
            for (String key : configMap.keySet()) {
                this.put(key, configMap.get(key));
            }
            XHHDLogger.getInstance().d("XhhdParams : " + configMap.toString());
        }
    }

    public boolean contains(String key) {
        return configMap.containsKey(key);
    }

    public void put(String key, String value) {
        configMap.put(key, value);
    }

    /**
     * Checks containsKey rather than testing get for null, so a key stored with a null value
     * returns null here, not DEFAULT_STRING.
     */
    public String getString(String key) {
        String data = DEFAULT_STRING;
        if (configMap.containsKey(key)) {
            data = configMap.get(key);
        }
        return data;
    }

    public int getInt(String key) {
        String value = getString(key);
        // Example: "12" gives 12, while "" or a missing key gives 0. "12.5" or " 12" throws
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? DEFAULT_INT : Integer.parseInt(value);
    }


    public Float getFloat(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? 0.0f : Float.parseFloat(value);
    }

    public Double getDouble(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? 0.0 : Double.parseDouble(value);
    }

    public Long getLong(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value);
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        // parseBoolean ignores case and yields true only for "true", so "1" or "yes" read as
        // false.
        return TextUtils.isEmpty(value) ? false : Boolean.parseBoolean(value);
    }

    public Short getShort(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? (short) 0 : Short.parseShort(value);
    }

    public Byte getByte(String key) {
        String value = getString(key);
        // Unlike the other getters, an empty or missing value gives null rather than 0, so callers
        // that unbox the result must check for null.
        return TextUtils.isEmpty(value) ? null : Byte.valueOf(Byte.parseByte(value));
    }

    @Override
    public String toString() {
        // Writes one key=value line per entry in HashMap iteration order, which is unspecified and
        // may differ between runs.
        StringBuilder sb = new StringBuilder();
        for (String key : configMap.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(configMap.get(key));
            sb.append("\n");
        }
        return sb.toString();
    }
}
