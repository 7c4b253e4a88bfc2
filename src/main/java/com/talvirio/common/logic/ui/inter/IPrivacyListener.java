/*
 * Two-method callback contract in which both methods take no arguments and return nothing.
 */
package com.talvirio.common.logic.ui.inter;

public interface IPrivacyListener {

    /**
     * 同意隐私政策
     */
    void onAgreePrivary();

    /**
     * 安全退出
     */
    void onSafeExit();
}
