package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The game binds WeChat (through the WeChat module stand-in) and a phone (page 23,
 * code from the stand-in); each time it receives onBindAccountCallback.
 */
public class BindTest extends ProgramRun {

    @Test
    public void wechatAndPhoneBindReachTheGame() {
        String xyid = loginPlayer();

        SDKHelper.bindAccount("weixin");
        idleFor(500); // lets the SDK's delayed posts run
        waitForJs("window.onBindAccountCallback(\"weixin\",true,");
        assertEquals("1", server.userInfo(xyid).get("bindWeixin").getAsString());

        SDKHelper.bindAccount("mobile");
        idleFor(100);
        openStarted();
        type("et_wx_bind_mobile_number", "13700002222");
        clickIn("et_wx_bind_mobile_verification_code", "btn_global_verification_code");
        waitUntil(() -> server.lastSmsCode("13700002222") != null);
        type("et_wx_bind_mobile_verification_code", server.lastSmsCode("13700002222"));
        click("btn_wx_bind_mobile");
        waitForJs("window.onBindAccountCallback(\"mobile\",true,");
        assertEquals("13700002222", server.userInfo(xyid).get("intactMobile").getAsString());
    }
}
