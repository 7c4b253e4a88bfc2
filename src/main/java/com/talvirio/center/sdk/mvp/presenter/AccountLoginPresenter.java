/*
 * Handles password login. It checks the account format and privacy consent, then sends the trimmed
 * account and password through the shared model. A success reply is parsed into a UserBean marked
 * as LOGIN and saved by the inherited onLoginSuccDispose before the view is told. Failures are
 * reported to XoCore. A wrong account or password ("203") also increments a counter that is passed
 * to the view.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IWxLoginCallback;
import com.talvirio.center.sdk.mvp.inter.IAccountLogin;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.task.WxAuthTackle;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginPresenter extends BaseAccountPresenter implements IAccountLogin.Presenter {

	private final IAccountLogin.View mView;

	/**
	 * Counts "203" replies over the life of this presenter. This class only ever increments it.
	 */
	private int errorAount;

	public AccountLoginPresenter(IAccountLogin.View view) {
		super(view, new AccountLoginRegisterModel());

		this.mView = view;
	}

	@Override
	public void login() {
		final String account = mView.getAccount();
		final String password = mView.getPassword();

		if (!ValidateUtils.checkUserName(account)) { // 账号错误
			mView.onAccountError();
			return;
		} else {
			mView.onAccountCorrect();
		}

		if (!mView.isAgreePrivacyAndAgreement()) {
			return;
		}

		HttpListener httpListener = new HttpListener() {
			@Override
			public void onHttpException(String errorMsg) {
				super.onHttpException(errorMsg);
				XoCore.getInstance().onSdkLoginFail(errorMsg);
			}

			@Override
			public void onHttpFailure(String code, String errorMsg) {
				// For "203" the counter goes up and the view gets the new count, for example 1 on
				// the first failure and 2 on the second. The message is blanked, so the base
				// handler and onSdkLoginFail get an empty string.
				if (TextUtils.equals(code, "203")) { // 用户名或者密码错误
					++errorAount;
					mView.onPasswordError(errorAount);
					errorMsg = "";
				}
				super.onHttpFailure(code, errorMsg);
				XoCore.getInstance().onSdkLoginFail(errorMsg);
			}

			@Override
			public void onHttpSuccess(String code, JSONObject json, String message) throws JSONException {
				super.onHttpSuccess(code, json, message);
				
				// The event is recorded before the data check, so it is also sent when the reply
				// turns out to have no data.
				Ut.AppSdkActionEvent("sdk_password_login_success", DataCenter.getInstance().getGameMainActivity(), null) ;
				Logger.i("onAccountLogin doLogin json : " + json.toString());

				JSONObject data = json.optJSONObject("data");
				if (data == null) {
					// "-1" does not match "203", so the wrong-password counter stays as it is,
					// while onSdkLoginFail is still called.
					onHttpFailure("-1", "server exception");
					return;
				}
				try {
					UserBean userBean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
					userBean.setType(EnumType.UCTaskType.LOGIN.getValue());

					if (StringUtil.isStringEmpty(userBean.getAccount())) {
						userBean.setAccount(account);
					}

					onLoginSuccDispose(userBean, true);//保存用户信息

					mView.onLoginSuccess();
				} catch (Exception e) {
					e.printStackTrace();
					onHttpFailure("-1", "server exception");
				}

			}
		};
		// Format validation above ran on the untrimmed account, but the request sends the trimmed
		// values.
		model.login(account.trim(), password.trim(), httpListener);

	}

	private void cleanUserInfo(final String accountName) {
		Logger.e("移除登录账号 : " + accountName);

		if (!TextUtils.isEmpty(accountName)) {
			AccountCacheUtil.removeUserTokenAndXyid(accountName);
		}
		DataCenter.getInstance().setLogined(false);
	}

	@Override
	public void wxlogin(JSONObject eventData) {
		new WxAuthTackle().onWxTackle(eventData, new IWxLoginCallback() {
			@Override
			public void onSuccess() {
				mView.onWxSuccess();
			}
		});

	}
}
