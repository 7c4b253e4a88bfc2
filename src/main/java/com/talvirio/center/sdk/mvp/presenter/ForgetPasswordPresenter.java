/*
 * Drives password recovery: it checks that an account is bound to a mobile, sends a verification
 * code and submits the recovery. Each method reads its inputs from the IForgetPassword.View and
 * stops silently if ValidateUtils.checkMobile rejects the number; otherwise it starts one
 * ForgetPasswordModel request. Only success changes the view: onVerifySuccess after the bind
 * check, onRetrieveSuccess after recovery, and nothing after a code is sent. Exceptions and
 * failures fall back to the listener's default handling.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IForgetPassword;
import com.talvirio.center.sdk.mvp.model.ForgetPasswordModel;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class ForgetPasswordPresenter implements IForgetPassword.Presenter {

    private final ForgetPasswordModel model;
    private final IForgetPassword.View mView;


    public ForgetPasswordPresenter(IForgetPassword.View view) {
        mView = view;
        model = new ForgetPasswordModel();
    }

    @Override
    public void onVerifyAccountBindMobile() {
        // 账号
        String account = mView.getAccount();
        // 手机
        String mobile = mView.getMobile();

        // When the number fails validation, the method returns without a request or any view
        // callback.
        if (!ValidateUtils.checkMobile(mobile)) {
            return;
        }

        // The account is trimmed of surrounding whitespace before it is sent; the mobile is sent
        // unchanged.
        model.onVerifyAccountBindMobile(
                account.trim(),
                mobile,
                new HttpListener() {
                    @Override
                    public void onHttpException(String e) {
                        super.onHttpException(e);
                    }

                    @Override
                    public void onHttpFailure(String statusCode , String e) {
                        super.onHttpFailure(statusCode, e);
                    }

                    // Overridden without calling super, so the listener's default start handling
                    // is skipped for this request.
                    @Override
                    public void onHttpStart() {

                    }

                    @Override
                    public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                        super.onHttpSuccess(statusCode, reqJson, msg);

                        mView.onVerifySuccess();
                    }
                });


    }

    @Override
    public void onRetrievePassword() {
        // 账号
        String account = mView.getAccount();
        // 手机
        String mobile = mView.getMobile();
        // 验证码
        String code = mView.getCode();

        if (!ValidateUtils.checkMobile(mobile)) {
            return;
        }

        // The model takes the mobile before the account here, the reverse of the order in
        // onVerifyAccountBindMobile. The code is sent exactly as the view returns it.
        model.onRetrievePassword(
                mobile,
                account.trim(),
                code,
                new HttpListener() {
                    @Override
                    public void onHttpException(String e) {
                        super.onHttpException(e);
                    }

                    @Override
                    public void onHttpFailure(String statusCode , String e) {
                        super.onHttpFailure(statusCode, e);
                    }

                    @Override
                    public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                        super.onHttpSuccess(statusCode, reqJson, msg);

                        mView.onRetrieveSuccess();
                    }
                });
    }

    @Override
    public void sendVerificationCode() {
        // 手机
        String mobile = mView.getMobile();

        // Only the mobile is needed to request a code, so the account field is not read here.
        if (!ValidateUtils.checkMobile(mobile)) {
            return;
        }

        model.sendVerificationCode(
                mobile,
                new HttpListener() {
                    @Override
                    public void onHttpException(String e) {
                        super.onHttpException(e);
                    }

                    @Override
                    public void onHttpFailure(String statusCode , String e) {
                        super.onHttpFailure(statusCode, e);
                    }

                    // As in the bind check, the default start handling is suppressed.
                    @Override
                    public void onHttpStart() {

                    }

                    @Override
                    public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                        // A sent code is not reported to the view; only the listener's default
                        // success handling runs.
                        super.onHttpSuccess(statusCode, reqJson, msg);
                    }
                });

    }

    private static final String NOT_BIND = "2";
    private static final String NOT_EXIT = "0";
    private static final String NOT_MATCH = "3";
}
