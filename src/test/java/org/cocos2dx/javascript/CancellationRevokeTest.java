/*
 * Checks that on the cancellation review page a refused revoke leaves the page open. The tokens
 * are expired after the page opens, so /ucenter/v2/reCallApply answers code 108, the login-expired
 * toast shows and the page is not finishing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Revoking on the review page (page 18): only the server's success leaves the page. */
public class CancellationRevokeTest extends ProgramRun {

    @Test
    public void aRefusedRevokeKeepsTheReviewPage() {
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        String xyid = server.addAccount("player01", "abc12345");
        server.setIdCard(xyid, "11010519900307123X");
        launchAgreed();
        loginAs("player01", "abc12345");

        openCancellationCheck("cb_reason_not_attractive");
        ((EditText) find("xt_ui_mobile_code_input")).setText("07123X");
        Activity review = openStarted();                     // page 18
        // The tokens expire only now, after the review page is reached with valid ones, so only
        // the revoke request is refused.
        server.expireTokens(xyid);
        click("btn_examine_revoke_apply");
        click("xt_love_id_button_confirm");                  // /ucenter/v2/reCallApply: 108
        waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(review.isFinishing());
    }
}
