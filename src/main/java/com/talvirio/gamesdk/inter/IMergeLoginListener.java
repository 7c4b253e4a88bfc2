package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.UserToken;

/**
 * 包含登录、关闭悬浮球、弹出登录界面的接口。
 */
public interface IMergeLoginListener {

	/**
	 * 当登录成功的时候回调该方法，此时应把xiaoyuuid,token返回。
	 * @param token
	 */
	public void onLoginResult(UserToken token);

	/**
	 * 当登录成功时,显示悬浮球。
	 */
	@Deprecated
	void showFloatView();

	/**
	 * 关闭悬浮球。
	 */
	@Deprecated
	void hideFloatView();

	/**
	 * 当登录失败的时候，返回错误描述。
	 */
	public void onLoginFail(String msg);

	/**
	 * 用于初始化逻辑层的文件，包括弹出更新、下载配置文件等。
	 * 
	 * @param checkEnter
	 *            回调接口，当逻辑层所有的操作完结后，调用该回调。
	 */
	public void doCheckEnter(ICheckEnter checkEnter);

	/**
	 * 展示激活窗口
	 */
	void onShowActivationDialog();
}
