/*
 * After a QQ login, sends two anti-addiction instructions through the YSDK API. Type 3 with a URL
 * opens the popup web view and reports its execution. Closing that popup removes the view and
 * signs out. Type 2 shows an alert with the instruction's content and reports its execution. The
 * alert's positive button ends the program with status 0, and the game's JavaScript gets the
 * sign-out callback.
 */
package org.cocos2dx.javascript.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * YSDK's anti-addiction instructions while playing: type 3 opens the web page (its
 * close button signs out of YSDK when modal), type 2 shows the dialog whose button signs out and ends
 * the game.
 */
public class YsdkAntiAddictTest extends YsdkRun {

    @Test
    public void webPageThenDialogThatSignsOut() {
        launchAgreed();
        loginWithQQ();

        YSDKApi.antiAddict(instruction(3, 1, "https://ysdk.example/antiaddict/rule"), false);
        // This idle only moves the main looper's clock on by 20 ms, through the channel base
        // class's override.
        idle();
        WebView page = find("pop_window_webview");
        assertEquals("https://ysdk.example/antiaddict/rule", shadowOf(page).getLastLoadedUrl());
        assertTrue(YSDKApi.getCalls().contains("reportAntiAddictExecute 3"));
        click("pop_window_close");
        assertNull(find("pop_window_webview"));
        // Reads the newest recorded call, so the logout must come after the execution report.
        assertEquals("logout", YSDKApi.getCalls().get(YSDKApi.getCalls().size() - 1));

        YSDKApi.antiAddict(instruction(2, 1, ""), true);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您今日的游戏时间已用完", shadowOf(dialog).getMessage().toString());
        assertTrue(YSDKApi.getCalls().contains("reportAntiAddictExecute 2"));
        // The button's click is expected to end the program with status 0, as exitBy reports it.
        assertEquals("exit 0", exitBy(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
        assertTrue(jsHas("window.onSignOutSuccess()"));
    }

    /**
     * Builds a successful instruction (ret 0) of the given type, modal flag and URL. The title and
     * content are fixed, and the content is the text the type-2 dialog is checked for.
     */
    private static AntiAddictRet instruction(int type, int modal, String url) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.ret = 0;
        ret.type = type;
        ret.modal = modal;
        ret.title = "健康游戏提示";
        ret.content = "您今日的游戏时间已用完";
        ret.url = url;
        return ret;
    }
}
