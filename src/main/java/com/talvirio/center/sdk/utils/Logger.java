package com.talvirio.center.sdk.utils;

import com.talvirio.common.utils.XHHDLogger;

/**
 * Static logging front for the account centre; every call goes to XHHDLogger, so it prints only
 * when XHHDLogger's switch is on.
 */
public class Logger {

    public static void d(String msg) {
        XHHDLogger.getInstance().d(msg);
    }

    public static void i(String msg) {
        XHHDLogger.getInstance().i(msg);
    }

    public static void e(String msg) {
        XHHDLogger.getInstance().e(msg);
    }
}
