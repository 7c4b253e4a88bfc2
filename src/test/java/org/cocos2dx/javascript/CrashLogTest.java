/*
 * Checks that the game's crash log reaches the crash-report module as a caught exception.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import com.talvirio.bugly.CrashManager;

import org.junit.Test;

/** The game's crash log reaches the crash-report module. */
public class CrashLogTest extends ProgramRun {

    @Test
    public void buglyLogReachesTheCrashModule() {
        launchAgreed();
        SDKHelper.buglyLog("lua error: nil value");
        // The recorded call wraps the text in a java.lang.Throwable; on failure the assertion
        // prints every call made so far.
        assertTrue(CrashManager.getCalls().toString(),
                CrashManager.getCalls().contains("postCatchedException java.lang.Throwable: lua error: nil value"));
    }
}
