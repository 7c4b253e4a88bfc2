/*
 * Two verified accounts share one phone. After SMS-code login the SDK fetches that phone's account
 * list, shows both rows and preselects the first. Clicking the second row switches the shown name,
 * and logging in must send the second account's xyid to the game. Reaching the code page and
 * entering the code reuse LoginPhoneTest's static helpers.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Several accounts on one phone: page 6 lists them, the one picked logs in. */
public class LoginPhoneListTest extends ProgramRun {

    @Test
    public void severalAccountsShowTheListAndThePickedOneLogsIn() {
        String first = server.addAccount("phonefirst", "abc12345");
        String second = server.addAccount("phonesecond", "abc12345");
        for (String xyid : new String[] {first, second}) {
            server.setMobile(xyid, "13722223333");
            server.setVerified(xyid);
        }
        LoginPhoneTest.toCodePage(this, "13722223333");
        LoginPhoneTest.enterCode(this, server.lastSmsCode("13722223333"));
        // The list page follows the accountList reply, so the test waits for that logged request
        // before taking the new activity.
        waitUntil(() -> server.requests().toString().contains("/ucenter/v2/accountList -> 200 code=1"));
        openStarted();

        ListView list = find("lv_mobile_account_list");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("phonefirst", ((TextView) find("tv_mobile_account_lists_username")).getText().toString());
        // performItemClick needs a row view, which getView builds from the adapter for position 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("phonesecond", ((TextView) find("tv_mobile_account_lists_username")).getText().toString());
        click("btn_mobile_account_list_login");
        waitUntil(() -> find("tv_account") != null);
        idleFor(2100);
        waitForJs("window.onLoginSuccess(\"" + second + "\"");
    }
}
