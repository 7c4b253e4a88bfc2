/*
 * Checks that contacting customer service opens WebActivity with the configured link and the title
 * 联系客服. The test inspects the started intent's component and extras, not the page content.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

/** The game's "contact customer service" opens the configured service page. */
public class CustomerServiceTest extends ProgramRun {

    @Test
    public void customerServiceOpensTheConfiguredPage() {
        // The link is set in the config before launch, so the intent's url extra can only come
        // from the config.
        server.initConf().getAsJsonObject("customer_service").getAsJsonObject("h5_customer")
                .addProperty("h5_link", "http://127.0.0.1:18080/kefu.html");
        server.initConf().getAsJsonObject("anti_addiction").addProperty("status", 0);
        server.addAccount("player01", "abc12345");
        launchAgreed();
        loginAs("player01", "abc12345");

        SDKHelper.showCustomerService();
        // openStarted returns the activity the call started, so its intent shows exactly what was
        // requested.
        android.app.Activity page = openStarted();
        Intent intent = page.getIntent();
        assertEquals("com.talvirio.common.logic.ui.activity.WebActivity", intent.getComponent().getClassName());
        assertEquals("联系客服", intent.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18080/kefu.html", intent.getStringExtra("url"));
    }
}
