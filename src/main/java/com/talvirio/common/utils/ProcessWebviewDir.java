package com.talvirio.common.utils;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Process name and the per-process WebView data directory (API 28 forbids sharing it between
 * processes).
 */
public class ProcessWebviewDir {

    /**
     * The current process name (equals the package name in the main process): Application's
     * own answer on API 28+, else ActivityThread's, else /proc/self/cmdline.
     */
    public static String getCurrentName() {
        String name = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                name = Application.getProcessName();
            }
            if (TextUtils.isEmpty(name)) {
                Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName");
                method.setAccessible(true);
                name = (String) method.invoke(null);
            }
        } catch (Throwable e) {
            XHHDLogger.getInstance().e("getCurrentName: " + e);
        }
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        return name;
    }

    /**
     * On API 28+, a process other than the main one gets its own WebView data directory suffix.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static void handleWebviewDir(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            String processName = getCurrentName();
            if (!TextUtils.isEmpty(processName) && !context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("handleWebviewDir: " + e);
        }
    }

    private static String readCmdline() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            while (end < len && buf[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buf, 0, end, StandardCharsets.UTF_8).trim() : null;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
