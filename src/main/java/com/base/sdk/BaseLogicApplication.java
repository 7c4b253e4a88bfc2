/*
 * At app creation, builds an InitConfig from the channel parameters, stores it in LogicDataCenter,
 * and hands it with the application to XoSDK. It then registers lifecycle callbacks whose splash
 * hook reports success at once. When XT_subcontract is set, ids and URLs come from the channel
 * params with fallback keys. Otherwise the ids come from the CP's InitDataConfig and only the URLs
 * come from the params.
 */
package com.base.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.application.XhhdAppAdapter;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.plugin_framework.InitDataConfig;

public class BaseLogicApplication extends XhhdAppAdapter {

	private InitConfig doParseChannelParams(XhhdParams xhhdParams) {
		InitConfig initConfig = new InitConfig();
		// This flag decides whether appid, appkey, cid and channel are read from the params or
		// from the CP config.
		boolean is_subcontract = xhhdParams.getBoolean("XT_subcontract");
		// 初始化配置
		initConfig.setIsubcontract(is_subcontract);
		XHHDLogger.getInstance().d("是否为分包 : " + is_subcontract);
		initConfig.setAgreePrevacy(ApiCenterFuse.getInstance().isAgree);
		// 第三方游戏初始化sdk版本号
		Ut.setStringParam(DataCenterFuse.getInstance().getActivity(),
				"sdk_version", "4.3.1");
		// 分包读取渠道参数
		if (is_subcontract) {
			String appId = xhhdParams.getString("xy_appid");

			String appKey = xhhdParams.getString("xy_appkey");
			String cid = xhhdParams.getString("xy_cid");
			String channel = xhhdParams.getString("xy_channelSYID");

			String wechat_first = xhhdParams.getString("isWechatFirst");

			String net_yu_url = xhhdParams.getString("Net_Yu_Url");

			// Each id tries its keys in order and keeps the first non-empty value; for appid the
			// order is xy_appid, XHHD_APPID, then appid. If all three are empty, the result of the
			// last lookup stands.
			if (TextUtils.isEmpty(appId)) {
				// 为空则读取备用字段
				appId = xhhdParams.getString("XHHD_APPID");

			}
			if (TextUtils.isEmpty(appId)) {
				// 仍为空则使用二次配置
				appId = xhhdParams.getString("appid");

			}
			if (TextUtils.isEmpty(appKey)) {
				appKey = xhhdParams.getString("XHHD_APPKEY");

			}
			if (TextUtils.isEmpty(appKey)) {
				// 仍为空则使用二次配置
				appKey = xhhdParams.getString("appkey");

			}
			if (TextUtils.isEmpty(cid)) {
				// 为空则读取备用字段
				cid = xhhdParams.getString("XHHD_Channel");

			}
			if (TextUtils.isEmpty(cid)) {
				// 仍为空则使用二次配置
				cid = xhhdParams.getString("cid");

			}
			// Channel has a single fallback key, unlike appid, appkey and cid, which have two.
			if (TextUtils.isEmpty(channel)) {
				// 为空则使用二次配置
				channel = xhhdParams.getString("channel");
			}

			initConfig.setAppid(appId);

			// Defaults to the literal ylkey; the override depends on contains, not on an emptiness
			// check, so whatever getString returns for a present key replaces the default.
			String YLKey = "ylkey";
			if (xhhdParams.contains("yinli_key")) {
				YLKey = xhhdParams.getString("yinli_key");
				XHHDLogger.getInstance().d("yinli_key:" + YLKey);
			}
			initConfig.setYlKey(YLKey);

			initConfig.setAppkey(appKey);
			initConfig.setCid(cid);
			initConfig.setChannel(channel);
  
			// Stored as the raw string; unlike the WeChat login flag below, it is not interpreted
			// here.
			initConfig.setIsWeChatFirst(wechat_first);
			initConfig.setNetYuUrl(net_yu_url);
			initConfig.setShanyanAppId(xhhdParams.getString("SHANYAN_APPID"));
			initConfig.setShowCustomer(xhhdParams.getBoolean("SHOW_CUSTOMER"));
			initConfig.setShowGuest(xhhdParams.getBoolean("SHOW_GUEST"));
			initConfig.setShowLogo(xhhdParams.getBoolean("SHOW_XY_LOGO"));
			initConfig.setQQGroupKey(xhhdParams.getString("QQ_GROUP_KEY"));
			initConfig.setQQAccount(xhhdParams.getString("QQ_ACCOUNT"));
			initConfig.setFAQUrl(xhhdParams.getString("FAQ_URL"));
			initConfig.setUserAgreement((xhhdParams.getString("USER_AGREEMENT")));
			initConfig.setPrivacyPolicy((xhhdParams.getString("PRIVACY_POLICY")));
			initConfig.setUserCustomer((xhhdParams.getString("USER_CUSTOMER")));
			initConfig.setMemberServiceUrl((xhhdParams.getString("MEMBER_URL")));
			initConfig.setExpressUrl((xhhdParams.getString("EXPRESS")));
			initConfig.setThirdExpressUrl((xhhdParams.getString("THIRD_EXPRESS")));
			initConfig.setCancellationClause((xhhdParams.getString("CANCELLATION_CLAUSE")));
			//隐私协议文本
			initConfig.setPrevacyAbstract((xhhdParams.getString("ABSTRACT")));
			//读取微信appid
			initConfig.wxAppid = xhhdParams.getString("Wechat_appid");

			// 是否开启微信登录
			String isUseWxLogin = xhhdParams.getString("isUseWxLogin");
			// WeChat login is turned off only by the exact string false; a missing, empty or other
			// value leaves the field at its InitConfig value.
			if (!TextUtils.isEmpty(isUseWxLogin) && "false".equals(isUseWxLogin)) {
				initConfig.isUseWxLogin = false;
			}

			// 是否开启sdk金砖赠送活动
			String diamondGift = xhhdParams.getString("isDiamondGift");
			// The gift flag is turned on only by the exact string true; any other value leaves it
			// at its InitConfig value.
			if (!TextUtils.isEmpty(diamondGift) && "true".equals(diamondGift)) {
				initConfig.isDiamondGift = true;
			}

			initConfig.isFastRealName = xhhdParams.getBoolean("ISFASTREALNAME");

			// 读取配置的地址

			String authUrl = "";
			if (xhhdParams.contains("host_url")) {
				authUrl = xhhdParams.getString("host_url");
			}
			if (StringUtil.isStringEmpty(authUrl)) {
				authUrl = xhhdParams.getString("XHHD_AUTH_URL");
			}
			if (StringUtil.isStringEmpty(authUrl)) {
				authUrl = xhhdParams.getString("host");
			}

			initConfig.setAuthUrl(authUrl);

		} else {
			// 不分包读取CP写死数据
			InitDataConfig cpConfig = DataCenterFuse.getInstance()
					.getCpInitDataConfig();
			XHHDLogger.getInstance().d("cpConfig_getAppid:" + cpConfig.getAppid());
			// The channel field takes the CP config's ChannelSYID, which matches xy_channelSYID in
			// the subcontract branch.
			initConfig.setAppid(cpConfig.getAppid());
			initConfig.setAppkey(cpConfig.getAppkey());
			initConfig.setCid(cpConfig.getCid());
			initConfig.setChannel(cpConfig.getChannelSYID());
			initConfig.setShanyanAppId(cpConfig.getShanyanAppId());

			// Only XHHD_AUTH_URL is read here, with no host_url or host fallback, and the display
			// flags, keys and WeChat settings of the other branch stay unset.
			initConfig
					.setAuthUrl(xhhdParams.getString("XHHD_AUTH_URL"));
			initConfig.setUserAgreement((xhhdParams.getString("USER_AGREEMENT")));
			initConfig.setPrivacyPolicy((xhhdParams.getString("PRIVACY_POLICY")));
			initConfig.setUserCustomer((xhhdParams.getString("USER_CUSTOMER")));
			initConfig.setMemberServiceUrl((xhhdParams.getString("MEMBER_URL")));
			initConfig.setExpressUrl((xhhdParams.getString("EXPRESS")));
			initConfig.setThirdExpressUrl((xhhdParams.getString("THIRD_EXPRESS")));
			initConfig.setCancellationClause((xhhdParams.getString("CANCELLATION_CLAUSE")));
		}
		// Stored before returning, so LogicDataCenter holds the same object that onAppCreate
		// passes to XoSDK.
		LogicDataCenter.getInstance().setInitConfig(initConfig);
		return initConfig;
	}

