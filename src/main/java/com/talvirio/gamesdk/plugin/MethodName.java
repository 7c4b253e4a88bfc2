package com.talvirio.gamesdk.plugin;

/**
 * 方法名
 */
public enum MethodName {

	/** login:登录 */
	login,

	/** 切换账号 */
	switchLogin,

	/** 上传角色信息 */
	submitExtraData,

	/** 退出渠道 */
	exit,

	/** 注销账号 */
	logout,

	/** 退出游戏 */
	exitGameOnExit,

	/**
	 * 账号中心
	 */
	showAccountCenter,

	/**
	 * 客户中心
	 */
	showCustomerCenter;

	/**
	 * 支付入口
	 */
	public enum Pay {
		/**
		 * Pay methods are checked by name through toString(), so renaming this constant changes
		 * what plugins are asked about.
		 */
		pay
	}
}
