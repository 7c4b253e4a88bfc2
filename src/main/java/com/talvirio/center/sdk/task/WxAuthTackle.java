/*
 * Runs a WeChat login request and, when the server answers with account data, turns that data into
 * the SDK's current user. onWxTackle builds an HttpListener and passes it, with the request JSON,
 * to AccountLoginRegisterModel.onWechatLogin; all further work happens in onHttpSuccess. That
 * handler stores the parsed AccountBean and a filled UserBean in the DataCenter singleton and
 * marks the session logged in. It then branches on whether DataCenter holds a bound mobile: if so,
 * the user is saved through saveGlobalData before the callback fires; otherwise the callback fires
 * and a CrustFragmentActivity screen is scheduled on the main thread.
 */
package com.talvirio.center.sdk.task;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IWxLoginCallback;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class WxAuthTackle {

    /**
     * The callback may be null and is referenced only in the success handler, so exception and
     * failure replies never reach it, and neither does a success reply without a "data" object.
     */
    public void onWxTackle(JSONObject json, final IWxLoginCallback callback) {
        AccountLoginRegisterModel accountRegisterModel = new AccountLoginRegisterModel();
        HttpListener httpListener = new HttpListener() {
            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
            }

            @Override
            public void onHttpFailure(String url, String errorMsg) {
                super.onHttpFailure(url, errorMsg);
            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onHttpSuccess(String url, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(url, json, msg);
                // The success event is reported before "data" is checked, so it is logged even
                // when the method returns early with no login done.
                Ut.AppSdkActionEvent("sdk_wechat_login_success", DataCenter.getInstance().getGameMainActivity(), null);
                try {
                    JSONObject dataJson = json.optJSONObject("data");
                    if (null == dataJson) {
                        return;
                    }

                    // The parsed account is stored in DataCenter first; its userId becomes the
                    // user's xyid, and token, sdkAccount and regSource are copied across.
                    AccountBean account = GsonUtil.parseJsonWithGson(dataJson.toString(), AccountBean.class);
                    XHHDLogger.getInstance().d("微信登录POST请求的json: " + dataJson.toString());

                    DataCenter.getInstance().setAccountBean(account);

                    UserBean user = new UserBean();
                    user.setXyid(account.userId);
                    user.setToken(account.token);
                    user.setAccount(account.sdkAccount);
                    user.setRegSource(account.regSource);
                    // A failure reading or writing the open_id preference is rethrown as
                    // RuntimeException, which the outer catch prints, so the rest of the user
                    // setup is skipped.
                    try {
                        if (!StringUtil.isStringEmpty(Ut.getStringParam(DataCenter.getInstance().getApplication(), "open_id", ""))) {
                            Ut.setStringParam(DataCenter.getInstance().getApplication(), "open_id", account.userId);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                    // Binding flags are read back from DataCenter after setAccountBean above, not
                    // from the parsed account directly.
                    AccountBean.BindData phoneData = DataCenter.getInstance().getBindMobile();
                    if (phoneData != null) {
                        user.setBindMobile("1");
                        String phone = phoneData.name;
                        // Only 11-character numbers are masked, keeping the first three and last
                        // two characters: "12345678901" becomes "123******01"; any other length is
                        // shown unmasked.
                        if (phone != null && phone.length() == 11) {
                            phone = phone.substring(0, 3) + "******" + phone.substring(9);
                        }
                        user.setMobile(phone);
                        // The unmasked number is kept separately from the display form.
                        user.setIntactMobile(phoneData.name);
                    } else {
                        user.setBindMobile("0");
                    }

                    if (DataCenter.getInstance().getBindEmail() != null) {
                        user.setBindEmail("1");
                    } else {
                        user.setBindEmail("0");
                    }

                    AccountBean.BindData weixinData = DataCenter.getInstance().getBindWeixin();
                    if (weixinData != null) {
                        user.setBindWeixin("1");
                        user.setWeixin(weixinData.name);
                    } else {
                        user.setBindWeixin("0");
                    }
                    user.setVerified(account.verified);
                    user.setType(EnumType.UCTaskType.LOGIN.getValue());
                    // The logged-in flag, the user and the WECHAT_TYPE cache kind are all
                    // published before either branch, so the callback already sees them set.
                    DataCenter.getInstance().setLogined(true);
                    String loginAccount = user.getAccount();
                    EnumType.Cache enumTypeCache = EnumType.Cache.WECHAT_TYPE;
                    user.setEnumType(enumTypeCache);
                    DataCenter.getInstance().setCurrUserBean(user);
                    DataCenter.getInstance().setEnumTypeCache(enumTypeCache);
                    // Only users with a bound mobile are passed to saveGlobalData; the unbound
                    // branch never calls it.
                    if (TextUtils.equals(user.getBindMobile(), "1")) { //已绑定手机号
                        Logger.d("保存登录账号 : " + loginAccount);
                        AccountLoginRegisterModel model = new AccountLoginRegisterModel();
                        model.saveGlobalData(user, loginAccount, enumTypeCache, true);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } else { //未绑定手机号
                        if (null != callback) {
                            callback.onSuccess();
                        }
                        // The callback runs before the screen is posted, so the caller is told of
                        // success first; the activity starts on the game's main activity after a
                        // delay of 100, with the value 23.
                        DataCenter.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                CrustFragmentActivity.startCrustActivity(DataCenter.getInstance().getGameMainActivity(), 23);
                            }
                        }, 100);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        accountRegisterModel.onWechatLogin(json, httpListener);
    }


}
