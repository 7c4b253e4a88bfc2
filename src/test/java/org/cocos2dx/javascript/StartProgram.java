package org.cocos2dx.javascript;

import org.junit.Test;

/**
 * The start command (see README): the back-end stand-in, then the app under Robolectric
 * (XhhdApplication, then AppActivity), the player agreeing to the privacy guide; prints what the
 * game's JavaScript receives.
 */
public class StartProgram extends ProgramRun {

    @Test
    public void run() {
        launchAgreed();
        waitUntil(() -> server.requests().toString().contains("initDevices"));
        System.out.println("== the game's JavaScript received:");
        for (String script : js()) {
            System.out.println(script);
        }
    }
}
