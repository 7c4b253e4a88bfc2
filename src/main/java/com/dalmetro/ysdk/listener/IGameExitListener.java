/*
 * Callback pair for an exit prompt: confirm or cancel.
 */
package com.dalmetro.ysdk.listener;

public interface IGameExitListener {

    void onConfirm();

    void onCancel();

}
