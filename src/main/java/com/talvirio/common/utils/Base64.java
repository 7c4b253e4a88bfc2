package com.talvirio.common.utils;

/**
 * Standard Base64 alphabet over android.util.Base64: encode gives one line (no line breaks),
 * decode accepts line breaks and padding as the server sends them.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
