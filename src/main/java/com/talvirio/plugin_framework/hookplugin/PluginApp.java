/*
 * Holds the Resources, plus a ClassLoader field, for a loaded plugin application.
 */
package com.talvirio.plugin_framework.hookplugin;

import android.content.res.Resources;

public class PluginApp {
    public ClassLoader mClassLoader;
    public Resources mResources;


    public PluginApp(Resources resources){
        this.mResources = resources;
    }
}
