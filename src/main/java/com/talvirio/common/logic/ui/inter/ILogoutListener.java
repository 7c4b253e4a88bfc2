/*
 * Single-method callback contract whose one method takes no arguments and returns nothing.
 */
package com.talvirio.common.logic.ui.inter;

public interface ILogoutListener {

    /**
     * 账号切换
     */
    void onLogout();
}
