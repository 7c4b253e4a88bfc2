/*
 * Launches without consent and taps cancel on the guide. It then finds the view now shown under
 * the same id name and clicks it through exitBy, which turns System.exit into a returned status.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

/** Exiting from the privacy guide quits without init (a fresh process of its own). */
public class StartExitTest extends ProgramRun {

    @Test
    public void exitingFromTheGuideQuitsWithoutInit() {
        AppActivity activity = launch();
        click("xt_love_id_button_cancel");
        // find returns the newest shown view with this id, which after the first tap is the exit
        // button.
        TextView exit = find("xt_love_id_button_cancel");
        assertNotNull(exit);
        assertEquals("exit 0", exitBy(exit::performClick));
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(jsHas("window.onSureQuitResult()"));
        assertFalse(jsHas("window.onInitCallBack"));
    }
}
