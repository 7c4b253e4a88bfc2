package com.talvirio.gamesdk.inter;

/**
 * 激活码校验结果回调
 */
public interface IActivationCodeCallback {

	/**
	 * @param status 服务端结果码，"-1" 表示请求出错
	 * @param msg    提示信息
	 */
	void onAuthResult(String status, String msg);
}
