/*
 * Contract for the TapTap module: init plus login, purchase, role-creation and enter-game events,
 * each passed a string map.
 */
package com.talvirio.common.inter;

import android.app.Application;

import java.util.Map;

public interface IMiddleTapTap {
    void init(Application application, Map<String, String> response);

    void onLogin(Map<String, String> response);

    void onPurchase(Map<String, String> response);

    void onCreateRole(Map<String, String> response);

    void onEnterGame(Map<String, String> response);
}
