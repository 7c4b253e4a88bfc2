package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The stand-in's config asks for a newer game version (2; the app is 1): the update
 * dialog opens the download page, and login is refused while the update is forced.
 */
public class UpdateTest extends ProgramRun {

    /** Sets mandatory_update_v2 in the stand-in's config: status 1, game version 2. */
    static void forceUpdate(JsonObject conf, String isTapUpdate) {
        JsonObject update = conf.getAsJsonObject("mandatory_update_v2");
        update.addProperty("status", 1);
        update.addProperty("game_version_code", "2");
        update.addProperty("is_tap_update", isTapUpdate);
        update.addProperty("update_url", "http://127.0.0.1:18080/download/game.apk");
        update.addProperty("update_dec", "发现新版本，请更新后进入游戏");
    }

    @Test
    public void newerVersionOffersDownloadAndRefusesLogin() {
        forceUpdate(server.initConf(), "0");
        launchAgreed();
        waitUntil(() -> { // the dialog is posted 800 ms after the config arrives
            idleFor(100);
            return find("btn_update") != null;
        });
        TextView text = find("tv_update_centent");
        assertEquals("发现新版本，请更新后进入游戏", text.getText().toString());
        click("btn_update");
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:18080/download/game.apk", download.getDataString());

        SDKHelper.loginSdk();
        idleFor(100);
        assertNull("no login page while the update is forced",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
