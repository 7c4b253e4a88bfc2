/*
 * Callback contract with two methods: one receives an entered code string, the other takes no
 * arguments.
 */
package com.talvirio.common.logic.ui.inter;

public interface IActivationCode {

    /**
     * 激活
     */
    void onActivate(String code);

    /**
     * 切换默认账号
     */
    void onSwitch();
}
