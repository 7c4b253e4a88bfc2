package com.talvirio.gamesdk.inter;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道 Application 回调。实现类由 Application meta-data（XHHD_APPLICATION_PROXY_NAME、
 * Dalmetro_Game_Application）按类名创建，ApiCenterFuse 转发宿主 Application 的各生命周期。
 */
public interface IApplicationListener {

	/**
	 * Application.attachBaseContext 时调用，参数为宿主 Application
	 */
	void onAppAttachBaseContext(Context base);

	void onAppCreate();

	void onAppTerminate();

	void onAppTrimMemory(int level);

	void onAppLowMemory();

	void onAppConfigurationChanged(Configuration newConfig);
}
