package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvirio.gamesdk.ApiCenterFuse;

import org.junit.Test;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * The game's analytics calls reach the ThinkingData stand-in and the SDK's own
 * uploads (UploadTask, SdkUploadTask) at the back-end stand-in.
 */
public class AnalyticsTest extends ProgramRun {

    @Test
    public void analyticsCallsReachTrackerAndUploads() {
        String xyid = loginPlayer();
        // the SDK's self-monitoring (SdkUploadTask) has reported the login pages by now
        assertTrue(server.requests().contains("POST /collect/test_upload_key/track/v1/app_sdk_action_event -> 200 code=1"));

        SDKHelper.analyticsLogin("game_acc_7");
        idle();
        assertEquals("game_acc_7", ThinkingAnalyticsSDK.getLastAccountId());
        assertFalse(SDKHelper.getAnalyticsDistinctId().isEmpty());

        SDKHelper.analyticsTrack("stage_clear", "{\"stage\":3}");
        waitUntil(() -> server.events().contains("stage_clear"));

        SDKHelper.analyticsAccountInfo(xyid, "game_token_7");
        assertEquals(xyid, ApiCenterFuse.getInstance().getToken().getGame_xyid());
        assertEquals("game_token_7", ApiCenterFuse.getInstance().getToken().getGame_token());

        SDKHelper.analyticsLogout();
        idle();
        assertNull(ThinkingAnalyticsSDK.getLastAccountId());
    }
}
