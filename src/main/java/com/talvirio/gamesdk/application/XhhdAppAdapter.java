/*
 * Each lifecycle callback is a no-op, so an event is ignored unless a subclass overrides its
 * method.
 */
package com.talvirio.gamesdk.application;

import android.content.Context;
import android.content.res.Configuration;

import com.talvirio.gamesdk.inter.IApplicationListener;

/**
 * IApplicationListener 的空实现，渠道 Application 继承它并只覆写需要的回调。
 * 由 ChannelFactory 用无参构造反射创建。
 */
public class XhhdAppAdapter implements IApplicationListener {

    /**
     * This public no-argument constructor must stay, because instances are created reflectively
     * without arguments; subclasses need one too.
     */
    public XhhdAppAdapter() {
    }

    @Override
    public void onAppAttachBaseContext(Context base) {
    }

    @Override
    public void onAppCreate() {
    }

    @Override
    public void onAppTerminate() {
    }

    @Override
    public void onAppTrimMemory(int level) {
    }

    @Override
    public void onAppLowMemory() {
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
    }
}
