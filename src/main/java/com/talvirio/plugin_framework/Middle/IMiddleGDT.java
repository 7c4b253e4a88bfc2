/*
 * Declares an abstract contract with no fields or bodies: init takes the Application and a string
 * map, the onCheckout through onPurchase hooks each take a string map, and logAction accepts an
 * optional JSONObject.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public abstract class IMiddleGDT {
    public abstract void logAction(String actionType);

    public abstract void logAction(String actionType, JSONObject params);

    public abstract void onResume();

    public abstract void onCheckout(Map<String,String> params);

    public abstract void onLogin(Map<String,String> params);

    public abstract void onRegister(Map<String,String> params);

    public abstract void onCreateRole(Map<String,String> params);

    public abstract void onUpdateLevel(Map<String,String> params);

    public abstract void onPurchase(Map<String,String> params);

    public abstract void setUserUniqueId(String customUserId);

    /**
     * getChannel is the only member here that returns a value, and it needs a Context to do so.
     */
    public abstract String getChannel(Context context);

    public abstract void init(Application context, Map<String,String> params);
}
