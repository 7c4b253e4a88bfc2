/*
 * Sends SMS verification-code requests through SendVcodeTask, either for the logged-in user's
 * bound phone or for a number the user enters. The bound-phone request first goes through
 * isValidateToken, which stops it and offers a logout when the session token is empty. Subclasses
 * can reuse the same check.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.task.SendVcodeTask;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户操作
 */
public class BaseUserModel {

    /**
     * 校验 token，为空时提示登录失效
     */
    protected boolean isValidateToken(Activity act, String token) {
        // An empty token shows a dialog with the cancel button hidden, and confirming calls
        // XoCore's logout. Returning false tells the caller to stop.
        if (StringUtil.isStringEmpty(token)) {
            ShowUt.showDialogHideCancel(act, "xt_love_login_expired", new XtDialog.XtDialogCallback() {

                @Override
                public void onComfirm() {
                    Logger.e("登录已失效，请重新登录.");
                    XoCore.getInstance().doLogout();
                }

                @Override
                public void onCancel() {

                }
            });
            return false;
        }
        return true;
    }

    /**
     * 发送绑定的验证码
     */
    public void sendCodeToBindPhone(Activity act) {
        String url = Api.ON_SEND_USER_PHONE_CODE;
        String account = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        // Returns before building the request if the token is empty; the dialog is then the only
        // feedback.
        if (!isValidateToken(act, token))
            return;
        // No mobile number is sent; the request names the user only by userId and token.
        Map<String, String> map = new HashMap<String,String>(16);
        map.put("method", Api.getMethodName(url));
        map.put("userId", account);
        map.put("token", token);
        map.put("languageCode", "zh");
        new SendVcodeTask(act, url, map).start();
    }


    public void sendCodeToPhone(Activity act, String phoneNo) {
        String url = Api.SEND_PHONE_CODE;
        // An invalid number returns without any message or request.
        if (!ValidateUtils.checkMobile(phoneNo))
            return;
        Map<String, String> map = new HashMap<String,String>(16);
        map.put("mobile", phoneNo);
        map.put("method", Api.getMethodName(url));
        map.put("areaCode", "86");
        map.put("languageCode", "zh");
        new SendVcodeTask(act, url, map).start();
    }
}
