/*
 * A paid purchase reaches the game as a success. The cashier page loads the order's doPay URL on
 * the local server, and no status query happens while it is open. The test marks the order paid,
 * closes the cashier and hands its result to the game activity. The game then hears onPaySuccess
 * for the order and no failure.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;

/** A purchase whose order the stand-in marks paid reaches the game as a success. */
public class PayPaidTest extends ProgramRun {

    @Test
    public void paidOrderReachesTheGame() {
        server.setVerified(server.addAccount("payer01", "abc12345"));
        loginWithPassword("payer01", "abc12345");
        AppActivity game = (AppActivity) SDKHelper.GetAppActivity();

        purchase("cp-1", "6.00", "p6");
        waitUntil(this::cashierStarted);
        String orderNo = server.lastOrderNo();
        Activity cashier = openStarted();
        assertEquals("http://127.0.0.1:18080/merge/doPay/" + orderNo,
                shadowOf((WebView) find("wv_webview")).getLastLoadedUrl());
        assertFalse(server.requests().toString().contains("/merge/status"));

        server.markPaid(orderNo);
        click("btn_webview_close");
        returnResult(cashier, game);
        waitForJs("window.onPaySuccess(\"cp-1\")");
        assertFalse(jsHas("window.onPayFailed"));
    }
}
