/*
 * Gives the module's default store short forms that forward to SharePrefSet, SharePrefGet and
 * SharePrefTool, with the file name "Tomato_game_data" and version 1 fixed from SharePrefConfig.
 * Each write made here stores "id" as "1". Values written this way read back only while nothing
 * writes another version to the same file.
 */
package com.talvirio.common.utils.sp;

import android.content.Context;

/**
 * @category 模块默认配置文件的便捷存取入口
 * 
 */
public class SharedPrefUtil {
    /**
     * 清除节点，使该节点值值为null
     * 
     * @param context
     * @param nodeName
     */
    public static void clearNode(Context context, String nodeName) {
        // Every method here targets SP_FILE_NAME at SP_VERSION. clearNode stores "--" rather than
        // deleting, so getters return their default while the key stays.
        SharePrefSet.clearNode(context, SharePrefConfig.SP_FILE_NAME, nodeName,
                SharePrefConfig.SP_VERSION);
    }

    /**
     * For example, setIntParam(ctx, "score", 5) stores "score"="5" and "id"="1" in one commit.
     */
    public static void setIntParam(Context context, String nodeName,
            int nodeValue) {
        SharePrefSet.setIntParam(context, SharePrefConfig.SP_FILE_NAME,
                nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static void setDoubleParam(Context context, String nodeName,
            double nodeValue) {
        SharePrefSet.setDoubleParam(context, SharePrefConfig.SP_FILE_NAME,
                nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static void setStringParam(Context context, String nodeName,
            String nodeValue) {
        SharePrefSet.setStringParam(context, SharePrefConfig.SP_FILE_NAME,
                nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static void setBoolParam(Context context, String nodeName,
            boolean nodeValue) {
        SharePrefSet.setBoolParam(context, SharePrefConfig.SP_FILE_NAME,
                nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    /**
     * The float is kept as its text form, so 0.1f is stored as "0.1".
     */
    public static void setFloatParam(Context context, String nodeName,
            float nodeValue) {
        SharePrefSet.setFloatParam(context, SharePrefConfig.SP_FILE_NAME,
                nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static void setLongParam(Context context, String nodeName,
            long nodeValue) {
        SharePrefSet.setLongParam(context, SharePrefConfig.SP_FILE_NAME,
                nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    /**
     * The third argument is the fallback, not a value to store: after the write above,
     * getIntParam(ctx, "score", 0) returns 5, and it returns 0 once the node is cleared, removed
     * or never written.
     */
    public static int getIntParam(Context context, String nodeName,
            int nodeValue) {
        return SharePrefGet.getIntParam(context, SharePrefConfig.SP_FILE_NAME,
                nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static long getLongParam(Context context, String nodeName,
            long nodeValue) {
        return SharePrefGet.getLongParam(context, SharePrefConfig.SP_FILE_NAME,
                nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    /**
     * Any stored decimal text parses here; a value written by setDoubleParam, such as "0.1", comes
     * back as the nearest float.
     */
    public static float getFloatParam(Context context, String nodeName,
            float nodeValue) {
        return SharePrefGet.getFloatParam(context, SharePrefConfig.SP_FILE_NAME,
                nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    public static double getDoubleParam(Context context, String nodeName,
            double nodeValue) {
        return SharePrefGet.getDoubleParam(context,
                SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue,
                SharePrefConfig.SP_VERSION);
    }

    /**
     * Reads back what setBoolParam stored: "true" gives true, and "false" gives false even when
     * nodeValue is true.
     */
    public static boolean getBoolParam(Context context, String nodeName,
            boolean nodeValue) {
        return SharePrefGet.getBoolParam(context, SharePrefConfig.SP_FILE_NAME,
                nodeName, nodeValue, SharePrefConfig.SP_VERSION);
    }

    /**
     * Returns nodeValue, which may itself be null, when the node holds "--" or is missing.
     */
    public static String getStringParam(Context context, String nodeName,
            String nodeValue) {
        return SharePrefGet.getStringParam(context,
                SharePrefConfig.SP_FILE_NAME, nodeName, nodeValue,
                SharePrefConfig.SP_VERSION);
    }

    /**
     * 删除指定键值
     * 
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        // Deletes the key outright and leaves "id" untouched; later getters return their fallback
        // just as they do after clearNode.
        SharePrefTool.getInstance(context, SharePrefConfig.SP_FILE_NAME).remove(
                key);
    }

}
