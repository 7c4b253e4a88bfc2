/*
 * Logs in a verified player, reports entering the game as role r100, shows a rewarded ad and waits
 * for the close callback. It then checks that the three callbacks arrived in order, and that the
 * ad the module recorded carries the player's xyid, the role and the slot.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.openads.AdsManager;
import com.talvirio.common.bean.AdsBean;

import org.junit.Test;

/** A rewarded ad through the ad module; the game hears opened, reward and closed. */
public class RewardedAdTest extends ProgramRun {

    @Test
    public void rewardedAdOpensRewardsAndCloses() {
        String xyid = loginPlayer();
        SDKHelper.doSubmitUserInfo("enter_game", "s1", "一区", "小明", "r100", "", "0", "3", "小明");
        TomatoGame.getInstance().showRewardedAd();
        waitForJs("window.onAdClosed()");
        // indexOf gives -1 for a missing script, so opened >= 0 together with the strict chain
        // also proves that reward and closed are present. The list is printed if the check fails.
        int opened = js().indexOf("window.onAdOpened();");
        int reward = js().indexOf("window.onUserEarnedReward();");
        int closed = js().indexOf("window.onAdClosed();");
        assertTrue(js().toString(), opened >= 0 && opened < reward && reward < closed);

        AdsBean ad = AdsManager.getShown().get(0);
        assertEquals(xyid, ad.xyid);
        assertEquals("r100", ad.roleid);
        assertEquals("test_reward_slot", ad.codeIds.get(0));
    }
}
