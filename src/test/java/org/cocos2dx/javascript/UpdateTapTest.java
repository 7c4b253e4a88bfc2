package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.talvirio.taptapupdata.TapUpdateManager;

import org.junit.Test;

/** With is_tap_update "1" the update button opens TapTap's update page. */
public class UpdateTapTest extends ProgramRun {

    @Test
    public void tapUpdateOpensTapTapPage() {
        UpdateTest.forceUpdate(server.initConf(), "1");
        launchAgreed();
        waitUntil(() -> { // the dialog is posted 800 ms after the config arrives
            idleFor(100);
            return find("btn_update") != null;
        });
        click("btn_update");
        assertEquals("[test_tap_app]", TapUpdateManager.getOpened().toString());
    }
}
