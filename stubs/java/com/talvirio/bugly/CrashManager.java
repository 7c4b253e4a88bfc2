/*
 * Stand-in for the optional crash-report module (com.talvirio.bugly.CrashManager, called by name
 * through reflection by BuglyHelper, a new instance each call) and the Bugly SDK behind it. A crash
 * service, not rebuilt: nothing is sent; each call is recorded in a list shared by all instances.
 * Test hook: getCalls.
 */
package com.talvirio.bugly;

import android.app.Application;

import com.talvirio.common.utils.XHHDLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashManager {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public void initBugly(Application application, String appId, String versionName, String channel, boolean isDebug) {
        record("initBugly " + appId + " " + versionName + " " + channel + " " + isDebug);
    }

    public void setUserId(String userId) {
        record("setUserId " + userId);
    }

    public void postCatchedException(Throwable e) {
        record("postCatchedException " + e);
    }

    /** Every call so far, in order ("initBugly <app id> <version> <channel> false", ...). */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    private static void record(String call) {
        calls.add(call);
        XHHDLogger.getInstance().d("crash report: " + call);
    }
}
