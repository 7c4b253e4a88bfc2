/*
 * Covers phone-and-code login for a phone with one account. The static helpers toCodePage and
 * enterCode work on any ProgramRun passed in, and LoginPhoneListTest calls both. The test first
 * enters a wrong code, which must bring the SDK's error toast and no game callback. It then enters
 * the real code, which logs the single account straight in.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.talvirio.center.sdk.mvp.ui.common.MobileCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Phone and SMS code login (page 1 → page 9), one account on the phone. */
public class LoginPhoneTest extends ProgramRun {

    /** Page 1 with the phone, then page 9, which asks the stand-in for a code at once. */
    static void toCodePage(ProgramRun run, String phone) {
        run.launchAgreed();
        run.loginSdk();
        run.type("et_mobile_login_phone_number", phone);
        run.click("cb_base_agreement");
        run.click("btn_mobile_login");
        run.openStarted();
        assertEquals(phone, ((TextView) run.find("tv_verification_mobile")).getText().toString());
        // A code recorded by the server is the sign that the code page has made its request.
        run.waitUntil(() -> run.server.lastSmsCode(phone) != null);
    }

    /**
     * Sets the whole code on the widget's inner field, then idles so the SDK reacts to it.
     */
    static void enterCode(ProgramRun run, String code) {
        ((MobileCode) run.find("mc_verification_code")).etCode.setText(code);
        run.idle();
    }

    @Test
    public void oneAccountLogsInStraight() {
        String xyid = server.addAccount("phoneman", "abc12345");
        server.setMobile(xyid, "13711112222");
        server.setVerified(xyid);
        toCodePage(this, "13711112222");

        ShadowToast.reset();
        String code = server.lastSmsCode("13711112222");
        // This always differs from the real code: 111111 when the real code is 000000, otherwise
        // 000000.
        enterCode(this, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(jsHas("window.onLoginSuccess"));

        enterCode(this, code);
        waitUntil(() -> find("tv_account") != null);
        idleFor(2100);
        waitForJs("window.onLoginSuccess(\"" + xyid + "\"");
    }
}
