package com.talvirio.gamesdk.inter;

import android.app.Activity;

import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.logic.track.Thinking;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.plugin_framework.beab.ConfigureBean;

/**
 * 用户接口，登录、注销、切换账号、获取用户信息、显示账号中心、显示客户中心等操作。
 */
public abstract class IUser extends IPlugin {

	/**
	 * Type code marking user plugins; pay plugins use 2, so the two values must stay distinct.
	 */
	public static final int PLUGIN_TYPE = 1;


	/**
	 * 实现sdk初始化功能
	 */
	public abstract void init();

	/**
	 * 实现登录功能
	 */
	public abstract void login();
	
	/**
	 * 实现登出接口
	 */
	public abstract void logout();

	/**
	 *  实现切换账号功能
	 */
	public abstract void switchLogin();

	/**
	 * 历史遗留接口，后续可能移除<br>
	 * 实现显示账号中心功能
	 */
	@Deprecated
	public abstract boolean showAccountCenter();

	/**
	 * 实现显示帐号管理功能
	 */
	public abstract void showAccountManage();

	/**
	 * 实现显示客户中心功能
	 */
	public abstract void showCustomerService();

	/**
	 * 显示客户，直接跳转
	 */
	public abstract void onShowCustomerCenter();

	/**
	 * 实现上传游戏角色信息功能
	 * @param userExtraData 角色信息
	 */
	public abstract void submitExtraData(UserExtraData userExtraData);

	/**
	 * 实现退出游戏功能
	 */
	public abstract void exit();

	/**
	 * 实现查询防沉迷功能
	 */
	public abstract void queryAntiAddiction();

	/**
	 * 实现实名注册功能
	 */
	public abstract void realNameRegister();

	/**
	 * 用于sdk标识
	 * @param  channel 渠道字符串
	 */
	public abstract void setChannel(String channel);

	/**
	 * 注入sdk的配置参数
	 * @param  configBean sdk的配置参数Bean
	 */
	public abstract void setConfigure(ConfigureBean configBean);

	/**
	 * 唤起sdk渠道现有的界面
	 */
	public abstract void openExpress();

	/**
	 *  需要渠道在实现方法中传入额外的flag，控制是否是切换账号
	 *
	 * @param switchAccount 是否切换账号
	 */
	public abstract void setSwitchAccount(boolean switchAccount);

	/**
	 * 注入数据统计对象
	 * @param user 数据统计对象
	 */
	public abstract void setThinkingUser(Thinking user);

	/**
	 * 注入Httpdns对象
	 * @param httpdnsHelper Httpdns对象
	 */
	public abstract void setHttpdnsHelper(HttpdnsHelper httpdnsHelper);

	/**
	 * 唤起sdk渠道现有的第三方界面
	 */
    public abstract void openThirdExpress();

	/**
	 * 游戏必须实现。游戏在调用exit方法的时候，需要执行该接口的方法，执行游戏内部的退出功能。
	 */
	public abstract void exitGameOnExit();

	/**
	 * 绑定三方账号，默认不做处理
	 * @param method 绑定方式
	 */
	public void bindAccount(String method) {
	}

	/**
	 * 默认返回 false
	 */
	public boolean launchAppDetilPage(Activity activity) {
		// The base class opens no detail page and reports false. Channels that can open one
		// override this, so callers must treat false as "not handled".
		return false;
	}

	/**
	 * 自定义的登录方式
	 *
	 * @param type 登录类型
	 */
	public abstract void loginCustom(String type);

	/**
	 * @param is_agreement 是否同意用户协议和隐私政策
	 */
	public abstract void onUserAgreed(boolean is_agreement);
}
