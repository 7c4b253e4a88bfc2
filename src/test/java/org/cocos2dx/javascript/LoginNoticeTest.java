/*
 * Checks that an enabled announcement in the config shows at login and that its close button
 * removes it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import org.junit.Test;

/** The login announcement (NoticeDialog) when the config has one. */
public class LoginNoticeTest extends LoginRun {

    @Test
    public void theConfigsAnnouncementShowsAtLogin() {
        JsonObject notice = server.initConf().getAsJsonObject("announcement");
        notice.addProperty("status", 1);
        // The picture URL points at the test server's own port, so the image is requested from it.
        notice.addProperty("popups_picture_url", "http://127.0.0.1:" + server.port() + "/notice.png");
        loginPlayer();

        assertNotNull("announcement shown", find("xt_ui_notice_picture"));
        click("xt_ui_notice_close");
        // After the close click the picture view is gone.
        assertNull(find("xt_ui_notice_picture"));
    }
}
