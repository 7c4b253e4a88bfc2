/*
 * Implements ILogActionListener by forwarding a subset of its events to an IMiddleTapTap delegate,
 * which the constructor creates when isSuccessful() reports true. init passes the Application and
 * the map but not the Activity. Login, purchase, role creation and enter-game pass their maps
 * through unchanged. Every other callback, including all four activity lifecycle events, is empty.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILogActionListener;
import com.talvirio.common.inter.IMiddleTapTap;

import java.util.Map;

public class TapTapHelper extends BaseIMiddleHelper implements
		ILogActionListener {

	private IMiddleTapTap iMiddleTapTap;

	public TapTapHelper() {
		super("com.talvirio.taptap.TapTapManager");
		if (this.isSuccessful()) {
			this.iMiddleTapTap = (IMiddleTapTap) this.getNewInstance();
		}
	}

	@Override
	public void init(Application app, Activity activity,
			Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleTapTap.init(app, param);
		}
	}

	/**
	 * Returns null without consulting the delegate, even when one was created.
	 */
	@Override
	public String getChannel(Context appCtx) {
		return null;
	}

	@Override
	public void setUniqueID(String id) {

	}

	@Override
	public void onEventLogin(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleTapTap.onLogin(param);
		}
	}

	@Override
	public void onEventRegister(Map<String, String> param) {
		
	}

	@Override
	public void onCheckout(Map<String, String> param) {
		
	}

	@Override
	public void onEventPurchase(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleTapTap.onPurchase(param);
		}
	}
	

	@Override
	public void onCreateGameRole(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleTapTap.onCreateRole(param);
		}
	}

	/**
	 * Level updates are dropped here, unlike role creation just above.
	 */
	@Override
	public void onUpdateLevel(Map<String, String> param) {
		
	}

	@Override
	public void onEnterGame(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleTapTap.onEnterGame(param);
		}
	}

	@Override
	public void onActivityCreate(Activity activity) {
		
	}

	@Override
	public void onActivityResume(Activity activity) {
		
	}

	@Override
	public void onActivityPause(Activity activity) {
		
	}

	@Override
	public void onActivityDestroy(Activity activity) {
		
	}

}
