/*
 * Drives one-tap login end to end. The test server maps one phone to two verified accounts and the
 * one-tap module is switched on. The SDK's account list must show both accounts. Picking the
 * second row logs that account in, the game's JavaScript must receive its xyid, and the one-tap
 * module must have been opened exactly once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.ysoul.shanyan.ShanyanManager;

import org.junit.Test;

/** One-tap phone login (the one-tap module stand-in) with the phone's account list. */
public class LoginOneTapTest extends LoginRun {

    @Test
    public void oneTapListsThePhonesAccountsAndLogsThePickedOneIn() {
        ShanyanManager.setAvailable(true);   // a carrier connection: the one-tap module inits
        server.setOneTapPhone("13800138000");
        String first = server.addAccount("player04", "secret04");
        String second = server.addAccount("player05", "secret05");
        for (String xyid : new String[]{first, second}) {
            server.setVerified(xyid);
            server.setMobile(xyid, "13800138000");
        }
        launchAgreed();
        loginSdk();
        ListView accounts = find("lv_mobile_account_list");
        // Both accounts carry the same phone, so the list has one row for each.
        assertEquals(2, accounts.getCount());

        // Positions are zero-based, so position 1 picks the second account added, player05.
        accounts.performItemClick(accounts, 1, 1);
        idle();
        assertEquals("player05", ((TextView) find("tv_mobile_account_lists_username")).getText().toString());
        click("btn_mobile_account_list_login");
        waitForJs("window.onLoginSuccess(\"" + second + "\"");
        assertEquals(1, ShanyanManager.getOpenCount());
    }
}
