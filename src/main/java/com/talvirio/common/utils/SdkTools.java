/*
 * Reads app configuration from several sources: plain-text and properties files in assets,
 * manifest meta-data, a channel marker stored as a META-INF entry in the installed APK, and a
 * channel map from WalleChannelReader. Each reader catches its own exceptions and logs them
 * through XHHDLogger. Instead of throwing, it returns null, or an empty string in getChannelStr.
 * bundleToString renders a Bundle as text, one key per line.
 */
package com.talvirio.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvirio.common.utils.readerchannel.WalleChannelReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SdkTools {
    /**
     * 从配置文件中读取配置
     *
     * @param context 上下文
     * @param name    文件名
     * @return 文件内容
     */
    public static String getAssetConfigs(Context context, String name) {
        // Both readers are declared outside the try, so the finally block can close whichever was
        // opened even when open or readLine fails.
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8);
            bufReader = new BufferedReader(inputReader);
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                // readLine drops line terminators and none are added back, so a file with lines
                // "a" and "b" returns "ab".
                result.append(line);
            }
            return result.toString();
        } catch (Exception e) {
            // Every caught exception in this class is logged with the same 4086 tag and level 4,
            // and the method then returns null.
            XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
                }
            }
        }
        return null;
    }

    /**
     * 从配置文件中读取配置
     *
     * @param context  上下文
     * @param propFile 文件名
     * @return 文件内容
     */
    public static Map<String, String> getAssetPropConfig(Context context, String propFile) {
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(context.getAssets().open(propFile), StandardCharsets.UTF_8);
            bufReader = new BufferedReader(inputReader);
            Properties pro = new Properties();
            // Loading from a Reader keeps the UTF-8 decoding chosen above, unlike the InputStream
            // overload, which reads ISO-8859-1.
            pro.load(bufReader);
            Map<String, String> result = new HashMap<String, String>();
            for (Object item : pro.stringPropertyNames()) {
                // Keys and values pass through ReplaceUnicodeUtils after trimming. Two raw keys
                // that become equal keep only the first one seen. Because stringPropertyNames has
                // no fixed order, which of them survives is not defined.
                String key = ReplaceUnicodeUtils.replaceAll(item.toString().trim());// 去掉首尾空白
                String val = ReplaceUnicodeUtils.replaceAll(pro.getProperty(item.toString()).trim());// 去掉首尾空白
                if (!result.containsKey(key)) {
                    result.put(key, val);
                }
            }
            return result;
        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
                }
            }
        }
        return null;
    }

    public static String getMetaData(Context ctx, String key) {
        ApplicationInfo appInfo;
        try {

            appInfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            // The value is turned into text by concatenation, so an integer entry 5 returns "5". A
            // missing key is logged at level 2 and, like any exception, gives null.
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
                return "" + appInfo.metaData.get(key);
            } else {
                XHHDLogger.getInstance().setTesting(4086, 2, "The meta-data key is not exists." + key);
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
        }
        return null;
    }

    // 通过读取apk中的META-INF文件特征来判断具体的逻辑渠道号（多渠道操作）
    public static String getLogicChannel(Context context, String channelKey) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // sourceDir is the path of the installed APK, which is opened below as a zip archive.
        String apk = appInfo.sourceDir;
        String ret = null;
        // Only entries under META-INF/ can match, and the first entry in zip order whose name
        // starts with this prefix wins.
        channelKey = "META-INF/" + channelKey;// 渠道文件名前缀
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apk);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(channelKey)) {
                    ret = entryName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(ret)) {
                // Example: entry "META-INF/ch_abc_1" splits into "META-INF/ch", "abc" and "1".
                // Skipping the first part plus one underscore gives "abc_1", so later underscores
                // stay in the channel. A name with no text after its first underscore splits into
                // one part and falls through to null.
                String[] split = ret.split("_");
                if (split != null && split.length >= 2) {
                    return ret.substring(split[0].length() + 1);// 获取渠道号，即第一个下划线之后的部分
                }
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
        } finally {
            // The zip is closed here on every path, including the early return from the substring.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (Exception e) {
                    XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
                }
            }
        }
        return null;
    }

    public static String getChannelStr(Context context) {
        String s = "";
        try {
            // s stays "" only when the map is null or reading throws. A map without the
            // "xyxhchannel" key sets s to null.
            Map<String, String> map = WalleChannelReader.getChannelInfoMap(context);
            if (map != null) {
                s = map.get("xyxhchannel");
            }
            XHHDLogger.getInstance().e("getChannelS channel : " + s);
        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, 4, "getChannelS-------------------->>>>>>>>" + e.toString());
        }
        return s;
    }

    public static String bundleToString(Bundle bundle){
        if (bundle == null){
            // A null bundle returns the four-letter text "null", not a null reference.
            return "null";
        }
        StringBuilder sb = new StringBuilder();

        for (String key: bundle.keySet()){
            // Each entry becomes key=>value plus a newline. append(Object) goes through
            // String.valueOf, so a null value prints as "null".
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }
}
