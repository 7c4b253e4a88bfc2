/*
 * Checks what stops a payment. Before login, a purchase only asks the player to log in. After
 * login, a zero amount, an empty order id, an empty product and an amount with a currency sign
 * each bring the same invalid-parameter toast, and no amount request is sent. A 12-year-old's
 * 60.00 order is then refused with the anti-addiction dialog, and no order is created.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** XPay's checks before any request, and a limit the stand-in refuses: no order. */
public class PayChecksTest extends ProgramRun {

    @Test
    public void checksAndLimitStopTheOrder() {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -12);
        // A fixed six-digit prefix, the birth date exactly 12 years before today as yyyyMMdd, and
        // a four-character suffix make 6 + 8 + 4 = 18 characters. The account is therefore 12 on
        // whatever day the test runs.
        String idCard = "110101" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(birth.getTime()) + "0011";
        server.setIdCard(server.addAccount("minor01", "abc12345"), idCard);

        launchAgreed();
        purchase("cp-1", "6.00", "p6");
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        // Each reset lets the next assertion see only the toast from the following purchase.
        ShadowToast.reset();

        loginWithPassword("minor01", "abc12345");
        purchase("cp-2", "0", "p6");
        assertEquals("调用支付失败，参数非法", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        purchase("", "6.00", "p6");
        assertEquals("调用支付失败，参数非法", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        purchase("cp-3", "6.00", "");
        assertEquals("调用支付失败，参数非法", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        purchase("cp-5", "¥6", "p6");
        assertEquals("调用支付失败，参数非法", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().toString().contains("/merge/amount"));

        // a 12-year-old may pay at most 50 yuan at once
        purchase("cp-4", "60.00", "p60");
        waitUntil(() -> find("xt_love_id_tv_message") != null);
        assertEquals("根据防沉迷规定，单次充值不能超过50元", ((TextView) find("xt_love_id_tv_message")).getText().toString());
        assertFalse(server.requests().toString().contains("/merge/v2/order"));
        assertFalse(jsHas("window.onPay"));
    }
}
