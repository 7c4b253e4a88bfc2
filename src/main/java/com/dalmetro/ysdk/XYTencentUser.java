/*
 * Channel user adapter that passes the platform's user operations on to the XYTencentSDK
 * singleton. Where it calls the base class, it does so before the SDK call.
 */
package com.dalmetro.ysdk;

import com.talvirio.common.utils.Arrays;
import com.talvirio.gamesdk.AbstractXhhdUser;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;

public class XYTencentUser extends AbstractXhhdUser {

    /**SDK包含的方法 */
    private String[] supportedMethods = {"login", "switchLogin", "submitExtraData", "exit","logout"};

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void init() {
        // Passes the SDK parameters from ApiCenterFuse on to XYTencentSDK.initSDK.
        XYTencentSDK.getInstance().initSDK(ApiCenterFuse.getInstance().getSdkParams());
    }

    @Override
    public void showAccountManage() {

    }

    @Override
    public void login() {
        super.login();
        XYTencentSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        super.switchLogin();
        XYTencentSDK.getInstance().switchLogin();
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        XYTencentSDK.getInstance().submitExtraData(userExtraData);
    }

    @Override
    public void exit() {
        super.exit();
        XYTencentSDK.getInstance().exit();
    }

    @Override
    public void logout() {
        super.logout();
        XYTencentSDK.getInstance().logout();
    }
}
