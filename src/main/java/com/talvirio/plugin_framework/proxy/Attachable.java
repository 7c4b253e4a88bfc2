/*
 * Connects a plugin object to its host proxy and its loaded PluginApk.
 */
package com.talvirio.plugin_framework.proxy;

public interface Attachable<T> {
    void attach(T proxyActivity, PluginApk pluginApk);
}
