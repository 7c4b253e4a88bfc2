package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Guest quick play (page 2 → page 4), and sending that account to a phone (page 8). */
public class LoginGuestTest extends GuestPlay {

    @Test
    public void quickPlayThenSendToPhone() {
        JsonObject guest = quickPlay();
        click("btn_send_account_reach_mobile");
        openStarted();
        type("et_send_mobile_phone_number", "13900001111");
        clickIn("et_send_mobile_verification_code", "btn_global_verification_code");
        waitUntil(() -> server.lastSmsCode("13900001111") != null);
        ShadowToast.reset();
        type("et_send_mobile_verification_code", server.lastSmsCode("13900001111")); // 6 digits submit
        waitUntil(() -> "发送短信成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您的账号：" + guest.get("account").getAsString() + "，密码：" + guest.get("password").getAsString(),
                server.lastSms("13900001111"));
        assertEquals("13900001111", server.userInfo(guest.get("xyid").getAsString()).get("intactMobile").getAsString());
        waitUntil(() -> find("tv_account") != null);
        idleFor(2100);
        waitForJs("window.onLoginSuccess(\"" + guest.get("xyid").getAsString() + "\"");
    }
}

/** Quick play up to page 4 (shared by the two guest tests, each in its own process). */
abstract class GuestPlay extends ProgramRun {

    /** Page 2's quick play up to page 4, which shows the new guest account; returns its account. */
    protected JsonObject quickPlay() {
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0); // no real-name gate
        launchAgreed();
        loginSdk();
        click("btn_mobile_login_account_login");
        openStarted();
        click("cb_base_agreement");
        click("btn_account_login_fast_game");
        openStarted();
        String account = ((TextView) find("tv_fast_game_account")).getText().toString();
        JsonObject guest = null;
        for (String key : account.split("[^0-9A-Za-z_]+")) {
            if (!key.isEmpty() && server.userInfo(key) != null) {
                guest = server.userInfo(key);
            }
        }
        assertTrue("page 4 shows the guest account: " + account, guest != null);
        assertTrue(((TextView) find("tv_fast_game_password")).getText().toString().contains(guest.get("password").getAsString()));
        assertTrue("no login before start game", !jsHas("window.onLoginSuccess"));
        return guest;
    }
}
