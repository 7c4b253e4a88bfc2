/*
 * Callback base class with two required methods, for result and login-open events; the click and
 * customer-service callbacks are optional and do nothing by default.
 */
package com.talvirio.plugin_framework.callback;

public abstract class IShanyanListener {

    public abstract void onShanyanResult(int code, boolean isInitUI, String objString, String objDetailString);
    public abstract void onOpenLogin(boolean isSuccess, String appid);

    /**
     * 点击的回调
     */
    public void onClickAction(int type, int code, String message) {
    }

    /**
     * 联系客服
     */
    public void onContactCustomService() {
    }
}
