package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * After login the online time goes to the stand-in every configured minutes
 * (online_report_time 5, the URL from the setting online_report_url); signing out stops it.
 * Robolectric's clock stands in for the minutes.
 */
public class OnlineTimeTest extends ProgramRun {

    @Test
    public void reportsEveryFiveMinutesUntilSignOut() {
        String xyid = loginPlayer();
        idleFor(4 * 60 * 1000);
        assertEquals(0, reports(xyid));
        idleFor(60 * 1000 + 100);
        waitUntil(() -> reports(xyid) == 1);
        pause(500); // the task reschedules once its request has returned (on its own thread)
        idleFor(5 * 60 * 1000);
        waitUntil(() -> reports(xyid) == 2);

        SDKHelper.switchLogin();
        waitForJs("window.onSignOutSuccess()");
        idleFor(11 * 60 * 1000);
        pause(500);
        assertEquals(2, reports(xyid));
        assertEquals(2, server.userInfo(xyid).get("onlineReports").getAsInt()); // the player's reports
    }

    private int reports(String xyid) {
        int n = 0;
        for (String request : server.requests()) {
            if (request.startsWith("POST /online/v3/report -> 200")) {
                n++;
            }
        }
        return n;
    }
}
