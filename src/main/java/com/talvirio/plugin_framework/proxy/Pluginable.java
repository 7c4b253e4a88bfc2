/*
 * Lists the Activity lifecycle and input callbacks that a proxy forwards to a plugin Activity.
 * LifeCircleController implements it by passing each call to the loaded plugin instance.
 */
package com.talvirio.plugin_framework.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 *
 * 只有以下列出的Activity生命周期
 *
 */
public interface Pluginable {

    public void onCreate(Bundle savedInstanceState);

    public void onStart();

    public void onResume();

    public void onRestart();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onNewIntent(Intent intent);

    public void onStop();

    public void onPause();

    public void onDestroy();

    /**
     * Returns whether the key event was handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event);

}
