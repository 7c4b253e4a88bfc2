/*
 * Forwards user-center calls from the game layer to DataCenter, XoSDK and XoCore. The setters push
 * the channel, configuration, HTTPDNS helper and switch-account state into DataCenter, and the
 * show/bind methods open the matching user-center screens. init does nothing.
 */
package com.base.sdk;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.AbstractXhhdUser;
import com.talvirio.plugin_framework.beab.ConfigureBean;

/**
 * 游戏业务对接用户中心层
 */
public class BaseLogicUser extends AbstractXhhdUser {
    @Override
    public void init() {

    }

    @Override
    public void setChannel(String channel) {
        DataCenter.getInstance().setChannel(channel);
    }

    @Override
    public void setConfigure(ConfigureBean configureBean) {
        // The superclass keeps its own copy, and the bean is also stored in DataCenter for the
        // user-center SDK.
        super.setConfigure(configureBean);
        DataCenter.getInstance().setConfigureBean(configureBean);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for any method name, including null or an empty string.
        return true;
    }

    @Override
    public void setHttpdnsHelper(HttpdnsHelper httpdnsHelper) {
        DataCenter.getInstance().setHttpdnsHelper(httpdnsHelper);
    }

    @Override
    public void setSwitchAccount(boolean isSwitchAccount) {
        DataCenter.getInstance().setSwitchAccount(isSwitchAccount);
    }

    @Override
    public void bindAccount(String type) {
        super.bindAccount(type);
        XoCore.getInstance().bindAccount(type);
    }

    @Override
    public void showAccountManage() {
        XoSDK.getInstance().showAccountManage();
    }

    @Override
    public void showCustomerService() {
        super.showCustomerService();
        //用户中心的联系客服方法
        XHHDLogger.getInstance().d("baseLogicUser: 研发调用联系客服");
        // Opens the customer-service web page on the main activity stored in DataCenter, using the
        // URL stored there.
        WebViewUt.oPenNetYu(DataCenter.getInstance().getGameMainActivity(), DataCenter.getInstance().getNetYuUrl());
    }

    @Override
    public void openExpress() {
        super.openExpress();

    }

    @Override
    public void openThirdExpress() {
        super.openThirdExpress();

    }

    @Override
    public void onShowCustomerCenter() {
        XoSDK.getInstance().showCustomerCenter();
    }


}
