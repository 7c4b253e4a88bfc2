/*
 * Contract for the UcGism module: init, activity create and destroy, and login, register, role and
 * purchase events; only purchase and upgrade carry maps.
 */
package com.talvirio.common.inter;

import android.app.Application;

import java.util.Map;

public interface IMiddleUcGism {
    void init(Application application, Map<String, String> params);

    void onActivityCreate();

    void onActivityDestroy();

    void onCreateRole();

    void onLogin();

    void onPurchase(Map<String, String> response);

    void onRegister();

    void onUpgradeRole(Map<String, String> response);
}
