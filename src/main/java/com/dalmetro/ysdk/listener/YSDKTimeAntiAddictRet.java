/*
 * Handles YSDK anti-addiction notices for login and play-time limits. Both callbacks pass a notice
 * to `executeInstruction` only when `ret` is 0, and `type` then picks the action. Type 2 shows a
 * dialog whose button ends the process. Type 3 shows a web page in a popup that can log the player
 * out on close. A static flag stops a second type 2 or type 3 prompt from opening while one is
 * active.
 */
package com.dalmetro.ysdk.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.dalmetro.ysdk.XYTencentSDK;

/***
 * 时间防沉迷回调
 */
public class YSDKTimeAntiAddictRet implements AntiAddictListener {
	
	/**
	 * Static, so it is shared by all instances. While it is true, new type 2 and type 3 notices
	 * are dropped; it is cleared by the close handlers or by a popup failure.
	 */
	public static boolean mAntiAddictExecuteState = false;
	
	/**
	 * 登录限制防沉迷回调
	 */
	@Override
	public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
		XHHDLogger.getInstance().d("-onLoginLimitNotify- : 登录限制的防沉迷回调");
		// Notices with a non-zero `ret` are ignored.
		if (antiAddictRet.ret == 0) {
			executeInstruction(antiAddictRet);
		}
	}

	/**
	 * 时长限制防沉迷回调 
	 */
	@Override
	public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
		XHHDLogger.getInstance().d("-onTimeLimitNotify- : 时长限制的防沉迷回调");
		if (antiAddictRet.ret == 0) {
			executeInstruction(antiAddictRet);
		}
	}
	
	private void executeInstruction(final AntiAddictRet antiAddictRet) {
		// Copied into a final local so that the close-button listener can still read it after this
		// method returns.
		final int modal = antiAddictRet.modal;
		switch (antiAddictRet.type) {
		// 提示框
		case 1:
			break;
		// 二次确认框
		case 2:
			if (!mAntiAddictExecuteState) {
				// Set before the dialog is built, so a notice arriving meanwhile is dropped.
				mAntiAddictExecuteState = true;
				AlertDialog.Builder alertDialogBuidler = new AlertDialog.Builder(DataCenterFuse.getInstance().getActivity());
				alertDialogBuidler.setTitle(antiAddictRet.title);
				alertDialogBuidler.setMessage(antiAddictRet.content);
			    alertDialogBuidler.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int whichButton) {
		            	// Resets the flag, then switches login and kills the process, so the game
		            	// never resumes after this button.
		            	changeExecuteState(false);
		            	//执行退出
		            	XYTencentSDK.getInstance().switchLogin();
		            	android.os.Process.killProcess(android.os.Process.myPid());
		            	System.exit(0);		            	
		            }
		        });
			    alertDialogBuidler.setCancelable(false);
			    alertDialogBuidler.show();
			    // Reported only after the dialog is shown, with the current time in milliseconds.
			    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
			}
			break;
		// 网页框
		case 3:
			if (!mAntiAddictExecuteState) {
				mAntiAddictExecuteState = true;
				try {
					View mPopView = View.inflate(DataCenterFuse.getInstance().getActivity(), ResourceUtils.getLayoutId(DataCenterFuse.getInstance().getActivity(), "pop_window_web_layout"), null);
					WebView mPopWebView = (WebView) mPopView.findViewById(ResourceUtils.getId(DataCenterFuse.getInstance().getActivity(), "pop_window_webview"));
					Button mPopCloseBtn = (Button) mPopView.findViewById(ResourceUtils.getId(DataCenterFuse.getInstance().getActivity(), "pop_window_close"));
					// web设置
					WebSettings mPopSetting = mPopWebView.getSettings();
					mPopSetting.setJavaScriptEnabled(true);
					mPopWebView.setWebViewClient(new WebViewClient());
					mPopWebView.loadUrl(antiAddictRet.url);
					// The popup is a fixed 1000 by 1000 pixels, whatever the screen size.
					final PopupWindow mPopupWindow = new PopupWindow(mPopView, 1000,1000);
					mPopupWindow.setTouchable(true);
					mPopupWindow.setOutsideTouchable(false);
					mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
					mPopCloseBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							changeExecuteState(false);
							// A `modal` of 1 also logs the player out on close; any other value
							// only closes the popup.
							if (modal == 1) {
								userLogout();
							}
							mPopupWindow.dismiss();
						}
					});
					// 显示PopupWindow
					mPopupWindow.showAtLocation(mPopView, Gravity.CENTER, 0, 0);
					//打点上报
					YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
				} catch (Exception e) {
					// Any failure while inflating or showing clears the flag so that later notices
					// can show again; the execute report is skipped in that case.
					changeExecuteState(false);
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
	//执行登出操作
	public static void userLogout() {
		YSDKApi.logout();
	}
	
	private void changeExecuteState(boolean state) {
		mAntiAddictExecuteState = state;
	}

}
