/*
 * Reads typed values out of a string store: each public getter fetches the raw text with getParam,
 * which asks SharePrefTool.getString for the named file, then parses it. On null or any exception
 * the getter falls back to the caller's default. A value counts as missing when the context is
 * null, a name is empty, the file's stored version differs from the one asked for, the node is
 * absent, or it holds the "--" marker. Values are expected in the text form that SharePrefSet
 * writes with String.valueOf.
 */
package com.talvirio.common.utils.sp;

import android.content.Context;
import android.text.TextUtils;

/**
 * @category 使用SharedPreferences 进行存取数据 ,用法与访问系统默认方法相似
 *           多做了一层把关，如果用的上请用之，无法找到的情况下，使用默认值
 *          
 */
public class SharePrefGet {

    public static int getIntParam(Context context, String spFileName,
            String nodeName, int defValue, int version) {
        // Parsing is strict: "42" gives 42, while "2.0" written by a double setter or
        // "99999999999" beyond int range throws, and defValue comes back.
        int result = defValue;
        try {
            final String tem = SharePrefGet.getParam(context, spFileName,
                    nodeName, version);
            if (tem != null) {
                result = Integer.parseInt(tem);
            }
        } catch (Exception e) {
            result = defValue;
        }
        return result;
    }

    public static long getLongParam(Context context, String spFileName,
            String nodeName, long defVal, int version) {
        long result = defVal;
        try {
            final String tem = SharePrefGet.getParam(context, spFileName,
                    nodeName, version);
            if (tem != null) {
                // Overflow works the same way: a stored "9999999999999999999" exceeds long range
                // and yields defVal.
                result = Long.parseLong(tem);
            }
        } catch (NumberFormatException e) {
            result = defVal;
        } catch (Exception e) {
            result = defVal;
        }
        return result;

    }

    public static char getCharParam(Context context, String spFileName,
            String nodeName, char defVal, int version) {
        char result = defVal;
        try {
            final String tem = SharePrefGet.getParam(context, spFileName,
                    nodeName, version);
            if (tem != null) {
                // Only the first character is kept, so "abc" gives 'a'; a stored empty string
                // makes charAt(0) throw, and the default comes back.
                result = tem.charAt(0);
            }
        } catch (Exception e) {
            result = defVal;
        }
        return result;
    }

    public static float getFloatParam(Context context,
            String spFileName, String nodeName, float defVal, int version) {
        float result = defVal;
        try {
            final String tem = SharePrefGet.getParam(context, spFileName,
                    nodeName, version);
            if (tem != null) {
                result = Float.parseFloat(tem);
            }
        } catch (NumberFormatException e) {
            result = defVal;
        } catch (Exception e) {
            result = defVal;
        }
        return result;
    }

    public static double getDoubleParam(Context context,
            String spFileName, String nodeName, double defVal, int version) {
        double result = defVal;
        try {
            final String tem = SharePrefGet.getParam(context, spFileName,
                    nodeName, version);
            if (tem != null) {
                result = Double.parseDouble(tem);
            }
        } catch (NumberFormatException e) {
            result = defVal;
        } catch (Exception e) {
            result = defVal;
        }
        return result;
    }

    public static boolean getBoolParam(Context context,
            String spFileName, String nodeName, boolean defVal, int version) {
        boolean result = defVal;
        try {
            final String tem = SharePrefGet.getParam(context, spFileName,
                    nodeName, version);
            if (tem != null) {
                // Only "true" and "1" read as true. Any other present value, such as "yes" or "0",
                // returns false at once rather than defVal, so the default applies only when
                // nothing usable is stored.
                if (("true".equals(tem)) || ("1".equals(tem))) {
                    result = true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            result = defVal;
        }
        return result;
    }

    public static String getStringParam(Context context,
            String spFileName, String nodeName, String defVal, int version) {
        String result;
        try {
            result = SharePrefGet.getParam(context, spFileName, nodeName,
                    version);
            // A null here covers every "not stored" case from getParam, including a version
            // mismatch and the "--" marker, so defVal is returned for all of them.
            if (result == null) {
                result = defVal;
            }
        } catch (Exception e) {
            return defVal;
        }
        return result;
    }

    /**
     * 取节点的字符串值 , 核心
     * 
     * @param context ：上下文
     * @param spFileName ： 指定要保存到的配置文件名称
     * @param nodeName :节点的名称
     * @param version : 保存文档的版本号，采用数字保存
     * @return 默认返回null
     */
    private synchronized static String getParam(Context context,
            String spFileName, String nodeName, int version) {
        String result = null;
        // Locks SharePrefGet.class. The result stays null for a null context or an empty name,
        // without touching any file.
        if ((context != null) && (!TextUtils.isEmpty(spFileName))
                && (!TextUtils.isEmpty(nodeName))) {
            // Goes through the shared per-file instance, so readers and writers of one file name
            // use the same SharedPreferences object.
            result = SharePrefTool.getInstance(context, spFileName).getString(
                    nodeName, version);

        }
        return result;
    }

}
