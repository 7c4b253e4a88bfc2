/*
 * Checks guest quick play through to page 4's start game, which logs the guest in and sends
 * onLoginSuccess with the guest's xyid.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;

/** Guest quick play, page 4's start game. */
public class LoginGuestStartTest extends GuestPlay {

    @Test
    public void quickPlayStartGameLogsIn() {
        JsonObject guest = quickPlay();
        click("btn_fast_game_start");
        waitUntil(() -> find("tv_account") != null);
        idleFor(2100);
        waitForJs("window.onLoginSuccess(\"" + guest.get("xyid").getAsString() + "\"");
        // The guest account is recorded on the server with regSource "0".
        assertEquals("0", guest.get("regSource").getAsString());
    }
}
