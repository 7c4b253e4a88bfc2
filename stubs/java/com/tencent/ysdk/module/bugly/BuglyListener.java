/*
 * Stand-in for Tencent YSDK's crash-report hook (com.tencent.ysdk.module.bugly.BuglyListener), as
 * YSDKBuglyCallback implements it: extra text and data attached to a crash report.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
