/*
 * Hosts a plugin page inside this registered Activity: it loads the class named by the
 * "xhhdClassName" extra through PluginManager's class loader, builds it with a public no-argument
 * constructor, and forwards lifecycle calls, activity results and key presses to it. Overriding
 * getClassLoader and getResources sends class and resource lookups to the plugin, and
 * startActivity reroutes plugin launches into new proxies. The plugin is the DataCenterFuse page
 * listener while its page is created or resumed.
 */
package com.talvirio.gamesdk.plugin.loader;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.plugin_framework.IPluginActivity;

import java.lang.reflect.Constructor;

/**
 * 插件加载activity的代理类
 *
 * @deprecated 废弃
 */
@Deprecated
public class ProxyActivity extends Activity {

    /**
     * 插件activity对象
     */
    private IPluginActivity pluginObj;
    /**
     * 插件activity的类名
     */
    private String className;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this runs before
        // super.onCreate and before the plugin's own onCreate, which may set the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // 获取插件activity的类名
        className = getIntent().getStringExtra("xhhdClassName");
        XHHDLogger.getInstance().d("className:" + className);
        // A missing or empty class name leaves nothing to host, so the page closes at once; a
        // launch from startActivity with neither the extra nor a component ends here.
        if (TextUtils.isEmpty(className)) {
            XHHDLogger.getInstance().d("className为空");
            finish();
            return;
        }
        try {
            // 采用插件类加载器加载
            Class<?> plugClass = getClassLoader().loadClass(className);
            // 得到构造函数,插件需要定义无参数构造函数
            Constructor<?> pluginConstructor = plugClass.getConstructor();
            // 获取实例对象
            pluginObj = (IPluginActivity) pluginConstructor.newInstance();
            // 依附插件应用
            pluginObj.attach(this);
            // The plugin receives the same saved state bundle as this Activity; if attach or this
            // call throws, pluginObj is already set, so the finally block does not close the page.
            pluginObj.onCreate(savedInstanceState);
            // 设置插件的页面监听到fuse层
            DataCenterFuse.getInstance().setPluginActivityListener(pluginObj);
        } catch (Exception e) {
            // A class that loads but does not implement IPluginActivity fails the cast and leaves
            // pluginObj null, so the page is finished below.
            if (e.getClass().getSimpleName().endsWith("ClassCastException")) {
                XHHDLogger.getInstance().d("-不是插件类-");
            }
            e.printStackTrace();
        } finally {
            if (pluginObj == null) {
                XHHDLogger.getInstance().e("跳转插件失败");
                finish();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // An intent flagged with "plugin_open_up" is launched unchanged, without a proxy.
        boolean isOpenUp = intent.getBooleanExtra("plugin_open_up", false);
        if (isOpenUp) {
            super.startActivity(intent);
            return;
        }
        // Otherwise the target class comes from the extra or from the intent's component; for
        // example, an explicit intent for com.example.GamePage becomes an intent for ProxyActivity
        // carrying xhhdClassName=com.example.GamePage, and the new proxy loads that class.
        String className = intent.getStringExtra("xhhdClassName");
        if (TextUtils.isEmpty(className)) {
            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                className = componentName.getClassName();
            }
        }
        intent.setClass(this, ProxyActivity.class);
        intent.putExtra("xhhdClassName", className);
        super.startActivity(intent);
    }

    /**
     * 重写获得类加载器
     *
     * @return 类加载器
     */
    @Override
    public ApkClassLoader getClassLoader() {
        return PluginManager.getInstance().getClassLoader();
    }

    /**
     * 重写获得资源文件，这样插件app才能访问插件资源文件
     *
     * @return 资源文件
     */
    @Override
    public Resources getResources() {
        return PluginManager.getInstance().getResource();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pluginObj != null) {
            pluginObj.onStart();
        }
    }

    @Override
    protected void onDestroy() {
        // The fuse listener, if it is still this page's, is cleared before the plugin's onDestroy,
        // so the fuse layer does not call into a plugin that is being torn down.
        clearPluginListener();
        super.onDestroy();
        if (pluginObj != null) {
            pluginObj.onDestroy();
        }
    }

    @Override
    public void finish() {
        clearPluginListener();
        super.finish();
    }

    /**
     * Compares by reference, so only this page's plugin is removed and a listener registered later
     * by another proxy page is left in place.
     */
    private void clearPluginListener() {
        if (DataCenterFuse.getInstance().getPluginActivityListener() == pluginObj) {
            DataCenterFuse.getInstance().setPluginActivityListener(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pluginObj != null) {
            pluginObj.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (pluginObj != null) {
            pluginObj.onStop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (pluginObj != null) {
            pluginObj.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pluginObj != null) {
            // Re-registering on resume makes the foreground proxy's plugin the fuse listener again
            // after another proxy page had replaced it.
            DataCenterFuse.getInstance().setPluginActivityListener(pluginObj);
            pluginObj.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (pluginObj != null) {
            pluginObj.onRestart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pluginObj != null) {
            pluginObj.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The plugin's return value alone decides whether the key event is consumed; Activity's
        // default key handling is not called.
        return pluginObj.onKeyDown(keyCode, event);
    }

}
