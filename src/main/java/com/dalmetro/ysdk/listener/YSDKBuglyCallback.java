/*
 * Builds crash-report context for YSDK's Bugly hook from the SDK user id, login state, login
 * request type and channel id; binary crash data is never supplied.
 */
package com.dalmetro.ysdk.listener;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.dalmetro.ysdk.XYTencentSDK;

/**
 * YSDK 崩溃上报回调：崩溃时附带当前账号和渠道信息，便于定位。
 */
public class YSDKBuglyCallback implements BuglyListener {

	/**
	 * 崩溃时附加的文本信息
	 */
	@Override
	public String OnCrashExtMessageNotify() {
		// Key=value pairs are joined by semicolons, and a null value is written as "null" by
		// string concatenation.
		String message = "xyid=" + ApiCenterFuse.getInstance().getSdkUserId()
				+ ";isLogin=" + XYTencentSDK.getInstance().isLoginSucc
				+ ";loginType=" + XYTencentSDK.getInstance().requestType
				+ ";channel=" + DataCenterFuse.getInstance().getChannelSyId();
		XHHDLogger.getInstance().d("YSDK crash ext message: " + message);
		return message;
	}

	/**
	 * 崩溃时附加的二进制数据，本渠道没有
	 */
	@Override
	public byte[] OnCrashExtDataNotify() {
		return null;
	}
}
