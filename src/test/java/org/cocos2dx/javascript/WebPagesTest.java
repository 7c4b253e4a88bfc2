/*
 * Calls each of the game's page-opening methods in turn and, after each call, checks the next
 * activity start Robolectric recorded: its class under the SDK's UI activity package and its "url"
 * extra. The privacy URLs and the QQ group key are put into the server's init config before
 * launch, so each check ties a call to the config field it reads. Every call must be followed by
 * its own check, because opened removes one queued start at a time and fails with "nothing opened"
 * when none is queued.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.zoo.TomatoGame;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The web pages the game opens, each in its activity on the URL the stand-in's
 * config (privacy pages, QQ group) or the settings (announcement, community) give.
 */
public class WebPagesTest extends ProgramRun {

    /**
     * Base of every expected URL. Pages are matched by exact string, so the host and port only
     * need to agree with the values placed in the config above.
     */
    private static final String WEB = "http://127.0.0.1:18080/web/";

    @Test
    public void eachPageOpensOnItsUrl() {
        JsonObject privacy = new JsonObject();
        privacy.addProperty("user_agreement", WEB + "agreement.html");
        privacy.addProperty("privacy_policy", WEB + "policy.html");
        privacy.addProperty("personal_information", WEB + "personal.html");
        privacy.addProperty("information_sharing", WEB + "sharing.html");
        server.initConf().add("privacy_compliance", privacy);
        server.initConf().getAsJsonObject("customer_service").getAsJsonObject("join_qq_group")
                .addProperty("join_qq_group_key", "qqkey123");
        AppActivity game = launchAgreed();
        // Waiting here keeps the page calls from running before the config they are checked
        // against is stored.
        waitUntil(() -> DataCenterFuse.getInstance().getConfigureBean() != null); // stored after the init callback
        TomatoGame sdk = TomatoGame.getInstance();

        SDKHelper.openUserAgreement();
        assertPage("H5WebViewActivity", WEB + "agreement.html");
        SDKHelper.openPrivacyAgreement();
        assertPage("H5WebViewActivity", WEB + "policy.html");
        SDKHelper.openPersonalInformat();
        assertPage("H5WebViewActivity", WEB + "personal.html");
        SDKHelper.openExternalPersonal();
        assertPage("H5WebViewActivity", WEB + "sharing.html");
        sdk.openPrivacyAbstracts();
        // openPrivacyAbstracts is expected to open the same information_sharing URL as
        // openExternalPersonal.
        assertPage("H5WebViewActivity", WEB + "sharing.html");
        sdk.openWebView(game, "活动", WEB + "event.html");
        Intent page = assertPage("H5WebViewActivity", WEB + "event.html");
        assertEquals("活动", page.getStringExtra("title"));
        sdk.OpenAnnouncement(game, null);
        assertPage("WebviewActivity", WEB + "announcement.html");
        sdk.OpenCommunity(game, null);
        assertPage("CommunityWebviewActivity", WEB + "community.html");

        SDKHelper.joinGroupChat();
        // Joining the QQ group opens no SDK page. Its Intent carries a mqqopensdkapi URI, and that
        // URI's data string ends in the URL-encoded "k=qqkey123", the key set in the config.
        Intent qq = opened();
        assertEquals("mqqopensdkapi", qq.getData().getScheme());
        assertTrue(qq.getDataString(), qq.getDataString().endsWith("k%3Dqqkey123"));
    }

    /**
     * Runs pending looper work first, then takes the oldest activity start not yet checked.
     */
    private Intent opened() {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing opened", intent != null);
        return intent;
    }

    private Intent assertPage(String activity, String url) {
        Intent intent = opened();
        assertEquals("com.talvirio.common.logic.ui.activity." + activity, intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        return intent;
    }
}
