/*
 * Calls TomatoGame's SendCode and BindPhone directly for a logged-in player and records what each
 * listener hears in one shared list. SendCode's reply must be JSON starting with code "1", after
 * which the server holds a code for the phone. BindPhone with that code must also succeed and
 * leave the phone stored on the player.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talvirio.gamesdk.listener.BindPhoneListener;
import com.talvirio.gamesdk.listener.SendCodeListener;
import com.talvirio.gamesdk.zoo.TomatoGame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** TomatoGame.SendCode and BindPhone at the stand-in; the listeners hear the result. */
public class PhoneCodeTest extends ProgramRun {

    /**
     * Listener callbacks write to this list while the test's waits read it, hence the synchronized
     * wrapper; the prefixes tell success from failure.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void codeSentThenPhoneBound() {
        String xyid = loginPlayer();
        TomatoGame.getInstance().SendCode("13900001111", new SendCodeListener() {
            @Override
            public void onSendCodeSuccess(String reply) {
                heard.add("code " + reply);
            }

            @Override
            public void onSendCodeFailed(int errorCode, String msg) {
                heard.add("code failed " + msg);
            }
        });
        // Either callback adds an entry, so a failure also ends the wait and then shows up in the
        // assertion's message.
        waitUntil(() -> !heard.isEmpty());
        assertTrue(heard.toString(), heard.get(0).startsWith("code {\"code\":\"1\""));
        String code = server.lastSmsCode("13900001111");
        assertNotNull(code);

        TomatoGame.getInstance().BindPhone("13900001111", code, new BindPhoneListener() {
            @Override
            public void onBindPhoneSuccess(String reply) {
                heard.add("bound " + reply);
            }

            @Override
            public void onBindPhoneFailed(int errorCode, String msg) {
                heard.add("bind failed " + msg);
            }
        });
        // SendCode's entry came first, so the second entry is BindPhone's.
        waitUntil(() -> heard.size() == 2);
        assertTrue(heard.toString(), heard.get(1).startsWith("bound {\"code\":\"1\""));
        assertEquals("13900001111", server.userInfo(xyid).get("intactMobile").getAsString());
    }
}
