/*
 * Implements ILogActionListener on top of an IMiddleUcGism delegate, which the constructor creates
 * when isSuccessful() reports true. Several events reach the delegate with their arguments
 * stripped: login, register and role creation call no-argument methods, and activity create and
 * destroy drop the Activity. Only init (Application and map), purchase and level update pass data
 * through. getChannel returns null, and setUniqueID, checkout, enter-game, resume and pause are
 * empty.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILogActionListener;
import com.talvirio.common.inter.IMiddleUcGism;

import java.util.Map;

public class UcGismHelper extends BaseIMiddleHelper implements ILogActionListener{
	
	private IMiddleUcGism iMiddleUcGism;

	public UcGismHelper() {
		super("com.talvirio.ucgism.UcGismManager");
		if (this.isSuccessful()) {
			this.iMiddleUcGism = (IMiddleUcGism)this.getNewInstance();
		}
	}

	@Override
	public void init(Application app, Activity activity,Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleUcGism.init(app, param);
		}
	}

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
			this.iMiddleUcGism.onLogin();
		}
	}

	@Override
	public void onEventRegister(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleUcGism.onRegister();
		}
	}

	@Override
	public void onCheckout(Map<String, String> param) {
		
	}

	@Override
	public void onEventPurchase(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleUcGism.onPurchase(param);
		}
	}

	/**
	 * The map is discarded, so the delegate's onCreateRole receives no role data from this helper.
	 */
	@Override
	public void onCreateGameRole(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleUcGism.onCreateRole();
		}
	}

	@Override
	public void onUpdateLevel(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleUcGism.onUpgradeRole(param);
		}
	}

	@Override
	public void onEnterGame(Map<String, String> param) {
		
	}

	@Override
	public void onActivityCreate(Activity activity) {
		if (this.isSuccessful()) {
			this.iMiddleUcGism.onActivityCreate();
		}
	}

	@Override
	public void onActivityResume(Activity activity) {
		
	}

	@Override
	public void onActivityPause(Activity activity) {
		
	}

	/**
	 * The Activity argument is not passed on, so this call carries no information about which
	 * activity ended.
	 */
	@Override
	public void onActivityDestroy(Activity activity) {
		if (this.isSuccessful()) {
			this.iMiddleUcGism.onActivityDestroy();
		}
	}

}
