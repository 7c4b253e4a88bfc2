/*
 * Abstract base for payment plugins; subclasses start a payment from the given PayParams in pay().
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.zoo.PayParams;

/**
 * 支付接口，任意一个第三方支付只要继承即可使用，其中有pay()方法，直接进行发起支付。
 */
public abstract class IPay extends IPlugin {

	public static final int PLUGIN_TYPE = 2;

	/**
	 * 发起支付
	 * 
	 * @param payParams
	 *            支付参数
	 */
	public abstract void pay(PayParams payParams);
}
