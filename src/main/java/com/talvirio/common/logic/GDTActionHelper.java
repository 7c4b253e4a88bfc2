/*
 * Adapts a reflectively loaded tracking implementation to the ILogActionListener event interface
 * so that LogCore can drive it. Each event method checks isSuccessful and forwards to the matching
 * IMiddleGDT call, sometimes under a different name: setUniqueID goes to setUserUniqueId,
 * onEventLogin to onLogin, and onCreateGameRole to onCreateRole. Game entry and the create, pause
 * and destroy lifecycle events are accepted but ignored, and only resume is forwarded.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILogActionListener;
import com.talvirio.plugin_framework.Middle.IMiddleGDT;

import java.util.Map;

import org.json.JSONObject;

public class GDTActionHelper extends BaseIMiddleHelper implements ILogActionListener {
    private IMiddleGDT iMiddleGDT;

    public GDTActionHelper() {
        super("com.talvirio.gdt.GDTManager");
        if(isSuccessful()) {
            iMiddleGDT = (IMiddleGDT)getNewInstance();
        }
    }

    @Override
    public void onCheckout(final Map<String, String> params) {
        if(isSuccessful()) {
            iMiddleGDT.onCheckout(params);
        }
    }

    /**
     * Sends a named action with no parameters; the overload below adds a JSON parameter object.
     */
    public void logAction(final String actionType) {
        if(isSuccessful()) {
            iMiddleGDT.logAction(actionType);
        }
    }

    public void logAction(final String actionType,  final JSONObject actionParam) {
        if(isSuccessful()) {
            iMiddleGDT.logAction(actionType, actionParam);
        }
    }

    @Override
    public void init(Application application, Activity activity, Map<String, String> params) {
        if(isSuccessful()) {
            iMiddleGDT.init(application, params);
        }
    }

    @Override
    public String getChannel(Context context) {
        // Returns null when the implementation did not load, which matches what LogCore returns
        // when it has no helper at all.
        if(isSuccessful()) {
            return iMiddleGDT.getChannel(context);
        }
        return null;
    }

    @Override
    public void setUniqueID(String uniqueId) {
        if(isSuccessful()) {
            iMiddleGDT.setUserUniqueId(uniqueId);
        }
    }

    @Override
    public void onEventLogin(Map<String, String> params) {
        if(isSuccessful()) {
            iMiddleGDT.onLogin(params);
        }
    }

    @Override
    public void onEventRegister(Map<String, String> params) {
        if(isSuccessful()) {
            iMiddleGDT.onRegister(params);
        }
    }

    @Override
    public void onEventPurchase(Map<String, String> params) {
        if(isSuccessful()) {
            iMiddleGDT.onPurchase(params);
        }
    }

    /**
     * Game entry is not reported to this implementation.
     */
    @Override
    public void onEnterGame(Map<String, String> params) {
    }

    @Override
    public void onCreateGameRole(Map<String, String> params) {
        if(isSuccessful()) {
            iMiddleGDT.onCreateRole(params);
        }
    }

    @Override
    public void onUpdateLevel(Map<String, String> params) {
        if(isSuccessful()) {
            iMiddleGDT.onUpdateLevel(params);
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
        if(isSuccessful()) {
            iMiddleGDT.onResume();
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }
}
