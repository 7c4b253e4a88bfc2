package com.talvirio.gamesdk.listener;

import com.talvirio.gamesdk.zoo.PayParams;

/**
 * 支付结果的回调接口
 */

public interface PaymentStateListener {

	/**
	 * 支付成功的回调
	 * 
	 * @param payParams 支付参数
	 */
	void onPaymentSucceeded(PayParams payParams);              
	/**
	 * 支付取消的回调
	 * 
	 * @param payParams 支付参数
	 */
	void onPaymentCanceled(PayParams payParams);
	/**
	 * 支付失败的回调
	 * 
	 * @param payParams 支付参数
	 */
	void onPaymentFailed(PayParams payParams);
}
