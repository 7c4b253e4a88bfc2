/*
 * Under the land qualifier, logs in with anti-addiction off and opens the user centre. It checks
 * that the row widget is a ListView with the expected first title, then taps that row and expects
 * the account-setting list to have rows.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** In landscape: page 15 lists its rows in a ListView. */
@Config(qualifiers = "land")
public class UserCenterLandTest extends ProgramRun {

    @Test
    public void landscapeUserCentreListsRowsInAListView() {
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        server.addAccount("player01", "abc12345");
        launchAgreed();
        loginAs("player01", "abc12345");

        SDKHelper.showCustomerCenter();
        openStarted();
        // The result is assigned to ListView, so another widget type here fails with a
        // ClassCastException.
        ListView list = find("gv_user_manager");        // a ListView here, a GridView in portrait
        assertEquals("账号管理", ((com.talvirio.center.sdk.bean.CustomerCenterBean) list.getAdapter().getItem(0)).getTitleText());
        pickRow("gv_user_manager", 0);
        openStarted();
        assertTrue(((ListView) find("lv_account_setting")).getAdapter().getCount() > 0);
    }
}
