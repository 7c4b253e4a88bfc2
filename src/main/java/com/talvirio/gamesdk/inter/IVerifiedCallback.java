package com.talvirio.gamesdk.inter;

/**
 * 实名认证结果回调
 */
public interface IVerifiedCallback {

	/**
	 * 认证完成
	 */
	void onSuccess();

	/**
	 * 取消认证
	 */
	void onCancel();

	/**
	 * 已实名
	 */
	void isVerified();
}
