package com.talvirio.plugin_framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 插件 apk 中的界面：宿主的代理 Activity 先 attach 自身，再把各生命周期转发给它。
 */
public interface IPluginActivity {

    /**
     * 绑定宿主代理 Activity，在 onCreate 之前调用
     */
    void attach(Activity proxyActivity);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * @return true 表示插件已处理该按键
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
