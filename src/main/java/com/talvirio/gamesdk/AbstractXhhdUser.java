/*
 * Gives every IUser callback a default so that a channel plugin overrides only what it handles:
 * most defaults just log, showAccountCenter reports false, and the two disclosure pages are passed
 * to XUser. The setters store the channel name, configuration, switch-account flag, tracking user,
 * HTTP DNS helper and agreement state in protected fields for subclasses to read; this class
 * itself never reads them.
 */
package com.talvirio.gamesdk;

import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.logic.track.Thinking;
import com.talvirio.common.utils.Arrays;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.inter.IUser;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.plugin_framework.beab.ConfigureBean;

/**
 * 渠道 user 插件的基类：给 IUser 的接口一个默认实现，渠道只覆写自己支持的功能。
 * 默认实现不显示任何界面（渠道会先调用 super 再做自己的处理）。
 */
public abstract class AbstractXhhdUser extends IUser {

    /**
     * 渠道支持的方法名。XUser 只有在这里列出时才把 logout、switchLogin、showCustomerCenter
     * 交给渠道。
     */
    protected String[] channelSupportedMethods = {"login", "logout", "switchLogin", "submitExtraData", "exit", "showCustomerCenter"};

    /**
     * Null until setChannel is called, so a subclass constructor cannot rely on it yet; the same
     * holds for the fields below.
     */
    protected String channel;
    protected ConfigureBean configureBean;
    protected boolean isSwitchAccount;
    protected boolean isAgreement;
    protected Thinking thinking;
    protected HttpdnsHelper httpdnsHelper;

    public AbstractXhhdUser() {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Looks the name up in channelSupportedMethods, so a subclass changes what it claims by
        // replacing that array.
        return Arrays.contain(channelSupportedMethods, methodName);
    }

    @Override
    public void login() {
        // Like the other void defaults here, this only writes a debug line, so a channel that does
        // not override a callback silently does nothing for it.
        XHHDLogger.getInstance().d("-----channel user login()-----");
    }

    @Override
    public void logout() {
        XHHDLogger.getInstance().d("-----channel user logout()-----");
    }

    @Override
    public void switchLogin() {
        XHHDLogger.getInstance().d("-----channel user switchLogin()-----");
    }

    @Override
    public void exit() {
        XHHDLogger.getInstance().d("-----channel user exit()-----");
    }

    @Override
    public void loginCustom(String type) {
        XHHDLogger.getInstance().d("-----channel user loginCustom()-----" + type);
    }

    @Override
    public void exitGameOnExit() {
        XHHDLogger.getInstance().d("-----channel user exitGameOnExit()-----");
    }

    @Deprecated
    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void showAccountManage() {
        XHHDLogger.getInstance().d("-----channel user showAccountManage()-----");
    }

    @Override
    public void showCustomerService() {
        XHHDLogger.getInstance().d("-----channel user showCustomerService()-----");
    }

    @Override
    public void onShowCustomerCenter() {
        XHHDLogger.getInstance().d("-----channel user onShowCustomerCenter()-----");
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        // Logs the data through its toString, so the log shows whatever UserExtraData prints; a
        // null argument logs as null.
        XHHDLogger.getInstance().d("-----channel user submitExtraData()-----" + userExtraData);
    }

    @Override
    public void queryAntiAddiction() {
        XHHDLogger.getInstance().d("-----channel user queryAntiAddiction()-----");
    }

    @Override
    public void realNameRegister() {
        XHHDLogger.getInstance().d("-----channel user realNameRegister()-----");
    }

    /**
     * 打开个人信息公示页
     */
    @Override
    public void openExpress() {
        // Unlike the logging defaults, these two forward to XUser, so a subclass that overrides
        // them without calling super skips XUser's handling.
        XUser.getInstance().openExpress();
    }

    /**
     * 打开第三方信息共享页
     */
    @Override
    public void openThirdExpress() {
        XUser.getInstance().openThirdExpress();
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void setConfigure(ConfigureBean configBean) {
        this.configureBean = configBean;
    }

    @Override
    public void setSwitchAccount(boolean switchAccount) {
        this.isSwitchAccount = switchAccount;
    }

    @Override
    public void setThinkingUser(Thinking user) {
        this.thinking = user;
    }

    @Override
    public void setHttpdnsHelper(HttpdnsHelper httpdnsHelper) {
        this.httpdnsHelper = httpdnsHelper;
    }

    @Override
    public void onUserAgreed(boolean is_agreement) {
        // Only recorded for subclasses; the base class takes no action on the agreement state.
        this.isAgreement = is_agreement;
    }
}
