/*
 * Adapts the AiQiLin module to ILogActionListener. The constructor passes the module's class name
 * to BaseIMiddleHelper and, when isSuccessful() is true, keeps the object from getNewInstance() as
 * an IMiddleAiQiLin. Each forwarding method repeats that isSuccessful() check before calling the
 * module; init, login, register, purchase, role, level, resume and destroy are forwarded, and the
 * other interface methods do nothing.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILogActionListener;
import com.talvirio.common.inter.IMiddleAiQiLin;

import java.util.Map;

public class AiQiLinHelper extends BaseIMiddleHelper implements ILogActionListener {

    private IMiddleAiQiLin iMiddleAiQiLin;

    public AiQiLinHelper() {
        super("com.talvirio.aiqilin.AiQiLinManager");
        if (isSuccessful()) {
            // The created object must implement IMiddleAiQiLin, or this cast throws
            // ClassCastException.
            iMiddleAiQiLin = (IMiddleAiQiLin) getNewInstance();
        }
    }

    @Override
    public void init(Application application, Activity activity, Map<String, String> map) {
        // The activity argument is not forwarded, since IMiddleAiQiLin.init takes only the
        // application and map.
        if (isSuccessful()) {
            iMiddleAiQiLin.init(application, map);
        }
    }

    /**
     * This module supplies no channel, so callers get null.
     */
    @Override
    public String getChannel(Context context) {
        return null;
    }

    @Override
    public void setUniqueID(String uniqueId) {

    }

    /**
     * The login map is ignored because IMiddleAiQiLin.onLogin takes no arguments; the register,
     * role and level calls below drop theirs the same way.
     */
    @Override
    public void onEventLogin(Map<String, String> map) {
        if (isSuccessful()) {
            iMiddleAiQiLin.onLogin();
        }
    }

    @Override
    public void onEventRegister(Map<String, String> map) {
        if (isSuccessful()) {
            iMiddleAiQiLin.onRegister();
        }
    }

    @Override
    public void onCheckout(Map<String, String> map) {

    }

    /**
     * Purchase is the only event whose map reaches the module.
     */
    @Override
    public void onEventPurchase(Map<String, String> map) {
        if (isSuccessful()) {
            iMiddleAiQiLin.onPurchase(map);
        }
    }

    @Override
    public void onCreateGameRole(Map<String, String> map) {
        if (isSuccessful()) {
            iMiddleAiQiLin.onCreateRole();
        }
    }

    @Override
    public void onUpdateLevel(Map<String, String> map) {
        if (isSuccessful()) {
            iMiddleAiQiLin.onUpgradeRole();
        }
    }

    @Override
    public void onEnterGame(Map<String, String> map) {

    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {
        if (isSuccessful()) {
            iMiddleAiQiLin.onActivityResume();
        }
    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {
        if (isSuccessful()) {
            iMiddleAiQiLin.onActivityDestroy();
        }
    }
}
