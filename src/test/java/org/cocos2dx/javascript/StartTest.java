package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

/** The first start, the privacy guide and init through the stand-in. */
public class StartTest extends ProgramRun {

    @Test
    public void agreeingToTheGuideInitsThroughTheStandIn() {
        launch();
        assertNotNull("privacy guide shown", find("xt_love_id_button_confirm"));
        assertFalse(jsHas("window.onInitCallBack"));

        click("xt_love_id_button_confirm");
        waitForJs("window.onInitCallBack(true");
        waitUntil(() -> server.requests().toString().contains("initDevices"));
        assertTrue(server.requests().toString().contains("initConf"));
        assertTrue(jsHas("window.onAgreePrivacy(true)"));

        // a later start, consent stored: straight to init, no guide
        int inits = jsCount("window.onInitCallBack(true");
        launch();
        assertNull(find("xt_love_id_button_confirm"));
        // The scripts list still holds the first start's callback, so jsHas would already pass;
        // only a count above the one taken before this launch shows a new init.
        waitUntil(() -> jsCount("window.onInitCallBack(true") > inits);
    }
}
