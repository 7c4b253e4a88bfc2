/*
 * Changes the signed-in user's password: onModify reads three fields from the view, validates them
 * and sends the old and new password through ChangePasswordModel. Checks stop at the first
 * failure, so the view hears of only one error per attempt. When the reply holds a data object,
 * the view is told of success, then the returned xyid and token replace those in the current
 * UserBean, the account caches and the stored "automatic_login" and "open_id" parameters.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IOriginalChangePass;
import com.talvirio.center.sdk.mvp.model.ChangePasswordModel;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OriginalChangePasswordPresenter implements IOriginalChangePass.Presenter {

    private IOriginalChangePass.View view;
    private ChangePasswordModel model;

    public OriginalChangePasswordPresenter(IOriginalChangePass.View view) {
        this.view = view;
        this.model = new ChangePasswordModel();
    }

    @Override
    public void onModify() {
        String originalPass = view.getOriginalPass();
        String newPass = view.getNewPass();
        String passConfirm = view.getNewPass2();

        // Checked before strength, so reusing the old password reports onNewOldPassIdentical even
        // when it would also fail the strength check.
        if (TextUtils.equals(originalPass, newPass)) {
            view.onNewOldPassIdentical();
            return;
        }

        // 0 means acceptable; any other value is an error code handed to the view unchanged.
        int checkPassword = model.checkPassword(newPass);
        if (checkPassword != 0) {
            view.onPasswordError(checkPassword);
            return;
        }
        if (!TextUtils.equals(newPass, passConfirm)) {
            view.onNewPasswordError();
            return;
        }

        model.onModifyPassWord(originalPass, newPass, new HttpListener() {
            @Override
            public void onHttpException(String error) {
                super.onHttpException(error);
            }

            @Override
            public void onHttpFailure(String code, String message) {
                super.onHttpFailure(code, message);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject jsonObject, String message) throws JSONException {
                super.onHttpSuccess(code, jsonObject, message);
                try {
                    JSONObject uiJsonObject = jsonObject.optJSONObject("data");
                    if (uiJsonObject != null) {

                        // Success is shown before the cache updates, so an exception in the steps
                        // below is only logged and does not hide it.
                        view.onModifySuccess();

                        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
                        userBean.setXyid(uiJsonObject.optString("xyid"));
                        userBean.setToken(uiJsonObject.optString("token"));
                        DataCenter.getInstance().setCurrUserBean(userBean);
                        AccountCacheUtil.saveLoginUser(userBean);
                        // Cache type 1 selects the phone cache; any other value, such as the 2
                        // that RegisterPresenter sets, selects the account cache.
                        AccountCacheUtil.saveUser(userBean.getCacheType() == 1 ? EnumType.Cache.PHONE_TYPE : EnumType.Cache.ACCOUNT_TYPE, userBean);

                        //更新缓存
                        String automaticLogin = Ut.getStringParam(DataCenter.getInstance().getGameMainActivity(), "automatic_login", "");
                        // Keeps the first three '&'-separated fields and replaces the rest with
                        // the new token, e.g. "a&b&c&old" becomes "a&b&c&" plus the returned
                        // token; with fewer than three fields the indexing throws and the outer
                        // catch logs it.
                        String[] strings = automaticLogin.split("&");
                        String newAutomaticLogin = strings[0] + "&"
                                + strings[1] + "&"
                                + strings[2] + "&"
                                + userBean.getToken();
                        Ut.setStringParam(DataCenter.getInstance().getGameMainActivity(), "automatic_login", newAutomaticLogin);

                        //更新open_id缓存
                        try {
                            String str = Ut.getStringParam(DataCenter.getInstance().getApplication(), "open_id", "");
                            // Replaced only when an open_id is already stored, so none is created
                            // for a user without one.
                            if (!StringUtil.isStringEmpty(str)) {
                                Ut.setStringParam(DataCenter.getInstance().getApplication(), "open_id", uiJsonObject.optString("xyid"));
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
