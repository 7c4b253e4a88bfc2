package org.cocos2dx.javascript.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;

/**
 * Pay pattern 2: YSDK buyGoods; a paid one goes
 * straight to the query of the order's status. The settings file names pattern 1; this test sets 2
 * before the start, as a game built for pattern 2 has it.
 */
public class YsdkBuyGoodsTest extends YsdkRun {

    @Test
    public void unpaidPurchaseFailsAndPaidOneSucceeds() {
        ApiCenterFuse.getInstance().getSdkParams().put("YSDK_PAY_PATTERN", "2");
        launchAgreed();
        loginWithQQ();

        String unpaid = buy("cp-1");
        waitForJs("window.onPayFailed(");
        assertTrue(YSDKApi.getCalls().toString(), YSDKApi.getCalls().contains("buyGoods 1 p6 60 " + unpaid));
        assertEquals("1", server.orderStatus(unpaid));
        assertFalse(jsHas("window.onPaySuccess("));

        pause(5100);    // XPay takes one pay per 5 s (wall clock)
        YSDKApi.setPayPaid(true);
        String paid = buy("cp-2");
        server.markPaid(paid);
        waitForJs("window.onPaySuccess(\"cp-2\")");
        assertFalse(server.requests().toString().contains("payVerify"));
    }
}
