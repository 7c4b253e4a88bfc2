package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * An order the stand-in answers as already delivered (deliver 1, paid from coins)
 * and one with neither URL nor extension (a test account): no cashier page, the status is queried
 * at once and the game hears of the success.
 */
public class PayAtOnceTest extends ProgramRun {

    @Test
    public void deliveredAndTestAccountOrdersAreQueriedAtOnce() {
        String xyid = server.addAccount("payer02", "abc12345");
        server.setVerified(xyid);
        server.setCoins(xyid, 6);
        loginWithPassword("payer02", "abc12345");

        purchase("cp-1", "6.00", "p6");
        waitForJs("window.onPaySuccess(\"cp-1\")");
        assertEquals("已使用喵币抵扣6.00元", ShadowToast.getTextOfLatestToast());

        server.setTestAccount(xyid);
        purchase("cp-2", "6.00", "p6");
        waitForJs("window.onPaySuccess(\"cp-2\")");

        assertFalse(cashierStarted());
        assertFalse(jsHas("window.onPayFailed"));
        assertEquals(2, Collections.frequency(server.requests(), "POST /merge/status -> 200 code=1"));
    }
}
