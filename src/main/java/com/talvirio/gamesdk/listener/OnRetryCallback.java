package com.talvirio.gamesdk.listener;

/**
 * “登录失败，需要重试” 的回调接口。
 */
public interface OnRetryCallback {
	/**
	 * 当需要重新登陆的时候回调该方法
	 */
	public void onNeedRetry();
	
	/**
	 * 登录成功
	 */
	void LoginSuccess();

	
}
