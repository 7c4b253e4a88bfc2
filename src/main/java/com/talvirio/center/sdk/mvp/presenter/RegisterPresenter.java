/*
 * Registers a new account-and-password user: onRegister checks the account name, the password
 * strength and the confirmation in turn, confirming each field to the view before moving on, then
 * requires the privacy agreement before calling AccountLoginRegisterModel. A successful reply is
 * parsed into a UserBean marked as a registration, stored as the logged-in account user through
 * the model, and the view is told login succeeded. Missing or unparsable data is routed into the
 * listener's own failure handling with code "-1".
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IRegister;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter implements IRegister.Presenter {

    private final IRegister.View mView;
    private final AccountLoginRegisterModel model;

    public RegisterPresenter(IRegister.View view) {
        this.mView = view;
        this.model = new AccountLoginRegisterModel();
    }

    /**
     * Marks the session logged in and fixes cache type 2, which the password-change flow maps to
     * the account cache, before the model persists the user.
     */
    private void onLoginSuccDispose(UserBean userBean) {
        DataCenter.getInstance().setLogined(true);
        String account = userBean.getAccount();
        Logger.d("保存登录账号 : " + account);
        EnumType.Cache enumType = EnumType.Cache.ACCOUNT_TYPE;
        userBean.setEnumType(enumType);
        userBean.setCacheType(2);
        model.saveGlobalData(userBean, account, enumType);
    }

    /**
     * Rejects under 6 characters with error 1; otherwise treats the four ValidateUtils results
     * (upper case, digit, lower case, and checkPasswordNew being false) as conditions and fails
     * with error 2 only when exactly one holds. Two or more pass, and when none holds every branch
     * is skipped and the method returns true. Example: only the digit check true gives error 2;
     * digit and lower case both true passes.
     */
    public boolean checkPassword(String password) {
        if (password.length() < 6) {
            mView.onPasswordError(1); //密码过短 至少六位；
            return false;
        }
        boolean bUp = ValidateUtils.isUpperCase(password);
        boolean bNum = ValidateUtils.isDigit(password);
        boolean bLowerCase = ValidateUtils.isLowerCase(password);
        boolean bostChar = ValidateUtils.checkPasswordNew(password);

        if (bUp) {
            if (bNum || bLowerCase || !bostChar) {
                return true;
            } else {
                return dispose(2);
            }
        } else if (bNum) {
            if (bUp || bLowerCase || !bostChar) {
                return true;
            } else {
                return dispose(2);
            }
        } else if (bLowerCase) {
            if (bUp || bNum || !bostChar) {
                return true;
            } else {
                return dispose(2);
            }
        } else if (!bostChar) {
            if (bUp || bNum || bLowerCase) {
                return true;
            } else {
                return dispose(2);
            }
        }
        return true;
    }

    private boolean dispose(int error) {
        mView.onPasswordError(error); //至少需包含2种字符；
        return false;
    }

    /**
     * 验证账号是否准确
     */
    public boolean checkUserName(String userName) {
        // Length is tested first, so a short name reports error 1 even if it would also fail
        // ValidateUtils.isLetter, which gives error 2.
        if (userName.length() < 6) {
            mView.onAccountError(1);        //账号名过短 最低六位
            return false;
        } else if (!ValidateUtils.isLetter(userName)) {
            mView.onAccountError(2);
            return false;
        }
        return true;
    }

    /**
     * 注册
     */
    @Override
    public void onRegister() {
        String account = mView.getAccount();
        String password = mView.getPassword();
        String confirmPassword = mView.getConfirmPassword();

        if (!checkUserName(account)) {
            return;
        }
        mView.onAccountCorrect();

        if (!checkPassword(password)) {
            return;
        }
        mView.onPasswordCorrect();

        if (!TextUtils.equals(password, confirmPassword)) {
            mView.onConfirmPasswordError();
            return;
        }
        mView.onConfirmPasswordSuccess();

        // An unchecked agreement stops the flow here without any view error raised by this method.
        if (!mView.isAgreePrivacyAndAgreement()) { //协议
            return;
        }

        model.onRegister(account, password, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject jsonObject, String message) throws JSONException {
                super.onHttpSuccess(code, jsonObject, message);

                Ut.AppSdkActionEvent("sdk_register_login_success", DataCenter.getInstance().getGameMainActivity(), null);

                JSONObject uiJsonObject = jsonObject.optJSONObject("data");
                if (uiJsonObject != null) {
                    try {
                        UserBean userBean = GsonUtil.parseJsonWithGson(uiJsonObject.toString(), UserBean.class);
                        userBean.setType(EnumType.UCTaskType.REGISTER.getValue());

                        // A reply without an account name falls back to the name the user typed,
                        // so the saved entry keeps that name.
                        if (StringUtil.isStringEmpty(userBean.getAccount())) {
                            userBean.setAccount(account);
                        }
                        onLoginSuccDispose(userBean);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("parse userBean err: " + e.toString());
                        // Calling onHttpFailure directly reuses the listener's failure handling
                        // for a bad reply, the same as for a server error.
                        onHttpFailure("-1", "server exception");
                    }
                } else {
                    onHttpFailure("-1", "server exception");
                }
            }
        });
    }
}
