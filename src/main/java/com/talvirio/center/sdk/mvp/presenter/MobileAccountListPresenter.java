/*
 * Logs in one account chosen from the list linked to a mobile number, or logs in directly from a
 * token record. Both methods call AccountLoginRegisterModel and share one error rule. When the
 * view's source type is 0, XoCore.onSdkLoginFail is called. Otherwise DataCenter's
 * PhoneVerifyListener, if one is set, gets quickLoginFail with a first flag of true for exceptions
 * and false for failures. On success the reply's data is stored through the model with a cache
 * type, and then the view's onLoginSuccess is called.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.mvp.inter.IMobileAccountList;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录的时候 关联的账号列表
 */
public class MobileAccountListPresenter implements IMobileAccountList.Presenter {

    private final AccountLoginRegisterModel model;

    private final IMobileAccountList.View mView;

    public MobileAccountListPresenter(IMobileAccountList.View view) {
        mView = view;

        model = new AccountLoginRegisterModel();
    }

    @Override
    public void onLogin(String userName, String appKey, String mobile) {
        model.onMobileListLogin(
                userName,
                appKey,
                mobile,
                new HttpListener() {
                    @Override
                    public void onHttpException(String e) {
                        super.onHttpException(e);
                        // The source type decides who hears of the error. With a non-zero type and
                        // no PhoneVerifyListener registered, only the default handling deals with
                        // it.
                        if ( mView.getSourceType() == 0 ) {
                            XoCore.getInstance().onSdkLoginFail(e);
                        }else{
                            PhoneVerifyListener phoneVerifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                            if(phoneVerifyListener != null){
                                phoneVerifyListener.quickLoginFail(true,false,e);
                            }
                        }
                    }

                    @Override
                    public void onHttpFailure(String statusCode , String e) {
                        super.onHttpFailure(statusCode, e);
                        if ( mView.getSourceType() == 0 ) {
                            XoCore.getInstance().onSdkLoginFail(e);
                        }else{
                            PhoneVerifyListener phoneVerifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                            if(phoneVerifyListener != null){
                                phoneVerifyListener.quickLoginFail(false,false,e);
                            }
                        }
                    }

                    @Override
                    public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                        super.onHttpSuccess(statusCode, reqJson, msg);

                        JSONObject data = reqJson.optJSONObject("data");
                        if (data != null) {
                            try {
                                // The selected account is saved under the mobile number with
                                // PHONE_TYPE. A throw here skips onLoginSuccess and goes to
                                // onHttpFailure.
                                model.mobileLoginSucHandle(data, EnumType.UCTaskType.LOGIN, mobile, EnumType.Cache.PHONE_TYPE);
                                mView.onLoginSuccess();
                            } catch (Exception e) {
                                e.printStackTrace();
                                onHttpFailure("-1", "server exception");
                            }
                        } else {
                            // A reply without data is routed as an exception, so a
                            // PhoneVerifyListener sees a first flag of true here, unlike the
                            // parse-error case above.
                            onHttpException("server exception");
                        }
                    }
                });
    }

    @Override
    public void onTokenLogin(JSONObject reqJson) {
        // optString yields an empty string for a missing key, so an absent xyid or token stops the
        // login below without any callback.
        String openId = reqJson.optString("xyid");
        String token = reqJson.optString("token");
        // regSource selects the branch in the success handler: "3", "2" or anything else.
        String acceptType = reqJson.optString("regSource");
        String userName = reqJson.optString("account");
        String mobile = reqJson.optString("mobile");
        if (StringUtil.isStringEmpty(openId) || StringUtil.isStringEmpty(token)) {
            return;
        }
        // These fields were read from the method's reqJson argument before the request. Inside the
        // listener, reqJson names the server reply instead.
        model.onTokenLogin(token, openId, new HttpListener() {
            @Override
            public void onHttpException(String e) {
                super.onHttpException(e);
                if ( mView.getSourceType() == 0 ) {
                    XoCore.getInstance().onSdkLoginFail(e);
                }else{
                    PhoneVerifyListener phoneVerifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                    if(phoneVerifyListener != null){
                        phoneVerifyListener.quickLoginFail(true,false,e);
                    }
                }
            }

            @Override
            public void onHttpFailure(String statusCode , String e) {
                super.onHttpFailure(statusCode, e);
                // The failure routing matches onLogin: source type 0 goes to XoCore, otherwise to
                // the PhoneVerifyListener with a first flag of false.
                if ( mView.getSourceType() == 0 ) {
                    XoCore.getInstance().onSdkLoginFail(e);
                }else{
                    PhoneVerifyListener phoneVerifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                    if(phoneVerifyListener != null){
                        phoneVerifyListener.quickLoginFail(false,false,e);
                    }
                }
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                super.onHttpSuccess(statusCode, reqJson, msg);
                // The code-login analytics event fires before the data check, so it is sent even
                // when the reply turns out to lack data.
                Ut.AppSdkActionEvent("sdk_code_login_success", DataCenter.getInstance().getGameMainActivity(), null);
                Logger.i("tokenLogin json : " + reqJson.toString());
                JSONObject dataJson = reqJson.optJSONObject("data");
                if (dataJson == null) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                try {
                    EnumType.Cache cache = null;
                    UserBean userBean = null;
                    // Example: regSource "3" with account "abc" parses the bean, tags it
                    // WECHAT_TYPE with cache type 2 and saves it under "abc". regSource "1" does
                    // the same with ACCOUNT_TYPE.
                    if ("3".equals(acceptType)) {
                        //微信登录
                        userBean = GsonUtil.parseJsonWithGson(dataJson.toString(), UserBean.class);
                        userBean.setType(EnumType.UCTaskType.LOGIN.getValue());
                        cache = EnumType.Cache.WECHAT_TYPE;
                        userBean.setEnumType(cache);
                        Logger.d("保存登录账号 : " + userName);
                        userBean.setCacheType(2);
                        model.saveGlobalData(userBean, userName, cache);
                    } else if ("2".equals(acceptType)) {
                        //手机号登录
                        model.mobileLoginSucHandle(dataJson, EnumType.UCTaskType.LOGIN, mobile, EnumType.Cache.PHONE_TYPE);
                    } else {
                        userBean = GsonUtil.parseJsonWithGson(dataJson.toString(), UserBean.class);
                        userBean.setType(EnumType.UCTaskType.LOGIN.getValue());
                        Logger.d("保存登录账号 : " + userName);
                        cache = EnumType.Cache.ACCOUNT_TYPE;
                        userBean.setEnumType(cache);
                        userBean.setCacheType(2);
                        model.saveGlobalData(userBean, userName, cache);
                    }
                    // Reached only if the branch above did not throw; an exception skips
                    // onLoginSuccess and takes the failure path.
                    mView.onLoginSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    onHttpFailure("-1", "server exception");
                }
            }
        });
    }
}
