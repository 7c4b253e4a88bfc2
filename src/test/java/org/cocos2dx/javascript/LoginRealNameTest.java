/*
 * An unverified account logs in by password and lands on the real-name page, with no game callback
 * yet. Entering a name and ID number marks the account verified on the server, and only then is
 * the game told. The request log must show idVerify succeeding before getInto.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Real-name verification at login, then the entry check before the game is told. */
public class LoginRealNameTest extends LoginRun {

    @Test
    public void anUnverifiedPlayerVerifiesByNameAndIdThenEnters() {
        String xyid = server.addAccount("player02", "secret02");
        launchAgreed();
        loginSdk();
        passwordLogin("player02", "secret02");
        openStarted();
        assertNotNull("real-name page", find("et_input_identity_number"));
        assertFalse(jsHas("window.onLoginSuccess("));

        type("et_input_real_name", "张三");
        type("et_input_identity_number", "110101199001011234");
        click("btn_confirm");
        waitForJs("window.onLoginSuccess(\"" + xyid + "\"");
        assertEquals("1", server.userInfo(xyid).get("verified").getAsString());
        String requests = server.requests().toString();
        // Both indexOf calls search the same joined log text, so a smaller index means the verify
        // request came first.
        assertTrue(requests, requests.indexOf("/ucenter/operate/idVerify -> 200 code=1")
                < requests.indexOf("/ucenter/operate/getInto -> 200 code=1"));
    }
}
