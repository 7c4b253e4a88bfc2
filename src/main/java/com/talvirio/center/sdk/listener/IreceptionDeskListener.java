/*
 * Callback taking a boolean. ActivityCallbacks passes true on entering the foreground and false on
 * going to the background.
 */
package com.talvirio.center.sdk.listener;

public interface IreceptionDeskListener {
    void onDesk(boolean reslt);
}
