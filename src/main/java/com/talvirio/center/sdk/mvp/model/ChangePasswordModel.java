/*
 * Builds and posts the password requests of the user center: changing the password with a
 * verification code, changing it with the current password, and grading a new password locally
 * before either is sent. Both requests take the user id and token from the shared DataCenter. The
 * code-based change also checks the token first. Once the server accepts it, the token in the
 * current UserBean is swapped and the bean is written back to the login cache and the per-type
 * account cache, so later requests carry the new token.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IChangePassword;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordModel extends BaseUserModel implements IChangePassword.Model {

    @Override
    public void changePassword(Activity context, String vcode, String password, final UCRefreshListener listener) {
        // The same constant names both the endpoint passed to HttpUtils.post and, through
        // Api.getMethodName, the "method" field in the body.
        final String methodName = Api.ON_UPDATA_PWD;
        String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        // isValidateToken comes from BaseUserModel; when it returns false nothing is sent, and
        // neither the listener nor a toast is called.
        if (!isValidateToken(context, token)) {
            return;
        }
        Map<String, String> nameValuePairs = new HashMap<>(16);
        nameValuePairs.put("newPassword", password);
        nameValuePairs.put("userId", xyid);
        nameValuePairs.put("token", token);
        nameValuePairs.put("vcode", vcode);
        // Area code and language code are fixed values, sent the same way with every code-based
        // request in these models.
        nameValuePairs.put("areaCode", "86");
        nameValuePairs.put("languageCode", "zh");
        nameValuePairs.put("method", Api.getMethodName(methodName));
        HttpUtils.post(context, methodName, nameValuePairs, new HttpListener() {
            @Override
            public void onHttpSuccess(String apiName, JSONObject resultObj, String msg) throws JSONException {
                super.onHttpSuccess(apiName, resultObj, msg);
                if (listener != null) {
                    Logger.d("--onRefreshUI--");
                    // The UI refresh runs before the new token is stored, so a failure in the
                    // block below does not stop it.
                    listener.onRefreshUi();
                }

                // If "data" is absent, json is null; if no current user is set, bean is null.
                // Either way the NullPointerException lands in the catch below and the stored
                // token stays unchanged.
                try {
                    JSONObject json = resultObj.optJSONObject("data");
                    String newtoken = json.optString("token");
                    UserBean bean = DataCenter.getInstance().getCurrUserBean();
                    bean.setToken(newtoken);
                    DataCenter.getInstance().setCurrUserBean(bean);
                    //更新到cache
                    AccountCacheUtil.saveLoginUser(bean);
                    // A cache type of 1 files the user under the phone cache; any other value
                    // files it under the account cache.
                    AccountCacheUtil.saveUser(bean.getCacheType() == 1 ? EnumType.Cache.PHONE_TYPE : EnumType.Cache.ACCOUNT_TYPE, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpException(String ret) {
                super.onHttpException(ret);
                // Both error paths show the same localized "xt_love_modified_fail" toast; the
                // listener is not told of the failure.
                ShowUt.makeToast(context, ResourcePluginUtils.getValueStringByResId(context, "xt_love_modified_fail"));
            }

            @Override
            public void onHttpFailure(String ret, String msg) {
                super.onHttpFailure(ret, msg);
                ShowUt.makeToast(context, ResourcePluginUtils.getValueStringByResId(context, "xt_love_modified_fail"));
            }
        });
    }

    /**
     * 密码验证
     */
    public int checkPassword(String passwordNew) {
        // Returns 1 when the password is shorter than six characters, 2 when exactly one of the
        // four flags below is set, and 0 otherwise, including when two or more are set or none is.
        // A null argument throws NullPointerException here.
        if (passwordNew.length() < 6) {
            return 1;
        } else {
            boolean containUpper = ValidateUtils.isUpperCase(passwordNew);
            boolean containDigit = ValidateUtils.isDigit(passwordNew);
            boolean containLower = ValidateUtils.isLowerCase(passwordNew);
            // special is true when ValidateUtils.checkPasswordNew rejects the password.
            boolean special = !ValidateUtils.checkPasswordNew(passwordNew);

            // Each branch returns 2 only when its own flag is the sole one set. For example,
            // containLower alone gives 2, while containLower together with containDigit gives 0.
            if (containUpper) {
                if (containDigit || containLower || special) {
                    return 0;
                } else {
                    return 2;
                }

            } else if (containDigit) {
                if (containUpper || containLower || special) {
                    return 0;
                } else {
                    return 2;
                }
            } else if (containLower) {
                if (containUpper || containDigit || special) {
                    return 0;
                } else {
                    return 2;
                }
            } else if (special) {
                if (containUpper || containDigit || containLower) {
                    return 0;
                } else {
                    return 2;
                }
            } else {
                // Reached when no flag is set; the password then passes with 0.
                return 0;
            }
        }
    }


    /**
     * 修改密码-根据原密码
     */
    public void onModifyPassWord(String curPassWord, String newPassWord, HttpListener response) {
        // Unlike changePassword, this does not check the token first and sends no "method", area
        // or language field. It hands the outcome straight to the caller's listener and uses the
        // HttpUtils.post overload that takes no Activity.
        String userId = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("curPassword", curPassWord);
        nameValuePairs.put("newPassword", newPassWord);
        nameValuePairs.put("userId", userId);
        nameValuePairs.put("token", token);
        HttpUtils.post(Api.UPDATEPWDBYCURRENT, nameValuePairs, response);
    }
}
