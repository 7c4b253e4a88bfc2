/*
 * Drives the phone verification-code flows for a view that supplies the number and code: sending a
 * code, logging in with it, listing the accounts tied to a number, and verifying the number for
 * cancellation. Each public method reads its inputs from the view and returns early if
 * ValidateUtils rejects the number. It then sends one request through AccountLoginRegisterModel or
 * CancellationModel and reports the outcome through HttpListener callbacks. Logins end in
 * model.mobileLoginSucHandle followed by mView.onLoginSuccess, and account lists are stored in
 * DataCenter before the view is asked to show them.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IVerificationCodeListener;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.model.CancellationModel;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodePresenter implements IVerificationCodeListener.Presenter {

    private IVerificationCodeListener.View mView;

    private final AccountLoginRegisterModel model;

    public VerificationCodePresenter(IVerificationCodeListener.View mView) {
        this.mView = mView;
        this.model = new AccountLoginRegisterModel();
    }

    /**
     * 注销申请
     * @param token     登录key
     * @param xyid      xyid
     */
    private void onApplyCancellation(String token,String xyid) {
        String
                reason = DataCenter.getInstance().getCancelMsg(),
                desc = DataCenter.getInstance().getCancelDesc();
        // A null description becomes an empty string, while the reason is passed on as DataCenter
        // returns it.
        desc = null == desc ? "" : desc;
        CancellationModel cancellationModel = new CancellationModel();
        // The callbacks only defer to the base HttpListener, so the result of this request never
        // reaches the view.
        cancellationModel.onApplyCancellation(
                reason,
                desc,
                1,
                token,
                xyid,
                "",
                "",
                new HttpListener() {
                    @Override
                    public void onHttpException(String message) {
                        super.onHttpException(message);

                    }

                    @Override
                    public void onHttpFailure(String resultCode, String msg) {
                        super.onHttpFailure(resultCode, msg);
                    }

                    @Override
                    public void onHttpSuccess(String resultCode, JSONObject json, String msg) throws JSONException {
                        super.onHttpSuccess(resultCode, json, msg);

                    }

                });
    }
    /**
     * Logs in with the token and xyid of one listed account; if either is empty the call ends
     * after a debug log, with no request and no view callback.
     */
    private void onTokenLogin(String token,String xyid, String mobile){

        if(StringUtil.isStringEmpty(token) || StringUtil.isStringEmpty(xyid)){
            XHHDLogger.getInstance().d("接口返回的token、xyid 为空");
            return;
        }
        model.onTokenLogin(token, xyid, new HttpListener() {
            // Overriding with an empty body means the base onHttpStart behaviour does not run for
            // this request.
            @Override
            public void onHttpStart() {

            }

            @Override
            public void onHttpException(String message) {
                super.onHttpException(message);
                UploadTrackSdk.logPhoneLoginEvent(false,message);
            }

            @Override
            public void onHttpFailure(String resultCode, String msg) {
                super.onHttpFailure(resultCode, msg);
                UploadTrackSdk.logPhoneLoginEvent(false,msg);
            }

            @Override
            public void onHttpSuccess(String resultCode, JSONObject json, String msg) throws JSONException {
                // A missing data object, or an exception while storing the login, becomes a -1
                // failure, which records a failed phone-login event instead of calling the view.
                super.onHttpSuccess(resultCode, json, msg);
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    try {
                        model.mobileLoginSucHandle(data, EnumType.UCTaskType.LOGIN, mobile,EnumType.Cache.PHONE_TYPE);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }
            }
        });
    }

    @Override
    public void doPhoneCodeLogin() {
        final String tel = mView.getPhoneNumber();
        final String vcode = mView.getCode();

        if (!ValidateUtils.checkMobile(tel)) {
            return;
        }
        //手机验证码登录
        // Exceptions and failures are both tracked as failed phone logins.
        model.onMobileLogin(tel, vcode, new HttpListener() {

            @Override
            public void onHttpException(String message) {
                super.onHttpException(message);
                UploadTrackSdk.logPhoneLoginEvent(false,message);
            }

            @Override
            public void onHttpFailure(String resultCode, String msg) {
                super.onHttpFailure(resultCode, msg);
                UploadTrackSdk.logPhoneLoginEvent(false,msg);
            }

            @Override
            public void onHttpSuccess(String resultCode, JSONObject json, String msg) throws JSONException {
                // A null body goes to onHttpFailure, so the success event below is logged only
                // once a body exists.
                super.onHttpSuccess(resultCode, json, msg);
                if (null == json) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                XHHDLogger.getInstance().d("doPhoneCodeLogin");
                UploadTrackSdk.logPhoneLoginEvent(true,"成功");
                JSONObject data = json.optJSONObject("data");
                if (null != data) {

                    // Result code 2 with a non-empty phoneList means several accounts share the
                    // number. The list is stored in DataCenter and the view receives a JSON with
                    // type PHONE_VERIFY_CODE and the entered code instead of a login. Code 2 with
                    // a missing or empty list falls through to the normal login.
                    if ("2".equals(resultCode)) {
                        JSONArray phoneList = data.optJSONArray("phoneList");
                        if (null != phoneList && phoneList.length() > 0) {
                            JSONObject object = new JSONObject();
                            object.put("type", "PHONE_VERIFY_CODE");
                            object.put("vcode", vcode);
                            DataCenter.getInstance().setJsonMobileAccountList(phoneList);
                            mView.onMobileAccountList(object.toString(), tel);
                            return;
                        }
                    }
                    try {
                        //处理登录成功的逻辑
                        model.mobileLoginSucHandle(data, EnumType.UCTaskType.LOGIN, tel,EnumType.Cache.PHONE_TYPE);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        // Any exception from the success handling becomes a -1 failure, so
                        // onLoginSuccess is skipped.
                        e.printStackTrace();
                        onHttpFailure("-1", "server exception");
                    }

                } else {
                    onHttpException("data is null");
                }
            }
        });
    }

    @Override
    public void onMobileAccountList() {
        final String tel = mView.getPhoneNumber();
        final String vcode = mView.getCode();
        if (!ValidateUtils.checkMobile(tel)) {
            return;
        }
        //手机账户列表
        model.onMobileAccountList(tel, vcode, "MOBILE", new HttpListener() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onHttpException(String message) {
                super.onHttpException(message);
                XHHDLogger.getInstance().d("手机号列表获取失败");
            }

            @Override
            public void onHttpFailure(String resultCode, String msg) {
                super.onHttpFailure(resultCode, msg);
                XHHDLogger.getInstance().d("手机号列表获取失败");
            }

            @Override
            public void onHttpSuccess(String resultCode, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(resultCode, json, msg);
                XHHDLogger.getInstance().d("onMobileAccountList");
                Ut.AppSdkActionEvent("sdk_code_login_success",DataCenter.getInstance().getGameMainActivity(),null);
                if (null == json) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                try {
                    JSONArray jsonList = json.optJSONArray("data");
                    // A missing data array ends the call without telling the view.
                    if (null == jsonList) {
                        return;
                    }

                    // Exactly one account is logged in at once through onTokenLogin. Two or more
                    // are stored in DataCenter and passed to the view with an empty type string.
                    // An empty array does nothing.
                    if (jsonList.length() == 1) {
                        //自动登录
                        JSONObject object = jsonList.optJSONObject(0);
                        String token = object.optString("token");
                        String xyid = object.optString("xyid");
                        onTokenLogin(token,xyid,tel);
                    } else if (jsonList.length() > 1) {

                        DataCenter.getInstance().setJsonMobileAccountList(jsonList);

                        mView.onMobileAccountList("",tel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSendCode(final int type) {
        String phone = mView.getPhoneNumber();
        if (!ValidateUtils.checkMobile(phone)) {
            return;
        }
        //发送验证码
        model.onSendCode(phone, new HttpListener() {
            @Override
            public void onHttpStart() {

            }

            @Override
            public void onHttpException(String message) {
                super.onHttpException(message);
                if(type != 1){
                    UploadTrackSdk.logSendCodeEvent(false,message);
                }
            }

            @Override
            public void onHttpFailure(String resultCode, String msg) {
                super.onHttpFailure(resultCode, msg);
                mView.onSendCodeFailure();
                if(type != 1){
                    UploadTrackSdk.logSendCodeEvent(false,msg);
                }
            }

            @Override
            public void onHttpSuccess(String resultCode, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(resultCode, json, msg);

                if(type != 1){
                    UploadTrackSdk.logSendCodeEvent(true,"成功");
                }
            }
        });
    }

    @Override
    public void onVerifyMobile() {
        final String tel = mView.getPhoneNumber();
        final String vcode = mView.getCode();
        if (!ValidateUtils.checkMobile(tel)) {
            return;
        }
        new CancellationModel().onApplyCancelAccountVerify(
                tel,
                vcode,
                "",
                "",
                "1",
                new HttpListener() {
                    @Override
                    public void onHttpException(String message) {
                        super.onHttpException(message);
                    }

                    @Override
                    public void onHttpFailure(String resultCode, String msg) {
                        super.onHttpFailure(resultCode, msg);
                    }

                    @Override
                    public void onHttpSuccess(String resultCode, JSONObject json, String msg) throws JSONException {
                        super.onHttpSuccess(resultCode, json, msg);
                        mView.onApplySuccess(tel,vcode);
                    }

                });
    }
}
