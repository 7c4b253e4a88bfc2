package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 8 job 10: the activation-code gate after the merge login when the config turns it on. */
public class LoginActivationCodeTest extends LoginRun {

    @Test
    public void aWrongCodeIsRefusedAValidOneLetsTheLoginThrough() {
        server.initConf().getAsJsonObject("activation_code").addProperty("status", 1);
        String xyid = server.addAccount("player01", "secret01");
        server.setVerified(xyid);
        launchAgreed();
        gameLogin();
        passwordLogin("player01", "secret01");
        waitUntil(() -> find("xt_ui_activation_code_input") != null);

        enter("xt_ui_activation_code_input", "XHHD-WRONG-9999");
        click("xt_ui_activation_code_confirm");
        waitUntil(() -> server.requests().toString().contains("/app/portal -> 200 code=403"));
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("激活码无效"));
        assertNotNull("still asked for a code", find("xt_ui_activation_code_input"));
        assertFalse(jsHas("window.onLoginSuccess("));

        enter("xt_ui_activation_code_input", "XHHD-TEST-0001");
        click("xt_ui_activation_code_confirm");
        waitForJs("window.onLoginSuccess(\"" + xyid + "\"");
        assertTrue(server.userInfo(xyid).get("activated").getAsBoolean());
    }
}
