package com.talvirio.common.utils;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null or "" counts as empty (same as TextUtils.isEmpty).
     */
    public static boolean isStringEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * null becomes "", so the field is still serialized (Gson drops null fields) and signed.
     */
    public static String getStringParameter(String str) {
        return str == null ? "" : str;
    }

    /**
     * Joins the parts in order; a null part is appended as "null", as StringBuilder does.
     */
    public static String splicingStr(String... strs) {
        StringBuilder sb = new StringBuilder();
        if (strs != null) {
            for (String s : strs) {
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