	/**
	 * 闪屏 监听Activity的onCreate、onNewIntent事件回调
	 */
	private void registerLaunchActivityCallback() {
		ApiCenterFuse.getInstance().setActivityLifeCycle(new ActivityLifeCycleImpl() {

			// The create and new-intent hooks are left empty; only the splash hook does anything.
			@Override
			public void launchActivityOnCreate(Activity activity) {

			}

			@Override
			public void launchActivityOnNewIntent(Intent intent) {

			}

			/**
			 * CP闪屏完成后，调用该方法执行SDK的闪屏逻辑
			 *
			 */
			@Override
			public void launchSplashListener(
					Activity launchActivity,
					SplashActivityListener splashActivityListener) {
				// Logs a test marker, then signals success at once, so this handler runs no SDK
				// splash work of its own.
				XHHDLogger.getInstance().setTesting(0,
						1, "闪屏播放动画成功");
				if (splashActivityListener != null) {
					splashActivityListener.onSuccess();
				}
			}

		});

	}

	@Override
	public void onAppCreate() {
		XHHDLogger.getInstance().e("-----onAPPCreate------------");
		// Parsing has to come first because XoSDK.onApplicationCreate takes the config it builds;
		// the lifecycle callback is registered after SDK setup.
		InitConfig initConfig = this.doParseChannelParams(ApiCenterFuse
				.getInstance().getSdkParams());
		XoSDK.getInstance().onApplicationCreate(
				ApiCenterFuse.getInstance().getApplication(), initConfig);

		registerLaunchActivityCallback();
	}

}
