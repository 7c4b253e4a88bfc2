/*
 * Common contract for data-collection SDK wrappers: init with the application, activity and a
 * string map, then report login, register, checkout, purchase, role, level and enter-game events
 * as string maps, and receive activity lifecycle calls.
 */
package com.talvirio.common.inter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * Description：定义第三方数据采集SDK的接口
 */

public interface ILogActionListener {
    void init(Application application, Activity activity, Map<String, String> map);

    /**
     * Implementations may return null here; AiQiLinHelper does.
     */
    String getChannel(Context context);

    void setUniqueID(String uniqueId);

    void onEventLogin(Map<String, String> loginResponse);

    void onEventRegister(Map<String, String> registerResponse);

    void onCheckout(Map<String, String> checkoutResponse);

    void onEventPurchase(Map<String, String> purchaseResponse);

    void onCreateGameRole(Map<String, String> createRoleResponse);

    void onUpdateLevel(Map<String, String> levelResponse);

    void onEnterGame(Map<String, String> enterGameResponse);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
