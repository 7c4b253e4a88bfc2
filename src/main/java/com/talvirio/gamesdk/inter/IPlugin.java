package com.talvirio.gamesdk.inter;

/**
 * 渠道插件基类（IUser、IPay、IShare 继承它）。插件由 ChannelFactory 按配置的类名反射创建。
 */
public abstract class IPlugin {

	/**
	 * 判断插件是否支持该方法名对应的功能
	 *
	 * @param methodName 方法名，如 login、logout、pay
	 */
	public abstract boolean isSupportMethod(String methodName);

	/**
	 * 是否使用新版支付流程，默认 false，支持的渠道覆写返回 true
	 */
	public boolean isNewPayment() {
		return false;
	}
}
