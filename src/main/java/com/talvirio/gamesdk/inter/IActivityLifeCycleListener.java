/*
 * Callback contract for an activity host: one group of methods mirrors the game Activity's
 * lifecycle, input and result events, and a second group covers the splash activity. Every method
 * returns void, so an implementation can observe each event but cannot report back whether it
 * handled it.
 */
package com.talvirio.gamesdk.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talvirio.gamesdk.view.SplashActivityListener;

/**
 * 游戏 Activity 生命周期回调，通过 ApiCenterFuse.setActivityLifeCycle 注册，
 * 宿主 Activity 转发给 TomatoGame 的每个生命周期都会分发到这里。
 */
public interface IActivityLifeCycleListener {

	void attachBaseContext(Context base);

	void onCreate();

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onConfigurationChanged(Configuration newConfig);

	void onSaveInstanceState(Bundle outState);

	void onBackPressed();

	/**
	 * Unlike Activity.onKeyDown this returns void, so the listener cannot signal that it consumed
	 * the key.
	 */
	void onKeyDown(int keyCode, KeyEvent event);

	void dispatchTouchEvent(MotionEvent event);

	/**
	 * 闪屏 Activity 回调
	 */
	void launchActivityOnCreate(Activity activity);

	void launchActivityOnResume();

	void launchActivityOnNewIntent(Intent intent);

	/**
	 * 闪屏结束后由实现方调用 listener.onSuccess()
	 */
	void launchSplashListener(Activity activity, SplashActivityListener listener);
}
