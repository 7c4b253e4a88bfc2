/*
 * Contract for the TouTiao module. Each method here has the same signature as the like-named
 * ILogActionListener method, so a wrapper can forward its init, channel, unique-id and event calls
 * unchanged.
 */
package com.talvirio.common.inter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

public interface IMiddleTouTiao {
    void init(Application application, Activity activity, Map<String, String> response);

    String getChannel(Context context);

    void setUniqueID(String uniqueId);

    void onEventLogin(Map<String, String> loginResponse);

    void onEventRegister(Map<String, String> registerResponse);

    void onEventPurchase(Map<String, String> purchaseResponse);

    void onCreateGameRole(Map<String, String> createRoleResponse);

    void onUpdateLevel(Map<String, String> levelResponse);
}
