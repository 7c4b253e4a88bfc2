/*
 * Verifies a finished payment with the game's own server and tells the player the outcome. The
 * constructor posts a non-cancelable progress dialog to the main thread. `execute` runs
 * `doInBackground` on an `HttpManager` worker, then passes its string result to `onPostExecute` on
 * the main thread. `onPostExecute` dismisses the dialog, calls `queryPayResult`, and checks the
 * reply's `code`. The only state the steps share is the dialog handle and the HTTP client created
 * inside `execute`.
 */
package com.dalmetro.ysdk.http;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.ysdk.module.pay.PayRet;
import com.talvirio.common.network.HttpManager;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.https.HttpResult;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.zoo.PayParams;
import com.dalmetro.ysdk.ChooseLoginsShared;
import com.dalmetro.ysdk.XYTencentSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付验证
 */
public class PayVerifyTask {
	/**
	 * Created inside the worker runnable in `execute`, so `doInBackground` must only be reached
	 * through `execute` or this is still null.
	 */
	private XyHttpSnc mXyHttpSnc;
    private PayParams param;
    private PayRet payRet;
    /**
     * Dialog handle shared by the constructor and `onPostExecute`; null means no dialog is up,
     * which both the show and hide guards rely on.
     */
    private ProgressDialog loadingActivity = null;
	public PayVerifyTask(PayRet paot,PayParams param) {
		this.param = param;
		this.payRet = paot;
		// Posted because a `ProgressDialog` has to be built and shown on the main thread.
		ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				showProgressDialog("正在处理,请稍候哈...");
			}
		});
	}
	
	/**
	 * The worker hands back an empty string whenever the request failed, and `onPostExecute`
	 * treats that as no response.
	 */
	public void execute(){
		HttpManager.execute(new Runnable() {
			public void run() {
				mXyHttpSnc = new XyHttpSnc();
				final String authResult = doInBackground();
				ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						onPostExecute(authResult);
					}
				});
			}
		});
	};
	
	/**
	 * Collects device and channel fields from `DataCenterFuse`, then user and order fields, then
	 * an extension JSON built from the stored string plus every `PayRet` field, and finally a
	 * signature. Any exception, such as bad stored JSON or a network error, is only logged, and
	 * the method returns "".
	 */
	protected String doInBackground() {
		String authResult = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("cid",DataCenterFuse.getInstance().getCurrChannels());
			params.put("gameId",DataCenterFuse.getInstance().getAppId());
			params.put("channel",DataCenterFuse.getInstance().getChannelSyId());
			params.put("type", "0");
			params.put("model", DataCenterFuse.getInstance().getModel());
			params.put("udid",DataCenterFuse.getInstance().getUdid());
			params.put("version",DataCenterFuse.getInstance().getVersion());
			params.put("imei",DataCenterFuse.getInstance().getImei());
			//cp请求参数
			params.put("uid",ApiCenterFuse.getInstance().getSdkUserId());
			params.put("currency", "CNY");
			params.put("channelOrderNo", "");
			// Sends the `realSaveNum` value divided by 10 as the amount.
			params.put("money", String.valueOf(payRet.realSaveNum / 10));
			params.put("xyOrderNo", payRet.ysdkExtInfo);
			PayParams param = this.param;
			String i = ChooseLoginsShared.getInstance().getI();
			// The stored string must parse as a JSON object; otherwise a `JSONException` skips the
			// request and the result stays empty.
			JSONObject json = new JSONObject(i);
			json.put("extendInfo", payRet.extendInfo);
			json.put("payChannel", payRet.payChannel);
			json.put("payReserve1", payRet.payReserve1);
			json.put("payReserve2", payRet.payReserve2);
			json.put("payReserve3", payRet.payReserve3);
			json.put("payState", payRet.payState);
			json.put("realSaveNum", payRet.realSaveNum);
			json.put("provideState", payRet.provideState);
			json.put("ysdkExtInfo", payRet.ysdkExtInfo);
			json.put("zoneid", "1");
			params.put("extension", json.toString());
			XHHDLogger.getInstance().d("-extension--" + json.toString());
			// The signature is added last so that it covers every other parameter, including the
			// extension; a field put after this line would not be signed.
			params.put("sign", EncryptUtils.getParamsSign(params, DataCenterFuse.getInstance().getAppKey()));
		    XHHDLogger.getInstance().i("HttpTask_params= " + params.toString());
			HttpResult httpResult = mXyHttpSnc.httpPostMap(XYTencentSDK.getInstance().getPayVerify(), params);
			// A non-200 status gets exactly one retry after a one-second pause.
			if(httpResult.statuCode != 200){
		    	XHHDLogger.getInstance().w("The pay req to yinhuserver first request authResult is NULL! ");
		    	Thread.sleep(1*1000);
		    	httpResult =  mXyHttpSnc.httpPostMap(XYTencentSDK.getInstance().getPayVerify(), params);
		    }
		    // Whatever the second attempt returns is used, whatever its status.
		    authResult= httpResult.result;
		} catch (Exception e) {
			XHHDLogger.getInstance().d("pay error(): " + e.getMessage());
		}
		return authResult;
	}

	protected void onPostExecute(String response) {
		hideProgressDialog();
		
		// Runs before the response is parsed, so the game queries the result even when the reply
		// is empty or malformed.
		ApiCenterFuse.getInstance().queryPayResult(param);
		if(TextUtils.isEmpty(response)){
			XHHDLogger.getInstance().i("YSDK PayVerifyTast -- 返回的数据为空");
		}else{
			XHHDLogger.getInstance().i("YSDK PayVerifyTast HttpTask_response= " + response);
			try {
				JSONObject obj = new JSONObject(response);
				String resultCode = obj.optString("code");
				// Only `code` "1" counts as verified; any other value, or a missing one, shows the
				// failure tip.
				if(TextUtils.equals(resultCode, "1")){
					
					// The amount string is parsed as a float and truncated, e.g. "6.5" reports 6.
					// A non-numeric value throws, is logged, and no tip is shown.
					float money = Float.valueOf(param.getMoney());
					XYTencentSDK.getInstance().onPurchase(param.getProductName(),
							param.getProductName(), param.getProductId(), (int) money);
					
					XHHDLogger.getInstance().i("支付成功,到账可能稍有延迟");
					showTip("支付成功,到账可能稍有延迟");
				}else{
					XHHDLogger.getInstance().i("支付失败,如有疑问请联系客服。");
					showTip("支付失败,如有疑问请联系客服");
				}
			} catch (Exception e) {
				XHHDLogger.getInstance().e("YSDK onPostExecute=" + e.toString());
			} 
		}
	}
	
	private void showProgressDialog(final String msg) {
		// A second call while a dialog is showing does nothing.
		if (loadingActivity != null) {
			return;
		}
		loadingActivity = new ProgressDialog(DataCenterFuse.getInstance().getActivity());
		loadingActivity.setIndeterminate(true);
		// Not cancelable, so only `hideProgressDialog` closes it; the cancel listener is empty.
		loadingActivity.setCancelable(false);
		loadingActivity.setMessage(msg);
		loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		loadingActivity.show();
	}

	private void hideProgressDialog() {
		if (loadingActivity == null) {
			return;
		}
		loadingActivity.dismiss();
		// Cleared so that a later `showProgressDialog` can create a fresh dialog.
		loadingActivity = null;
	}
	
	private void showTip(String tip) {
		Toast.makeText(DataCenterFuse.getInstance().getActivity(), tip, Toast.LENGTH_SHORT).show();
	}
}
