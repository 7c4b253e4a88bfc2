/*
 * Forwards ad setup, start, permission handling and ad creation to an IOpenAdSDKListener object,
 * which the constructor creates when isSuccessful() reports true. Each method checks the stored
 * reference for null rather than calling isSuccessful(), so every call is skipped when no delegate
 * was stored.
 */
package com.talvirio.common.logic;

import android.content.Context;

import com.talvirio.common.bean.AdsBean;
import com.talvirio.common.inter.IOpenAdSDKListener;
import com.talvirio.common.inter.IRewarAdsCallback;

public class OpenAdsHelper extends BaseIMiddleHelper {

	/**
	 * Stays null unless construction obtained a delegate; the methods rely on this null to decide
	 * whether to forward.
	 */
	private IOpenAdSDKListener iOpenAdSDKListener;

	public OpenAdsHelper() {
		super("com.talvirio.openads.AdsManager");
		if (this.isSuccessful()) {
			this.iOpenAdSDKListener = (IOpenAdSDKListener) this.getNewInstance();
		}
	}

	/**
	 * 初始化广告设置
	 */

	public void initAds(Context context, String appid, boolean debug) {
		if (null != this.iOpenAdSDKListener) {
			
			this.iOpenAdSDKListener.initAds(context, appid, debug);
		}
	}

	public void start(Context context) {
		if (null != this.iOpenAdSDKListener) {
			
			this.iOpenAdSDKListener.start(context);
		}
	}
	

	public void onPermission(Context context) {
		if (null != this.iOpenAdSDKListener) {
			
			this.iOpenAdSDKListener.onPermission(context);
		}			
	}
	/**
	 * 创建广告
	 * 
	 * @param adsBean
	 * @param iAdsCallback
	 */
	public void createAds(AdsBean adsBean, IRewarAdsCallback iAdsCallback) {
		if (null != this.iOpenAdSDKListener) {

			this.iOpenAdSDKListener.createAds(adsBean, iAdsCallback);
		}				
	}

}
