/*
 * Logs in a player, then submits four role events in game order through
 * SDKHelper.doSubmitUserInfo: server chosen, role created, game entered and level-up. It then
 * checks two consumers: the role and server fields DataCenter holds, and the call log the Toutiao
 * module keeps. The log is searched through has.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.jinritoutiao.TouTiaoManager;

import org.junit.Test;

import java.util.List;

/** The game's role data reaches the account centre and the channel's attribution. */
public class RoleDataTest extends ProgramRun {

    @Test
    public void submittedRoleReachesAccountCentreAndAttribution() {
        loginPlayer();
        SDKHelper.doSubmitUserInfo("select_server", "s1", "一区", "", "", "", "0", "0", "");
        SDKHelper.doSubmitUserInfo("create_role", "s1", "一区", "小明", "r100", "", "0", "1", "小明");
        SDKHelper.doSubmitUserInfo("enter_game", "s1", "一区", "小明", "r100", "50", "2", "1", "小明");
        SDKHelper.doSubmitUserInfo("level_up", "s1", "一区", "小明", "r100", "50", "2", "12", "小明");
        idle();

        DataCenter centre = DataCenter.getInstance();
        assertEquals("小明", centre.roleName);
        assertEquals("r100", centre.roleID);
        assertEquals("一区", centre.serverName);
        assertEquals("s1", centre.serverId);

        // the Toutiao module takes role creation and level-ups (its helper drops entering the game)
        List<String> calls = TouTiaoManager.getCalls();
        // create_role sent level 1 and level_up sent 12, so each check pairs a method with the
        // level of its own event.
        assertTrue(calls.toString(), has(calls, "onCreateGameRole", "logRoleLevel=1"));
        assertTrue(calls.toString(), has(calls, "onUpdateLevel", "logRoleLevel=12"));
    }

    /**
     * Matches the method name plus a space at the start of an entry, so a longer name sharing the
     * prefix does not count. It then looks for part anywhere in that entry. An empty log gives
     * false.
     */
    private static boolean has(List<String> calls, String method, String part) {
        for (String call : calls) {
            if (call.startsWith(method + " ") && call.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
