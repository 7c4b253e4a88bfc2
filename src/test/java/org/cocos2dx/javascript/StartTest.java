package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

/** Issue 7: the first start, the privacy guide and init through the stand-in. */
public class StartTest extends ProgramRun {

    @Test
    public void agreeingToTheGuideInitsThroughTheStandIn() {
        launch();
        assertNotNull("privacy guide shown", find("xt_love_id_button_confirm"));
        assertFalse(jsHas("window.onInitCallBack"));

        click("xt_love_id_button_confirm");
        waitForJs("window.onInitCallBack(true");
        assertTrue(server.requests().toString(), server.requests().toString().contains("initConf"));
        assertTrue(server.requests().toString().contains("initDevices"));
        assertTrue(jsHas("window.onAgreePrivacy(true)"));

        // a later start, consent stored: straight to init, no guide
        int inits = count("window.onInitCallBack(true");
        launch();
        assertNull(find("xt_love_id_button_confirm"));
        waitUntil(() -> count("window.onInitCallBack(true") > inits);
    }

    @Test
    public void exitingFromTheGuideQuitsWithoutInit() {
        AppActivity activity = launch();
        click("xt_love_id_button_cancel");
        TextView exit = find("xt_love_id_button_cancel");
        assertNotNull(exit);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.performClick();
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
        assertTrue(jsHas("window.onAgreePrivacy(false)"));
        assertFalse(jsHas("window.onInitCallBack"));
    }

    private int count(String prefix) {
        int n = 0;
        for (String script : js()) {
            if (script.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }
}
