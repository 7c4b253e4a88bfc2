/*
 * Lets a host Activity run an Activity class loaded from a plugin APK. onCreate reads the plugin
 * class and package names from the bundle, looks up the PluginApk, builds the class through that
 * APK's class loader, attaches it to the host and runs its onCreate. Every other lifecycle method
 * forwards to that plugin instance when one exists. The resource, theme and asset getters answer
 * from the plugin, so onCreate must run before them.
 */
package com.talvirio.plugin_framework.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import java.lang.reflect.Constructor;

/**
 * 代理Activity下所有返回、实例化的内容，都是代理activity的
 * 让对应的插件Activity，执行它的生命周期方法
 * <p>
 * 根据插件Activity的生命周期，
 * 代理Activity去执行插件，所有Activity声明周期的方法
 */
public class LifeCircleController implements Pluginable {
    //代理Activity 参与核心逻辑
    public Activity mProxy;
    //插件Activity 不参与核心逻辑，负责执行Activity的生命周期
    public PluginActivity mPlugin;
    /**
     * Looked up by package name in onCreate; supplies both the class loader and the Resources for
     * this plugin.
     */
    public PluginApk mPluginApk;
    public String mPluginClazz;

    /**
     * Set from the plugin APK in onCreate, and only after attach returns, so it is null before
     * that point.
     */
    public Resources mResources;
    public Resources.Theme mTheme;

    /**
     * Stores only the host; no plugin state exists until onCreate.
     */
    public LifeCircleController(Activity proxyActivity) {
        this.mProxy = proxyActivity;
    }

    /**
     * savedInstanceState must carry plugin_class_name and package_name, and the same bundle is
     * then passed on to the plugin's own onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //插件Activity名字
        this.mPluginClazz = savedInstanceState.getString("plugin_class_name");

        //获取当前插件名字
        String mPluginClazzPkg = savedInstanceState.getString("package_name");
        //获取当前插件对应的
        this.mPluginApk = PluginManager.getInstance().getPluginApk(mPluginClazzPkg);

        //创建插件Activity
        try {
            //从代理Activity中创建插件Activity相关的类
            ClassLoader classLoader = mPluginApk.classLoader;

            // The class needs a public no-argument constructor and must cast to PluginActivity;
            // otherwise the exception is caught below and mPlugin stays null.
            mPlugin = (PluginActivity) loadPluginable(classLoader, mPluginClazz);
            // 类似于完成attach()的过程
            mPlugin.attach(mProxy, mPluginApk);

            // Assigned after attach, so if attach throws, mPlugin is already set while mResources
            // is still null.
            this.mResources = mPluginApk.pluginRes;

            //让插件Activity执行onCreate
            mPlugin.onCreate(savedInstanceState);
        } catch (Exception e) {
            // Failures are only printed. When loading failed, mPlugin stays null, every forwarder
            // below does nothing and onKeyDown returns false.
            e.printStackTrace();
        }
    }


    /**
     * Loads the class through the plugin's own loader, so classes that exist only in the plugin
     * APK are found. It then calls the public no-argument constructor; getConstructor throws
     * NoSuchMethodException when there is none.
     */
    private Object loadPluginable(ClassLoader classLoader, String clazz) throws Exception {
        //通过反射获取插件Activity的Class
        Class<?> pluginClazz = classLoader.loadClass(clazz);
        //创建实例化函数
        Constructor<?> constructor = pluginClazz.getConstructor();
        constructor.setAccessible(true);
        //通过构造函数，实例化其对象
        Object instance = constructor.newInstance();
        return instance;
    }

    /**
     * 在代理类的onStart之前加上插件的生命周期
     */
    @Override
    public void onStart() {
        // This null check, repeated in each forwarder, makes calls harmless when onCreate failed
        // or never ran.
        if (mPlugin != null) {
            mPlugin.onStart();
        }
    }

    @Override
    public void onResume() {
        if (mPlugin != null) {
            mPlugin.onResume();
        }
    }

    @Override
    public void onRestart() {
        if (mPlugin != null) {
            mPlugin.onRestart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPlugin != null) {
            mPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        if (mPlugin != null) {
            mPlugin.onStop();
        }
    }

    @Override
    public void onPause() {
        if (mPlugin != null) {
            mPlugin.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mPlugin != null) {
            mPlugin.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mPlugin != null) {
            mPlugin.onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mPlugin != null) {
            return mPlugin.onKeyDown(keyCode, event);
        }
        // With no plugin instance, the key is reported as not handled.
        return false;
    }

    /**
     * 在代理类中加入插件的生命周期方法
     */
    public Resources getResources() {
        // Returns the plugin APK's Resources rather than the host's, so lookups resolve against
        // the plugin. It is null before onCreate.
        return mResources;
    }

    /**
     * 在代理类中加入插件的生命周期方法
     */
    public Resources.Theme getTheme() {
        // Asks the plugin instance directly, so mPlugin must already be set.
        return mPlugin.getTheme();
    }

    /**
     * 在代理类中加入插件的生命周期方法
     */
    public AssetManager getAssets() {
        // Assets come from the plugin Resources that onCreate set.
        return mResources.getAssets();
    }
}
