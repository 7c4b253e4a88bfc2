/*
 * Writes typed values by turning each into text with String.valueOf and handing it to setParam,
 * which stores it together with the version number through the per-file SharePrefTool. The text
 * forms match what SharePrefGet parses back: true becomes "true", 1.5f becomes "1.5" and 7L
 * becomes "7".
 */
package com.talvirio.common.utils.sp;

import android.content.Context;

import com.talvirio.common.utils.StringUtil;

/**
 * @category 使用SharedPreferences 进行存取数据 ,用法与系统默认方法相似
 * 
 */
public class SharePrefSet
{

    public SharePrefSet()
    {

    }

    public static void setIntParam(Context context, String spFileName,
            String nodeName, int nodeValue, int version)
    {
        SharePrefSet.setParam(context, spFileName, nodeName,
                String.valueOf(nodeValue), version);
    }

    public static void setDoubleParam(Context context,
            String spFileName, String nodeName, double nodeValue, int version)
    {
        SharePrefSet.setParam(context, spFileName, nodeName,
                String.valueOf(nodeValue), version);
    }

    public static void setStringParam(Context context,
            String spFileName, String nodeName, String nodeValue, int version)
    {
        SharePrefSet.setParam(context, spFileName, nodeName, nodeValue, version);
    }

    public static void setBoolParam(Context context, String spFileName,
            String nodeName, boolean nodeValue, int version)
    {
        SharePrefSet.setParam(context, spFileName, nodeName,
                String.valueOf(nodeValue), version);
    }

    public static void setFloatParam(Context context,
            String spFileName, String nodeName, float nodeValue, int version)
    {
        SharePrefSet.setParam(context, spFileName, nodeName,
                String.valueOf(nodeValue), version);
    }

    public static void setCharParam(Context context, String spFileName,
            String nodeName, char nodeValue, int version)
    {
        SharePrefSet.setParam(context, spFileName, nodeName,
                String.valueOf(nodeValue), version);
    }

    public static void setLongParam(Context context, String spFileName,
            String nodeName, long nodeValue, int version)
    {
        SharePrefSet.setParam(context, spFileName, nodeName,
                String.valueOf(nodeValue), version);
    }

    /**
     * Writes the "--" marker instead of deleting, so later reads through SharePrefGet treat the
     * node as absent; storing "--" with setStringParam has the same effect.
     */
    public static void clearNode(Context context, String spFileName,
            String nodeName, int version)
    {
        SharePrefSet.setParam(context, spFileName, nodeName,
                SharePrefConfig.DEF_VAR, version);
    }

    /**
     * 保存字符串的键值对，核心方法
     * 
     * @param context
     * @param spFileName
     * @param nodeName
     * @param nodeValue
     * @param version
     */
    private synchronized static void setParam(Context context,
            String spFileName, String nodeName, String nodeValue, int version)
    {
        // Bad input is dropped with no signal: a null context, an empty file or node name, or a
        // null value leaves the file unchanged.
        if (context == null || StringUtil.isStringEmpty(spFileName)
                || StringUtil.isStringEmpty(nodeName) || nodeValue == null)
        {
            return;
        }
        try
        {
            // The version travels as text, so 1 becomes "1", and is written to the file-wide "id"
            // key; each write therefore resets the version for all nodes in that file. Failures
            // inside the store are swallowed.
            SharePrefTool.getInstance(context, spFileName).putNodeToPre(
                    nodeName, nodeValue, "" + version);
        }
        catch (Exception e)
        {
        }
    }

}
