/*
 * Logs in a player and shares to WeChat twice through SDKHelper.shareWechat. The first call has an
 * empty fourth argument and must reach neither the WeChat module nor the game. The second uses
 * gh_mini, and its recorded share must carry the ids and path passed in plus the player's xyid.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvirio.wechat.WechatManager;

import org.junit.Test;

import java.util.Map;

/** A WeChat mini-program share through XShare and the channel; missing ids refused. */
public class ShareTest extends ProgramRun {

    @Test
    public void shareReachesWechatAndTheGameHearsSuccess() {
        String xyid = loginPlayer();

        // no raw id (the mini program): refused before WeChat, no callback
        SDKHelper.shareWechat("http://img/icon.png", "来玩", "http://site", "", "描述", "r100", "s1", "pages/index");
        idle();
        assertTrue(WechatManager.getShares().isEmpty());
        // The prefix window.onShare matches a success callback or any other share callback, so any
        // reply to the refused call fails.
        assertFalse(jsHas("window.onShare"));

        SDKHelper.shareWechat("http://img/icon.png", "来玩", "http://site", "gh_mini", "描述", "r100", "s1", "pages/index");
        waitForJs("window.onShareSuccess()");
        // Index 0 is the valid share, since the refused call added nothing, as checked above.
        Map<String, String> share = WechatManager.getShares().get(0);
        assertEquals("gh_mini", share.get("rawId"));
        assertEquals("r100", share.get("roleId"));
        assertEquals("s1", share.get("serverId"));
        assertEquals("pages/index", share.get("pagesPath"));
        assertEquals(xyid, share.get("xyid"));
    }
}
