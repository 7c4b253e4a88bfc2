package org.cocos2dx.javascript.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;

/**
 * Pay pattern 1 (the settings' YSDK_PAY_PATTERN): YSDK recharge; a paid one is
 * verified at the back end (PayVerifyTask), then the order's status is queried.
 */
public class YsdkRechargeTest extends YsdkRun {

    @Test
    public void unpaidRechargeFailsAndPaidOneSucceeds() {
        launchAgreed();
        loginWithQQ();

        String unpaid = buy("cp-1");
        waitForJs("window.onPayFailed(");
        assertTrue(YSDKApi.getCalls().toString(), YSDKApi.getCalls().contains("recharge 1 60 " + unpaid));
        assertEquals("1", server.orderStatus(unpaid));
        assertFalse(jsHas("window.onPaySuccess("));

        pause(5100);    // XPay takes one pay per 5 s (wall clock)
        YSDKApi.setPayPaid(true);
        String paid = buy("cp-2");
        server.markPaid(paid);
        waitForJs("window.onPaySuccess(\"cp-2\")");
        assertTrue(server.requests().toString(), server.requests().contains("POST /merge/ysdk/payVerify -> 200 code=1"));
    }
}
