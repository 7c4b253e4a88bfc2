/*
 * Callback reporting a bind type, whether binding succeeded, and the account.
 */
package com.talvirio.center.sdk.listener;

public interface IBindAccountListener {
    void onBindCallback(String bindType, boolean isBindSuc, String account);
}
