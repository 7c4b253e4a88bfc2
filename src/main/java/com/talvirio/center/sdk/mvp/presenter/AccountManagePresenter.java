/*
 * Drives the account-management screen. It builds the settings grid from AccountManageModel and
 * keeps its CustomerCenterBean rows so later callbacks can patch them in place. WeChat binding,
 * phone change and real-name verification all update the screen through updateUiData, which
 * rewrites the row of a given type and pushes the list back to the adapter. getSettingAdapter must
 * run before any of these callbacks fire, because it is the only place that creates mDataList and
 * mAdapter. The class also checks cancellation status and routes password changes depending on
 * whether a phone is bound.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;
import android.graphics.Color;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.dialog.CancellationTipDialog;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.mvp.inter.IAccountManage;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.model.AccountManageModel;
import com.talvirio.center.sdk.mvp.model.CancellationModel;
import com.talvirio.center.sdk.mvp.ui.adapter.AccountManageGridAdapter;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagePresenter {
	private final Activity activity;
	private final IAccountManage.View mView;
	private final AccountManageModel mModel;
	private AccountManageGridAdapter mAdapter;
	/**
	 * Shared with the adapter and mutated in place by updateUiData; it is replaced each time
	 * getSettingAdapter runs.
	 */
	private List<CustomerCenterBean> mDataList;

	public AccountManagePresenter(IAccountManage.View view) {
		this.mView = view;
		this.mModel = new AccountManageModel();
		this.activity = view.getViewContext();
	}

	/**
	 * Only the first row whose type matches is changed, and nothing happens if no row matches.
	 * textColor must be a string that Color.parseColor accepts, such as "#999693", or it throws
	 * IllegalArgumentException.
	 */
	private void updateUiData(EnumType.UserItemType type, String content, String textColor, boolean isBind, boolean needRightArrow) {
		for (int i = 0; i < mDataList.size(); i++) {
			CustomerCenterBean model = mDataList.get(i);
			if (type != model.getType()) {
				continue;
			}
			model.setContent(content);
			model.setContentColor(Color.parseColor(textColor));
			model.setBind(isBind);
			model.setShowArrowRight(needRightArrow);
			mDataList.set(i, model);
			mAdapter.setList(mDataList);
			break;
		}
	}

	public void applyCheck() {
		HttpListener httpListener = new HttpListener() {
			@Override
			public void onHttpException(String errorMsg) {
				super.onHttpException(errorMsg);
			}

			@Override
			public void onHttpFailure(String code, String errorMsg) {
				super.onHttpFailure(code, errorMsg);
			}

			@Override
			public void onHttpSuccess(String code, JSONObject json, String message) throws JSONException {
				super.onHttpSuccess(code, json, message);
				try {
					JSONObject data = json.optJSONObject("data");
					if (data != null) {
						int type = data.optInt("type");
						// Only types -1 and 4 show the cancellation tip dialog. Other types,
						// missing data and HTTP failures show nothing.
						if (type == -1 || type == 4) {
							CancellationTipDialog dialog = new CancellationTipDialog(activity);
							dialog.show();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new CancellationModel().applyCheck(httpListener);
	}

	public void bindWechat(JSONObject eventData) {
		// The bind listener is read once, when bindWechat is called, and the same instance
		// receives the result. Failures report "weixin" with false and a null name.
		final IBindAccountListener bindAccountListener = DataCenter.getInstance().getBindAccountListener();
		HttpListener httpListener = new HttpListener() {
			@Override
			public void onHttpException(String errorMsg) {
				super.onHttpException(errorMsg);
				if (bindAccountListener != null) {
					bindAccountListener.onBindCallback("weixin", false, null);
				}
			}

			@Override
			public void onHttpFailure(String code, String errorMsg) {
				super.onHttpFailure(code, errorMsg);
				if (bindAccountListener != null) {
					bindAccountListener.onBindCallback("weixin", false, null);
				}
			}

			@Override
			public void onHttpSuccess(String code, JSONObject json, String message) throws JSONException {
				super.onHttpSuccess(code, json, message);
				try {
					// A reply without "data" still counts as a success, with an empty name.
					JSONObject data = json.optJSONObject("data");
					String name = data != null ? data.optString("name") : "";
					DataCenter.getInstance().setWeixinName(name);
					updateUiData(EnumType.UserItemType.BIND_WECHAT, name, "#999693", true, false);

					if (bindAccountListener != null) {
						bindAccountListener.onBindCallback("weixin", true, name);
					}
				} catch (Exception e) {
					// If something fails inside the try, it is only printed, and the bind listener
					// gets no callback at all.
					e.printStackTrace();
				}
			}
		};
		AccountLoginRegisterModel model = new AccountLoginRegisterModel();
		model.onBindWechat(eventData, httpListener);
	}

	public void changePassword() {
		boolean isBind = DataCenter.getInstance().isBindMobile();
		// With a bound phone the user goes straight to the change page. Otherwise a dialog offers
		// to bind a phone first (confirm) or to use the other change-password flow (cancel).
		if (isBind) {
			mView.toChangePwdPage();
		} else {
			String tipText = "xt_love_user_bing_phone_tip";
			String bind = "xt_common_text_confirm";
			String cancel = "xt_love_skip";
			ShowUt.showDialog(activity, tipText, bind, cancel, new XtDialog.XtDialogCallback() {
				@Override
				public void onComfirm() {
					mView.changePhone(true);
				}

				@Override
				public void onCancel() {
					mView.originalChangePassword();
				}
			});
		}
	}

	public AccountManageGridAdapter getSettingAdapter(boolean isZhuxiao) {
		// Each call rebuilds both the list and the adapter, so updates after a rebuild go only to
		// the newest adapter.
		mDataList = mModel.getSettingListData(activity, isZhuxiao);
		mAdapter = new AccountManageGridAdapter(mDataList);
		return mAdapter;
	}

	public void onChangeMobileSuccess() {
		// The new number is read back from DataCenter, so it must already have been stored there
		// before this runs.
		String phoneNumber = DataCenter.getInstance().getMoblie();
		updateUiData(EnumType.UserItemType.PHONE, phoneNumber, "#dcdcdc", true, true);
		AccountBean accountBean = DataCenter.getInstance().getAccountBean();
		if (accountBean != null) {
			if (accountBean.bindList == null) {
				accountBean.bindList = new ArrayList<>();
			}
			AccountBean.BindData bindData = new AccountBean.BindData();
			bindData.name = phoneNumber;
			bindData.type = "mobile";
			// A new "mobile" entry is appended on every call, even if the list already holds one.
			accountBean.bindList.add(bindData);
			DataCenter.getInstance().setAccountBean(accountBean);
		}
	}

	public void setChangePhoneListener(boolean isBind) {
		DataCenter.getInstance().isBindMobile();
		// Registers a global phone-change listener whose success updates this screen. Failure and
		// cancel take no action.
		DataCenter.getInstance().setChangePhoneListener(new IPhoneManage() {
			@Override
			public void onSuccess() {
				onChangeMobileSuccess();
			}

			@Override
			public void onFailure(final String message) {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	public void setOnVerifyListener() {
		DataCenter.getInstance().setRealNameVerifyListener(new IRealNameVerify() {
			@Override
			public void onSuccess() {
				// On success the VERIFY row shows the localized verified text, stays without an
				// arrow and is marked bound.
				updateUiData(EnumType.UserItemType.VERIFY, ResourcePluginUtils.getValueStringByResId(activity, "xt_love_real_name_verified"), "#dcdcdc", true, false);
			}

			@Override
			public void onFail() {
			}
		});
	}
}
