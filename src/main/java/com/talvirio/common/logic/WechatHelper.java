/*
 * Forwards API creation, login and media sharing to an IMiddleWechat delegate, which the
 * constructor obtains when isSuccessful() reports true. Each method checks isSuccessful() again
 * and does nothing otherwise, so this class never invokes either listener when the delegate is
 * missing.
 */
package com.talvirio.common.logic;

import android.content.Context;

import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.inter.IShareWxListener;
import com.talvirio.listener.IMiddleWechat;

import java.util.Map;

public class WechatHelper extends BaseIMiddleHelper {
	
	private IMiddleWechat iMiddleWechat;
	
	public WechatHelper() {
		super("com.talvirio.wechat.WechatManager");
		if (this.isSuccessful()) {
			this.iMiddleWechat = (IMiddleWechat) this.getNewInstance();
		}
	}
	
	public void createWXApi(Context context, String appid) {
		if (this.isSuccessful()) {
			
			this.iMiddleWechat.createWXApi(context, appid);
		}
	}

	public void onLogin(IAuthWXListener iAuthWXListener) {
		if (this.isSuccessful()) {
			
			this.iMiddleWechat.onLogin(iAuthWXListener);
		}				
	}
	
	/**
	 * The share parameters travel as a string map, and no keys are checked here.
	 */
	public void shareMedia(Map<String, String> paramMap, IShareWxListener iShareWxListener) {
		if (this.isSuccessful()) {
			
			this.iMiddleWechat.shareMedia(paramMap, iShareWxListener);
		}
	}
}
