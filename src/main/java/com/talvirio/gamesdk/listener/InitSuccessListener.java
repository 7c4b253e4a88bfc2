package com.talvirio.gamesdk.listener;

/**
 * 初始化回调
 */
public interface InitSuccessListener {

	/**
	 * 初始化成功回调，用于控制流程的监听
	 * @param isSuccess 是否成功
	 */
	void onInitializeSuccess(Boolean isSuccess);
	
}
