/*
 * Handles phone-number login: sending an SMS code, and logging in with the phone and the code
 * through AccountLoginRegisterModel. Each request outcome is also reported to UploadTrackSdk as a
 * success or failure event. A login reply with status "2" and a non-empty phoneList does not
 * complete a login: the list is stored in DataCenter and passed to the view through
 * onMobileAccountList. Any other reply with data is saved as a PHONE_TYPE login, and the view is
 * told of success.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IMobileLogin;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.ValidateUtils;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录
 */
public class MobileLoginPresenter implements IMobileLogin.Presenter {

    private final AccountLoginRegisterModel model;

    private final IMobileLogin.View mView;

    public MobileLoginPresenter(IMobileLogin.View view) {
        mView = view;

        model = new AccountLoginRegisterModel();
    }

    @Override
    public void doPhoneCodeLogin() {

        String phone = mView.getPhoneNumber();
        String code = mView.getCode();
        // An invalid number or an unaccepted privacy agreement returns with no request and no view
        // callback.
        if (!ValidateUtils.checkMobile(phone)) {
            return;
        }
        if (!mView.isAgreePrivacyAndAgreement()) {
            return;
        }
        model.onMobileLogin(phone, code, new HttpListener() {
            @Override
            public void onHttpException(String e) {
                super.onHttpException(e);
                UploadTrackSdk.logPhoneLoginEvent(false,e);
            }

            @Override
            public void onHttpFailure(String statusCode , String e) {
                super.onHttpFailure(statusCode, e);
                UploadTrackSdk.logPhoneLoginEvent(false,e);
            }

            @Override
            public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                super.onHttpSuccess(statusCode, reqJson, msg);
                // A null reply goes through onHttpFailure, so it is tracked as a failed login.
                if (reqJson == null) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                // Success tracking and the analytics event fire before the data object is checked.
                // A reply without data is therefore tracked as a success and then, through
                // onHttpException, also as a failure.
                UploadTrackSdk.logPhoneLoginEvent(true,"成功");
                XHHDLogger.getInstance().d("验证码登录成功123");
                Ut.AppSdkActionEvent("sdk_code_login_success", DataCenter.getInstance().getGameMainActivity(), null);
                JSONObject dataJson = reqJson.optJSONObject("data");
                if (dataJson != null) {
                    // Example: statusCode "2" with a two-entry phoneList stores the array and
                    // passes {"type":"PHONE_VERIFY_CODE","vcode":code}, an empty second argument
                    // and the phone to the view, then returns without saving a login. An empty or
                    // missing list falls through to the normal save.
                    if ("2".equals(statusCode)) {
                        JSONArray jsonArray = dataJson.optJSONArray("phoneList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            JSONObject json = new JSONObject();
                            json.put("type", "PHONE_VERIFY_CODE");
                            json.put("vcode", code);
                            DataCenter.getInstance().setJsonMobileAccountList(jsonArray);
                            mView.onMobileAccountList(json.toString(), "", phone);
                            return;
                        }
                    }
                    try {
                        model.mobileLoginSucHandle(dataJson, EnumType.UCTaskType.LOGIN, phone, EnumType.Cache.PHONE_TYPE);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    onHttpException("data is null");
                }
            }
        });

    }

    @Override
    public void onSendCode() {

        String phone = mView.getPhoneNumber();
        if (!ValidateUtils.checkMobile(phone)) {
            // Unlike the login, an invalid number here does notify the view, through
            // onSendCodeFailure.
            mView.onSendCodeFailure();
            return;
        }
        model.onSendCode(
                phone,
                new HttpListener() {
                    @Override
                    public void onHttpException(String e) {
                        // An exception only tracks the event; onSendCodeFailure is called from the
                        // failure path alone.
                        super.onHttpException(e);
                        UploadTrackSdk.logSendCodeEvent(false,e);
                    }

                    @Override
                    public void onHttpFailure(String statusCode , String e) {
                        // Uses the three-argument super overload with false, instead of the
                        // two-argument form the other listeners call.
                        super.onHttpFailure(statusCode, e , false);
                        mView.onSendCodeFailure();
                        UploadTrackSdk.logSendCodeEvent(false,e);
                    }

                    @Override
                    public void onHttpStart() {

                    }

                    @Override
                    public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                        super.onHttpSuccess(statusCode, reqJson, msg);
                        // Success only tracks the event; the view is not told that a code was
                        // sent.
                        UploadTrackSdk.logSendCodeEvent(true,"成功");
                    }
                });

    }
}
