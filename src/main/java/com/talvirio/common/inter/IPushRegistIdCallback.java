/*
 * Callback that receives a push registration id as a string.
 */
package com.talvirio.common.inter;

public interface IPushRegistIdCallback {
    void onCallback(String registrationId);
}
