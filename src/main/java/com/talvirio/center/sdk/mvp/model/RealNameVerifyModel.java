/*
 * Submits real-name verification requests for the current user: by name and ID number, by Alipay
 * auth code, by Hong Kong, Macau or Taiwan certificate, and by the last six digits. It also
 * fetches the Alipay verification link. Only onRealNameVerify checks the token and updates state
 * itself: on success, or on one of three server codes treated as success, it marks the current
 * UserBean verified and refreshes the UI. The other methods post the user id and token from
 * DataCenter and leave the reply to the caller's listener.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifyModel extends BaseUserModel implements IRealNameVerify.Model {

    /**
     * Return codes that arrive through onHttpFailure but are handled as a successful verification.
     */
    private static final String CODE_307 = "307";//验证成功
    private static final String CODE_308 = "308";//验证成功
    private static final String CODE_309 = "309";//验证成功


    @Override
    public void onRealNameVerify(Activity context, String idName, String idCard, final UCRefreshListener ucRefreshListener) {
        final String apiName = Api.ID_VERIFY;
        String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        // On a failed token check nothing is posted and the listener is not called.
        if (!isValidateToken(context, token)) {
            return;
        }
        Map<String, String> nameValuePairs = new HashMap<>(16);
        nameValuePairs.put("idCard", idCard);
        nameValuePairs.put("realName", idName);
        nameValuePairs.put("userId", xyid);
        nameValuePairs.put("token", token);
        nameValuePairs.put("method", Api.getMethodName(apiName));
        HttpUtils.post(context, apiName, nameValuePairs, new HttpListener() {
            @Override
            public void onHttpFailure(String ret, String msg) {
                // For 307, 308 or 309 the base failure handling is skipped entirely. For example,
                // ret "308" leads to onVerifySuc, while ret "500" leads to the base handler and
                // then onFailure(msg).
                if (CODE_307.equals(ret) || CODE_308.equals(ret) || CODE_309.equals(ret)) {
                    //307、308、309 均视为验证成功
                    onVerifySuc(ucRefreshListener);
                } else {
                    super.onHttpFailure(ret, msg);
                    if (ucRefreshListener != null) {
                        ucRefreshListener.onFailure(msg);
                    }
                }
            }

            @Override
            public void onHttpSuccess(String apiName, JSONObject resultObj, String msg) throws JSONException {
                super.onHttpSuccess(apiName, resultObj, msg);
                onVerifySuc(ucRefreshListener);
            }
        });
    }

    /**
     * Shared by the success path and the success-code path, so both leave the user marked verified
     * before the UI refreshes. With no current user, only the refresh happens.
     */
    private void onVerifySuc(UCRefreshListener ucRefreshListener) {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        if (userBean != null) {
            userBean.setVerified(DataCenter.getInstance().getTRUE());
            DataCenter.getInstance().setCurrUserBean(userBean);
        }
        if (ucRefreshListener != null) {
            Logger.d("--onRefreshUI--");
            ucRefreshListener.onRefreshUi();
        }
    }


    /**
     * 实名-支付宝实名认证
     */
    public void onAlipaylRealName(String authcode, HttpListener callback) {
        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("userId", DataCenter.getInstance().getXyid());
        nameValuePairs.put("token", DataCenter.getInstance().getToken());
        nameValuePairs.put("authCode", authcode);
        // Uses the HttpUtils.post overload with an extra int argument of 2, as onAlipaylLink does.
        HttpUtils.post(Api.ALIPAY_REAL_NAME, nameValuePairs, 2, callback);
    }

    /**
     * 港澳台实名认证
     */
    public void onHmtRealName(String certNo, String certName, String certType, HttpListener callback) {
        Map<String, String> nameValuePairs = new HashMap<>();
        // Nation is a fixed value; certType, certNo and certName come from the caller unchanged.
        nameValuePairs.put("nation", "CHN");
        nameValuePairs.put("certType", certType);
        nameValuePairs.put("certNo", certNo);
        nameValuePairs.put("certName", certName);
        nameValuePairs.put("userId", DataCenter.getInstance().getXyid());
        nameValuePairs.put("token", DataCenter.getInstance().getToken());
        HttpUtils.post(Api.HMT_REAL_NAME, nameValuePairs, callback);
    }

    /**
     * 实名-获取支付宝实名地址
     */
    public void onAlipaylLink(HttpListener callback) {
        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("userId", DataCenter.getInstance().getXyid());
        nameValuePairs.put("token", DataCenter.getInstance().getToken());
        // The authCode sent here is a fixed literal, not a code obtained from the caller.
        nameValuePairs.put("authCode", "123456");
        HttpUtils.post(Api.ALIPAY_LINK, nameValuePairs, 2, callback);
    }

    /**
     * 实名-辅助认证(后六位)
     */
    public void idverifiedLastSix(String number, HttpListener simpleHttpCallBack) {
        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("userId", DataCenter.getInstance().getXyid());
        nameValuePairs.put("token", DataCenter.getInstance().getToken());
        nameValuePairs.put("number", number);
        // number is passed through as given; its length is not checked here.
        HttpUtils.post(Api.IDVERIFIEDLASTSIX, nameValuePairs, simpleHttpCallBack);
    }

}
