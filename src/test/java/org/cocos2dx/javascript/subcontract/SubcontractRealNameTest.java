/*
 * Runs the login flow itself. An unverified password account is sent to the real-name choice page,
 * and no login callback reaches the JavaScript yet. After the Alipay option is picked, the login
 * callback arrives with the account's id and one verification request is recorded. The server
 * marks the account verified, and its request log shows both the real-name link call and the check
 * call answering code 1.
 */
package org.cocos2dx.javascript.subcontract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talvirio.purchasealipay.RealNameVerifyManager;

import org.cocos2dx.javascript.LoginRun;
import org.junit.Test;
import org.junit.experimental.categories.Category;

/**
 * Sub-package build (ISFASTREALNAME=true): an unverified player at
 * login gets the real-name choice page (22), verifies by Alipay, and the game is told.
 */
@Category(SubcontractBuild.class)
public class SubcontractRealNameTest extends LoginRun {

    @Test
    public void unverifiedPlayerChoosesAlipayThenEnters() {
        RealNameVerifyManager.reset();
        String xyid = server.addAccount("player03", "secret03");
        launchAgreed();
        loginSdk();
        passwordLogin("player03", "secret03");
        openStarted();
        assertNotNull("real-name choice page", find("ll_real_choose_alpverify"));
        // Shows that login is held until verification, not completed first and then followed by
        // the page.
        assertFalse(jsHas("window.onLoginSuccess("));

        click("ll_real_choose_alpverify");
        // The account id is the callback's first quoted argument, which ties the login to this
        // account.
        waitForJs("window.onLoginSuccess(\"" + xyid + "\"");
        assertEquals(1, RealNameVerifyManager.getRequests().size());
        assertEquals("1", server.userInfo(xyid).get("verified").getAsString());
        String requests = server.requests().toString();
        assertTrue(requests, requests.contains("/ucenter/ali/real/link -> 200 code=1"));
        assertTrue(requests, requests.contains("/ucenter/ali/real/check -> 200 code=1"));
    }
}
