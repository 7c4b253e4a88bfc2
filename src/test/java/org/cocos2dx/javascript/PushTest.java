package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvirio.common.bean.PushNoticeMessage;
import com.talvirio.jiguangpush.JiguangPushManager;
import com.talvirio.mobpush.MobPushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The JPush registration id reaches the stand-in; a tapped MobPush notification
 * opens its url in the H5 page.
 */
public class PushTest extends ProgramRun {

    @Test
    public void registrationReachesServerAndNoticeOpensPage() {
        launchAgreed();
        waitUntil(() -> server.pushIds().contains(JiguangPushManager.currentRegistrationId()));
        // The exact log entry must be present, so any other HTTP status or response code fails
        // here.
        assertTrue(server.requests().contains("POST /sendWeb/push/jiguang_push/init -> 200 code=1"));

        PushNoticeMessage notice = new PushNoticeMessage();
        notice.title = "活动开启";
        notice.extrasMap = Collections.singletonMap("url", "http://127.0.0.1:18080/web/event.html");
        MobPushManager.clickNotice(RuntimeEnvironment.getApplication(), notice);
        idle();
        // clickNotice only queues the start; idle runs the posted work, and getNextStartedActivity
        // takes the queued Intent without running the page.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.talvirio.common.logic.ui.activity.H5WebViewActivity", page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/web/event.html", page.getStringExtra("url"));
    }
}
