/*
 * An unpaid purchase is reported as a failure. The cashier opens and is closed without paying, and
 * its result goes back to the game activity. The game then hears onPayFailed carrying the order's
 * parameters and no success, while the server still reports the order's status as 1.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;

/** A purchase left unpaid: closing the cashier reports the failure to the game. */
public class PayUnpaidTest extends ProgramRun {

    @Test
    public void unpaidOrderIsAFailure() {
        server.setVerified(server.addAccount("payer01", "abc12345"));
        loginWithPassword("payer01", "abc12345");
        AppActivity game = (AppActivity) SDKHelper.GetAppActivity();

        purchase("cp-1", "6.00", "p6");
        waitUntil(this::cashierStarted);
        String orderNo = server.lastOrderNo();
        Activity cashier = openStarted();

        click("btn_webview_close");
        // Hands the closed cashier's result to the game activity, which is what triggers the
        // outcome callback.
        returnResult(cashier, game);
        waitForJs("window.onPayFailed(\"XHHDPayParams{cpOrderId='cp-1'");
        assertFalse(jsHas("window.onPaySuccess"));
        assertEquals("1", server.orderStatus(orderNo));
    }
}
