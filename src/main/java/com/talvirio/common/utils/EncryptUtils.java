/*
 * Both sign entry points copy their entries into a TreeMap so the string is built in key order.
 * sign then drops "sign", joins the rest and hashes it with md5. For example, {b=2, a=1, sign=x}
 * with appKey K hashes the text "a=1&b=2K".
 */
package com.talvirio.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * MD5 and request signatures. A sign is md5 of the entries other than "sign", sorted by key,
 * written "k=v" and joined by "&", with the app key appended (the scheme ActivationCodeTask
 * writes out).
 */
public class EncryptUtils {

    private static final String SIGN_KEY = "sign";

    /**
     * MD5 as 32 lower-case hex digits of the UTF-8 bytes.
     */
    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xFF makes each byte 0..255 before formatting, and %02x pads to two
                // digits. A byte 10 prints as "0a" and -1 prints as "ff".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null str throws inside the try as well, so it also ends up here and returns "".
            XHHDLogger.getInstance().e("md5 fail: " + e);
            return "";
        }
    }

    public static String getParamsSign(Map<String, String> params, String appKey) {
        // TreeMap uses String natural order, comparing char codes, so upper-case keys sort before
        // lower-case ones. A null key throws NullPointerException.
        TreeMap<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        return sign(sorted, appKey);
    }

    public static String getJsonSign(JSONObject json, String appKey) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt keeps nested objects and arrays as they are, and they enter the string
                // through their toString.
                sorted.put(key, json.opt(key));
            }
        }
        return sign(sorted, appKey);
    }

    private static String sign(TreeMap<String, Object> sorted, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (SIGN_KEY.equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            // A null value, or a JSON null, is appended as the text "null"; a null appKey below is
            // appended the same way.
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return md5(sb.toString() + appKey);
    }
}
