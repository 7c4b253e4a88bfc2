package org.cocos2dx.javascript;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/** A forced update whose game version code has dots: the check is skipped and login opens. */
public class UpdateDottedVersionTest extends ProgramRun {

    @Test
    public void aDottedVersionSkipsTheCheck() {
        UpdateTest.forceUpdate(server.initConf(), "0");
        server.initConf().getAsJsonObject("mandatory_update_v2").addProperty("game_version_code", "1.0.5");
        launchAgreed();
        waitUntil(() -> server.requests().toString().contains("/init/v2/sdk/initConf"));
        idleFor(1000);
        assertNull(find("btn_update"));
        loginSdk();
    }
}
