package com.talvirio.gamesdk.inter;

/**
 * 请求结果回调
 */
public interface IXhhdListener {

	/**
	 * @param content 返回内容
	 */
	void onSuccess(String content);

	/**
	 * @param code 错误码
	 * @param msg  错误信息
	 */
	void onFailure(String code, String msg);
}
