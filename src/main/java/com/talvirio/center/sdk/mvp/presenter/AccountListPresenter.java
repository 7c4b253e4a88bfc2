/*
 * Logs in with an account picked from a saved-account list, using the token and xyid stored for it
 * rather than a password. onLogin reads the account and its UserBean from the view, checks privacy
 * consent and the stored credentials, and sends a token login through the inherited model. On
 * success the reply's data goes either to the model's mobile-login handler or into a parsed
 * UserBean saved by onLoginSuccDispose, and then the view is told. WeChat login is handed to
 * WxAuthTackle, and the view is notified when it succeeds.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IWxLoginCallback;
import com.talvirio.center.sdk.mvp.inter.IAccountList;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.task.WxAuthTackle;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountListPresenter extends BaseAccountPresenter implements IAccountList.Presenter {
    private final IAccountList.View mView;
    /**
     * Written by onLogin and read later inside the HTTP success callback, so a second onLogin
     * before the reply arrives changes the account that the first reply uses.
     */
    private String account;

    public AccountListPresenter(IAccountList.View view) {
        super(view, new AccountLoginRegisterModel());
        this.mView = view;
    }

    @Override
    public void cleanUserInfo(final String accountName) {
        Logger.e("移除登录账号 : " + accountName);
    }

    @Override
    public void onLogin() {
        account = mView.getAccount();
        if (StringUtil.isStringEmpty(account)) {
            return;
        }

        if (!mView.isAgreePrivacyAndAgreement()) {
            return;
        }

        UserBean userBean = mView.getUserBean();
        String token = userBean.getToken();
        String xyid = userBean.getXyid();
        // If either stored credential is missing, no request is sent and the view is sent straight
        // to its token-invalid handling.
        if (StringUtil.isStringEmpty(token) || StringUtil.isStringEmpty(xyid)) {
            mView.tokenInvalid(true);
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
                super.onHttpFailure(code, errorMsg);
                // Only code "108" reaches the view. Any other failure code, including the "-1"
                // produced below, gets only the base listener's handling.
                if (TextUtils.equals(code, "108")) { //token无效
                    mView.tokenInvalid();
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String message) throws JSONException {
                super.onHttpSuccess(code, json, message);
                Logger.i("tokenLogin json : " + json.toString());

                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    // A reply without "data" is routed through this listener's own failure path.
                    // Its "-1" code does not match "108", so the view is not told the token is
                    // invalid.
                    onHttpFailure("-1", "server exception");
                    return;
                }

                // A mobile account goes to the model's mobile-login handler with the PHONE cache
                // type. Any other account is parsed locally and saved as a TOKEN_LOGIN user.
                boolean isMobile = mView.isAccountMobile();
                try {
                    if (isMobile) {//手机号码登录
                        model.mobileLoginSucHandle(data, EnumType.UCTaskType.LOGIN, account, EnumType.Cache.PHONE_TYPE);
                    } else {//token登录
                        UserBean userBean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        userBean.setType(EnumType.UCTaskType.TOKEN_LOGIN.getValue());
                        // The typed account is used when the server leaves the account empty, so
                        // the saved entry keeps its list name.
                        if (StringUtil.isStringEmpty(userBean.getAccount())) {
                            userBean.setAccount(account);
                        }

                        onLoginSuccDispose(userBean, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or save errors are reported as failure "-1". The return also skips
                    // onLoginSuccess.
                    onHttpFailure("-1", "server exception");
                    return;
                }

                // Called only when the branch above completes without throwing.
                mView.onLoginSuccess();
            }
        };
        model.onTokenLogin(token, xyid, httpListener);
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
