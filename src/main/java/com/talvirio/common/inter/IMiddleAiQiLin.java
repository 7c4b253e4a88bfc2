/*
 * Narrower contract of the AiQiLin module: only init and onPurchase take parameters, so
 * AiQiLinHelper drops the event maps of its other ILogActionListener calls.
 */
package com.talvirio.common.inter;

import android.app.Application;

import java.util.Map;

/**
 * AiQiLinHelper creates the implementation from the class name com.talvirio.aiqilin.AiQiLinManager.
 */
public interface IMiddleAiQiLin {
    void init(Application application, Map<String, String> params);

    void onLogin();

    void onRegister();

    void onPurchase(Map<String, String> response);

    void onCreateRole();

    void onUpgradeRole();

    void onActivityResume();

    void onActivityDestroy();
}
