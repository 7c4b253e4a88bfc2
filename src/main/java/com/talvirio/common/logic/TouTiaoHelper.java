/*
 * Implements ILogActionListener by handing most events to an IMiddleTouTiao delegate, which the
 * constructor creates when isSuccessful() reports true. init forwards the Application, the
 * Activity and the map. setUniqueID, getChannel, login, register, purchase, role creation and
 * level update all reach same-named delegate methods with their arguments unchanged. Checkout,
 * enter-game and the four activity lifecycle callbacks are empty.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILogActionListener;
import com.talvirio.common.inter.IMiddleTouTiao;

import java.util.Map;

public class TouTiaoHelper extends BaseIMiddleHelper implements ILogActionListener{
	
	private IMiddleTouTiao iMiddleToutiao;

	public TouTiaoHelper() {
		super("com.talvirio.jinritoutiao.TouTiaoManager");
		if (this.isSuccessful()) {
			this.iMiddleToutiao =(IMiddleTouTiao) this.getNewInstance();
		}
	}
	
	@Override
	public void init(Application app, Activity activity,	Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleToutiao.init(app,activity,param);
		}
	}

	/**
	 * Null comes back when the delegate is unavailable; otherwise the delegate's channel string is
	 * returned as is.
	 */
	@Override
	public String getChannel(Context appCtx) {
		if (this.isSuccessful()) {
			return this.iMiddleToutiao.getChannel(appCtx);
		}
		return null;
	}

	/**
	 * Forwards the id unchanged; calling it before init still reaches the delegate, because this
	 * class enforces no ordering.
	 */
	@Override
	public void setUniqueID(String id) {
		if (this.isSuccessful()) {
			this.iMiddleToutiao.setUniqueID(id);
		}
	}

	@Override
	public void onEventLogin(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleToutiao.onEventLogin(param);
		}
	}

	@Override
	public void onEventRegister(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleToutiao.onEventRegister(param);
		}
	}

	/**
	 * Checkout events are dropped, and nothing reaches the delegate.
	 */
	@Override
	public void onCheckout(Map<String, String> param) {
		
	}

	@Override
	public void onEventPurchase(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleToutiao.onEventPurchase(param);
		}
	}

	@Override
	public void onCreateGameRole(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleToutiao.onCreateGameRole(param);
		}
	}

	@Override
	public void onUpdateLevel(Map<String, String> param) {
		if (this.isSuccessful()) {
			this.iMiddleToutiao.onUpdateLevel(param);
		}
	}

	@Override
	public void onEnterGame(Map<String, String> param) {
		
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
