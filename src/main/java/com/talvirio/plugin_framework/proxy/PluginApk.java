/*
 * Bundles one plugin APK's Resources, the DexClassLoader for its classes and its PackageInfo.
 */
package com.talvirio.plugin_framework.proxy;

import android.content.pm.PackageInfo;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

public class PluginApk {

    /**
     * 资源管理器
     */
    public Resources pluginRes;

    /**
     * 加载器中，加载插件 apk，这样的ClassLoader
     */
    public DexClassLoader classLoader;

    /**
     * 插件包信息
     */
    public PackageInfo packageInfo;

}
