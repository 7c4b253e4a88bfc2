/*
 * Callback that hands over a list of BaseDialog instances.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.dialog.BaseDialog;

import java.util.List;

public interface IdismisDialogListenter {
    void onDialogNumber(List<BaseDialog> list);
}
