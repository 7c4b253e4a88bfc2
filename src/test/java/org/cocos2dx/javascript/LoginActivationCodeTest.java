package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The activation-code gate after the merge login when the config turns it on: it stays in force,
 * the stand-in refuses every code and the game is not told of the login.
 */
public class LoginActivationCodeTest extends LoginRun {

    @Test
    public void theGateAsksForACodeAndRefusesEveryOne() {
        server.initConf().getAsJsonObject("activation_code").addProperty("status", 1);
        server.setVerified(server.addAccount("player01", "secret01"));
        launchAgreed();
        loginSdk();
        passwordLogin("player01", "secret01");
        waitUntil(() -> find("xt_ui_activation_code_input") != null);

        click("xt_ui_activation_code_confirm");     // no code: the dialog refuses it itself
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().toString().contains("/app/portal"));

        type("xt_ui_activation_code_input", "XHHD-0001-ABCD");
        click("xt_ui_activation_code_confirm");
        waitUntil(() -> server.requests().toString().contains("/app/portal -> 200 code=403"));
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("激活码无效"));
        assertNotNull("still asked for a code", find("xt_ui_activation_code_input"));
        idleFor(3000);
        assertFalse(jsHas("window.onLoginSuccess("));
    }
}
