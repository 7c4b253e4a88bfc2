/*
 * Gives every IActivityLifeCycleListener callback an empty body, the launch-activity and splash
 * hooks included, so a subclass overrides only what it needs and every other callback does
 * nothing.
 */
package com.talvirio.gamesdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talvirio.gamesdk.inter.IActivityLifeCycleListener;
import com.talvirio.gamesdk.view.SplashActivityListener;

/**
 * IActivityLifeCycleListener 的空实现，渠道只覆写需要的回调。
 */
public class ActivityLifeCycleImpl implements IActivityLifeCycleListener {

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Results of activities the channel started are ignored by default.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Permission results are dropped unless a subclass overrides this; a channel that asks for
     * permissions must do so to learn the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * The void return means a listener cannot report the key as consumed; it can only observe it.
     */
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    /**
     * Same as onKeyDown: touches can be observed here but not consumed.
     */
    @Override
    public void dispatchTouchEvent(MotionEvent event) {
    }

    @Override
    public void launchActivityOnCreate(Activity activity) {
    }

    @Override
    public void launchActivityOnResume() {
    }

    @Override
    public void launchActivityOnNewIntent(Intent intent) {
    }

    /**
     * 默认不回调：接管闪屏的实现方覆写并调用 listener.onSuccess()
     */
    @Override
    public void launchSplashListener(Activity activity, SplashActivityListener listener) {
    }
}
