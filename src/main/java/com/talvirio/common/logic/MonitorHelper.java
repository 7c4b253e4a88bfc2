/*
 * Adapts the ILogActionListener callbacks to an IMiddleMonitor delegate, which the constructor
 * creates when isSuccessful() reports true. Only some callbacks are forwarded, and several are
 * renamed or trimmed on the way. init drops the Activity and registration drops its map. Purchase,
 * role creation, level update and three activity lifecycle events keep their arguments.
 * setUniqueID, login, checkout, enter-game and activity destroy are empty, so those events never
 * reach the delegate.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILogActionListener;
import com.talvirio.common.inter.IMiddleMonitor;

import java.util.Map;

public class MonitorHelper extends BaseIMiddleHelper implements
		ILogActionListener {

	private IMiddleMonitor iMiddleMonitor;

	public MonitorHelper() {
		super("com.talvirio.monitor.MonitorManager");
		if (this.isSuccessful()){
			this.iMiddleMonitor = (IMiddleMonitor)this.getNewInstance();
		}
	}

	@Override
	public void init(Application app, Activity activity,Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleMonitor.init(app,param);
		}
	}

	/**
	 * Yields null when the delegate is unavailable, the same value a caller would see if the
	 * delegate itself returned null.
	 */
	@Override
	public String getChannel(Context appCtx) {
		if (this.isSuccessful()) {
			return this.iMiddleMonitor.getChannel(appCtx);
		}
		return null;
	}

	@Override
	public void setUniqueID(String id) {
		
	}

	@Override
	public void onEventLogin(Map<String, String> param) {
		
	}

	/**
	 * The parameter map is ignored because the delegate's onRegister takes no arguments.
	 */
	@Override
	public void onEventRegister(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleMonitor.onRegister();
		}
	}

	@Override
	public void onCheckout(Map<String, String> param) {
		
	}

	@Override
	public void onEventPurchase(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleMonitor.onPurchase(param);
		}
	}
	

	@Override
	public void onCreateGameRole(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleMonitor.onCreateRole(param);
		}
	}

	/**
	 * Level updates are forwarded as onUpgradeRole with the map unchanged.
	 */
	@Override
	public void onUpdateLevel(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleMonitor.onUpgradeRole(param);
		}
	}

	@Override
	public void onEnterGame(Map<String, String> param) {
		
	}

	@Override
	public void onActivityCreate(Activity activity) {
		if (this.isSuccessful()) {
			this.iMiddleMonitor.onActivityCreate(activity);
		}
	}

	@Override
	public void onActivityResume(Activity activity) {
		if (this.isSuccessful()) {
			this.iMiddleMonitor.onActivityResume(activity);
		}
	}

	@Override
	public void onActivityPause(Activity activity) {
		if (this.isSuccessful()) {
			this.iMiddleMonitor.onActivityPause(activity);
		}
	}

	@Override
	public void onActivityDestroy(Activity activity) {
		
	}

}
