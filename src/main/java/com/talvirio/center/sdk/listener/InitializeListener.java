package com.talvirio.center.sdk.listener;

/**
 * Told when the account centre's initialisation has ended; code 0 is success.
 */
public interface InitializeListener {

    void initback(int code);
}
