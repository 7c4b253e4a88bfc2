/*
 * Receives YSDK payment results and routes them. When `ret` is 0 and `payState` is 0, the payment
 * is either verified through `PayVerifyTask` or passed straight to `queryPayResult`, depending on
 * `payPattern`. Other pay states and every failed call invoke `queryPayResult`. Failure flag 3100
 * also restarts login through `switchLogin`.
 */
package com.dalmetro.ysdk.listener;

import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.zoo.PayParams;
import com.dalmetro.ysdk.XYTencentSDK;
import com.dalmetro.ysdk.http.PayVerifyTask;

public class YSDKPayCallback implements PayListener{
	
    private PayParams param;
    /**
     * Selects the handling for a successful payment: 1 verifies with the server, 2 queries
     * directly, and any other value triggers nothing further.
     */
    private int payPattern;

    public YSDKPayCallback(PayParams param,int payPattern) {
        this.param = param;
        this.payPattern = payPattern;
    }
	
	@Override
	public void OnPayNotify(PayRet ret) {
		XHHDLogger.getInstance().d("---OnPayNotify---->" + ret.toString());
		if (ret.ret == 0) {
			switch (ret.payState) {
			case 0:{
				XHHDLogger.getInstance().d("用户支付成功，支付金额" + ret.realSaveNum
						+ ";使用渠道：" + ret.payChannel + ";发货状态："	+ ret.provideState
						+ ";业务类型：" + ret.extendInfo + ";建议查询余额："	+ ret.toString());

				if(payPattern == 1)
				{
					// Not followed by `queryPayResult` here, because `PayVerifyTask` calls it
					// itself once the server replies.
					PayVerifyTask payTast = new PayVerifyTask(ret,param);
					payTast.execute();
				}else if(payPattern == 2)
				{
					ApiCenterFuse.getInstance().queryPayResult(param);
				}
				break;
			}

			case 2:
				ApiCenterFuse.getInstance().queryPayResult(param);
				XHHDLogger.getInstance().d("支付异常");
				break;
			case 1:
				ApiCenterFuse.getInstance().queryPayResult(param);
				XHHDLogger.getInstance().d("用户取消支付：");
				break;
			case -1:
				ApiCenterFuse.getInstance().queryPayResult(param);
				XHHDLogger.getInstance().d("用户支付结果未知，建议查询余额：");
				break;
			case 4002:
				ApiCenterFuse.getInstance().queryPayResult(param);
				XHHDLogger.getInstance().d("支付参数错误  检查参数以后.引导用户重试");
				break;
			default:
				ApiCenterFuse.getInstance().queryPayResult(param);
				break;
			}
		}else { // 失败
			
			// Called before the flag is inspected, so the game is notified on every failure,
			// whatever the flag.
			ApiCenterFuse.getInstance().queryPayResult(param);
			
			switch (ret.flag) {
			// Token错误或者Token过期，需要重新拉起登录
			case 3100:
				Log.d("dalmetro","登录态过期，请重新登录");
				XHHDLogger.getInstance().d("登录态过期，请重新登录：" + ret.toString());
				// Only switches login; the payment itself is not retried.
				XYTencentSDK.getInstance().switchLogin();
				break;

			case 4001:
				Log.d("dalmetro","用户取消支付");
				XHHDLogger.getInstance().d("用户取消支付：" + ret.toString());
				break;

			// 向应用侧请求支付的参数错误
			case 4002:
				Log.d("dalmetro","支付失败，参数错误");
				XHHDLogger.getInstance().d("支付失败，参数错误" + ret.toString());
				break;

			// 支付限制
			case 1138:
				Log.d("dalmetro","支付失败 1138，可能是支付限制");
				break;
			default:
				Log.d("dalmetro","支付异常");
				XHHDLogger.getInstance().d("支付异常" + ret.toString());
				break;
			}
		}
	
	}

	private void letUserLogout() {
		YSDKApi.logout();
	}
	
}
