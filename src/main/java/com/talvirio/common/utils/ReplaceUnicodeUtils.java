package com.talvirio.common.utils;

/**
 * Cleans a settings key or value: turns literal "\\uXXXX" escapes into their characters and drops
 * byte-order marks and zero-width characters. Plain text comes back unchanged.
 */
public class ReplaceUnicodeUtils {

    public static String replaceAll(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2)) {
                c = (char) Integer.parseInt(str.substring(i + 2, i + 6), 16);
                i += 6;
            } else {
                i++;
            }
            if (c != '\uFEFF' && c != '\u200B' && c != '\u200C' && c != '\u200D') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String str, int start) {
        if (start + 4 > str.length()) {
            return false;
        }
        for (int i = start; i < start + 4; i++) {
            if (Character.digit(str.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
