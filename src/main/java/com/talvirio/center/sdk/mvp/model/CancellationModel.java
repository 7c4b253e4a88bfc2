/*
 * Posts the account-cancellation requests: an eligibility check, verification by phone code or
 * real name, the application itself, confirmation and withdrawal. Every request carries the
 * current userId and token from DataCenter, and results come back only through the HttpListener
 * passed in.
 */
package com.talvirio.center.sdk.mvp.model;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号注销
 */
public class CancellationModel {

    /**
     * 校验账号注销资格
     */
    public void applyCheck(HttpListener httpListener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        HttpUtils.post(Api.APPLY_CHECK, params, httpListener);
    }

    /**
     * 手机验证/实名验证 申请注销账号
     *
     * @param phoneNo      手机号
     * @param smscode      手机验证码
     * @param identityCard 身份证号
     * @param userName     姓名
     * @param cancelMsg    注销原因
     * @param cancelDesc   注销内容描述
     * @param verifyType   验证方式，为 1 时附带区号
     */
    public void onApplyCancellation(String cancelMsg, String cancelDesc, int verifyType,
                                    String phoneNo, String smscode, String identityCard, String userName,
                                    HttpListener httpListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());

        // A null phone number or code becomes an empty string, so the map always has mobile and
        // vCode. idCard and realName are put in as given.
        if (null == phoneNo) {
            phoneNo = "";
        }
        if (null == smscode) {
            smscode = "";
        }

        params.put("mobile", phoneNo);
        // areaCode is sent only when verifyType is 1. verifyType itself is always sent as its
        // decimal string; for example, 2 becomes "2".
        if (verifyType == 1) {
            params.put("areaCode", "86");
        }
        params.put("vCode", smscode);
        params.put("idCard", identityCard);
        params.put("realName", userName);
        params.put("cancelMsg", cancelMsg);
        params.put("cancelDesc", cancelDesc);
        params.put("verifyType", String.valueOf(verifyType));
        params.put("isCancel", "1");

        // isCancel is always "1". This call uses the HttpUtils.post overload with an extra int
        // argument, 2, unlike the other requests in this class.
        HttpUtils.post(Api.APPLY_CANCEL_ACCOUNT, params, 2, httpListener);
    }

    /**
     * 手机验证/实名验证 校验账号注销资格
     *
     * @param verifyType 验证方式
     */
    public void onApplyCancelAccountVerify(String mobile, String vCode, String idCard, String realName, String verifyType, HttpListener httpListener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());

        // Unlike onApplyCancellation, this method always sends areaCode, puts null arguments in as
        // given, and receives verifyType already as a string.
        params.put("mobile", mobile);
        params.put("areaCode", "86");
        params.put("vCode", vCode);
        params.put("idCard", idCard);
        params.put("realName", realName);
        params.put("verifyType", verifyType);

        HttpUtils.post(Api.APPLY_CANCEL_ACCOUNT_VERIFY, params, httpListener);
    }

    /**
     * 确认注销
     */
    public void onConfirmCancellation(HttpListener httpListener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        HttpUtils.post(Api.APPLY_CONFIRM, params, httpListener);
    }

    /**
     * 撤回注销申请
     */
    public void onRevokeApply(HttpListener httpListener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        HttpUtils.post(Api.RECALL_APPLY, params, httpListener);
    }

}
