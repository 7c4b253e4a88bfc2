/*
 * Turns attribution on in the init config's gravity_config, logs in, and checks that the
 * attribution SDK was started with the build's key. It then buys for 2.10 and completes the
 * cashier: the order is marked paid on the server, the web view is closed, and the result is
 * returned to the game. The recorded c0 call must carry the amount in cents, CNY and the server's
 * order number.
 */
package org.cocos2dx.javascript.subcontract;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ProgramRun;
import org.cocos2dx.javascript.SDKHelper;
import org.junit.Test;
import org.junit.experimental.categories.Category;

import java.util.List;

import cn.belnoro.android.m;

/**
 * Sub-package build (yinli_key set, attribution on in the back end's config): a paid
 * purchase's success goes to the attribution SDK with the amount in cents.
 */
@Category(SubcontractBuild.class)
public class SubcontractPayAttributionTest extends ProgramRun {

    @Test
    public void paidPurchaseReachesTheAttributionInCents() {
        JsonObject gravity = server.initConf().getAsJsonObject("gravity_config");
        gravity.addProperty("open_status", "1");
        gravity.addProperty("and_yanlian_open", "1");
        loginPlayer();
        AppActivity game = (AppActivity) SDKHelper.GetAppActivity();
        assertTrue(m.getCalls().toString(), m.getCalls().contains("O test_yinli_key"));

        purchase("cp-1", "2.10", "p2");
        waitUntil(this::cashierStarted);
        String orderNo = server.lastOrderNo();
        Activity cashier = openStarted();
        // The order is paid on the server before the web view is closed, so the result the game
        // reads after returning is a success.
        server.markPaid(orderNo);
        click("btn_webview_close");
        returnResult(cashier, game);
        waitForJs("window.onPaySuccess(\"cp-1\")");
        List<String> calls = m.getCalls();
        // For example, "2.10" becomes 210 cents. The trailing space ends the prefix match before
        // the reason, the pay method and the random trace id.
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("c0 210 CNY " + orderNo + " ")));
    }
}
