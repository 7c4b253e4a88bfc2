package com.dalmetro.sdk;

import com.base.sdk.BaseLogicUser;
import com.talvirio.common.utils.Arrays;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;

/**
 * @Describe: [渠道]user模块逻辑
 */
public class XhhdDalmetroUser extends BaseLogicUser {

    /**
     * @param method [method]方法名，如login, pay, logout等
     * @Describe: 判断当前渠道是否支持[method]对应的方法
     */
    @Override
    public boolean isSupportMethod(String method) {
        // Support is decided by membership in channelSupportedMethods, not by a blanket true.
        return Arrays.contain(channelSupportedMethods, method);
    }


    /**
     * @Describe: init接口
     */
    @Override
    public void init() {
        // Init hands over the shared SDK parameters from ApiCenterFuse; the other calls here
        // forward straight to XhhdDalmetroSdk.
        XhhdDalmetroSdk.getInstance().initSDK(ApiCenterFuse.getInstance().getSdkParams());
    }


    /**
     * @Describe: login接口
     */
    @Override
    public void login() {
        XhhdDalmetroSdk.getInstance().login();
    }

    /**
     * @Describe: logout接口
     */
    @Override
    public void logout() {
        XhhdDalmetroSdk.getInstance().logout();
    }

    /**
     * @Describe: 切换账号
     */
    @Override
    public void switchLogin() {
        XhhdDalmetroSdk.getInstance().switchLogin();
    }

    /**
     * @Describe: exit接口
     */
    @Override
    public void exit() {
        XhhdDalmetroSdk.getInstance().exitSDK();
    }


    /**
     * @Describe: 单独上传数据接口
     */
    @Override
    public void submitExtraData(UserExtraData data) {
        // The data is forwarded unchanged, null included.
        XhhdDalmetroSdk.getInstance().submitExtraData(data);
    }

}
