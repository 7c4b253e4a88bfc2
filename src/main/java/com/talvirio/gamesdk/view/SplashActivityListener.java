/*
 * Single callback with no arguments and no result, passed to launchSplashListener.
 */
package com.talvirio.gamesdk.view;

/**
 * 闪屏结束回调，游戏收到后进入主界面
 */
public interface SplashActivityListener {

    void onSuccess();
}
