/*
 * Calls into an optional share plugin by loading a class by name and invoking its methods through
 * reflection. initCallback must run first: it loads the class and makes one instance with the
 * no-argument constructor. Until then, or after a failed load, each show method returns without
 * doing anything. Errors in lookup or invocation are printed and not passed on.
 */
package com.talvirio.center.sdk.plugin;

import java.lang.reflect.Method;

@Deprecated
public class PluginCallbackManager {

    private final String pluginName;
    private Object object;
    private Class<?> pluginClass;

    private PluginCallbackManager() {
        pluginName = "com.talvirio.plugin.share.CallbackFuseCenter";
    }

    public static PluginCallbackManager getInstance() {
        return PluginCallbackManagerInstance.INSTANCE;
    }

    public void initCallback() {
        try {
            pluginClass = Class.forName(pluginName);
            object = pluginClass.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting to null turns every later show call into a no-op.
            pluginClass = null;
        }
    }

    public void showCustomerCenter() {
        if (pluginClass == null) {
            return;
        }

        try {
            // getDeclaredMethod finds only methods declared on the plugin class itself, and
            // setAccessible lets non-public ones be called.
            Method showCustomerCenter = pluginClass.getDeclaredMethod(
                    "showCustomerCenter");
            showCustomerCenter.setAccessible(true);
            showCustomerCenter.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showH5WebView(String url, String title) {
        if (pluginClass == null) {
            return;
        }

        try {
            Method showH5WebView = pluginClass.getDeclaredMethod(
                    "showH5WebView", String.class, String.class);
            showH5WebView.setAccessible(true);
            showH5WebView.invoke(object, url, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showVerified() {
        if (pluginClass == null) {
            return;
        }

        try {
            Method showVerified = pluginClass.getDeclaredMethod("showVerified");
            showVerified.setAccessible(true);
            showVerified.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, with no explicit locking.
     */
    private static class PluginCallbackManagerInstance {
        private static final PluginCallbackManager INSTANCE = new PluginCallbackManager();
    }
}
