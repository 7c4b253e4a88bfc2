/*
 * Binds or changes the current user's phone number and checks a bind verification code, both after
 * a token check inherited from BaseUserModel. Requests carry the user id and token from
 * DataCenter. A successful bind rewrites the current UserBean with a masked number and the bound
 * flag before the listener refreshes the UI, so the view reads the updated state.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneManageModel extends BaseUserModel implements IPhoneManage.Model {
    @Override
    public void bindPhone(Activity context, String password, final String phone, String vcode, String apiName, String offcode, @NonNull UCRefreshListener listener) {
        String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        // When the token check fails, the method returns without calling the listener.
        if (!isValidateToken(context, token)) {
            return;
        }

        Map<String, String> nameValuePairs = new HashMap<>(16);
        nameValuePairs.put("userId", xyid);
        nameValuePairs.put("token", token);
		nameValuePairs.put("areaCode", "86");
        nameValuePairs.put("languageCode", "zh");
        // The caller picks the endpoint through apiName, which also yields the "method" field.
        nameValuePairs.put("method", Api.getMethodName(apiName));
        nameValuePairs.put("password", password);
        String vcodename = "vcode";
        // An empty offcode sends the number as "mobile" and the code as "vcode". Otherwise the
        // number goes as "onMobile", offcode as "offCode", and the code is renamed to "onCode".
        if (StringUtil.isStringEmpty(offcode)) {
            nameValuePairs.put("mobile", phone);
        } else {
            nameValuePairs.put("onMobile", phone);
            nameValuePairs.put("offCode", offcode);
            vcodename = "onCode";
        }

        nameValuePairs.put(vcodename, vcode);
        HttpUtils.post(context, apiName, nameValuePairs, new HttpListener() {
            @Override
            public void onHttpSuccess(String apiName, JSONObject resultObj, String msg) throws JSONException {
                super.onHttpSuccess(apiName, resultObj, msg);
                UserBean userBean = DataCenter.getInstance().getCurrUserBean();
                if (userBean != null) {
                    // Keeps the first three characters and everything from index 9 on. An
                    // 11-character number becomes 3 characters, six asterisks and its last 2; a
                    // number shorter than 9 characters makes substring throw.
                    String number = phone.substring(0, 3) + "******" + phone.substring
                            (9);
                    userBean.setMobile(number);
                    userBean.setBindMobile(DataCenter.getInstance().getTRUE());
                    DataCenter.getInstance().setCurrUserBean(userBean);
                }
                Logger.d("--onRefreshUI--");
                // listener is marked @NonNull and is called without a check, so it must not be
                // null.
                listener.onRefreshUi();
            }

            @Override
            public void onHttpException(String ret) {
                super.onHttpException(ret);
                // An exception passes ret to onFailure, while a server failure passes msg.
                listener.onFailure(ret);
            }

            @Override
            public void onHttpFailure(String ret, String msg) {
                super.onHttpFailure(ret, msg);
                listener.onFailure(msg);
            }
        });
    }

    @Override
    public void verifyBindPhone(Activity context, String vcode, final UCRefreshListener ucRefreshListener) {
        String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        if (!isValidateToken(context, token)) {
            return;
        }
        // Only success is overridden here; the error paths get HttpListener's default handling and
        // the listener is not called.
        final String apiName = Api.CODE_CHECK;
        Map<String, String> nameValuePairs = new HashMap<>(16);
        nameValuePairs.put("userId", xyid);
        nameValuePairs.put("token", token);
        nameValuePairs.put("vcode", vcode);
        nameValuePairs.put("areaCode", "86");
        nameValuePairs.put("languageCode", "zh");
        nameValuePairs.put("method", Api.getMethodName(apiName));
        HttpUtils.post(context, apiName, nameValuePairs, new HttpListener() {
            @Override
            public void onHttpSuccess(String apiName, JSONObject resultObj, String msg) throws JSONException {
                super.onHttpSuccess(apiName, resultObj, msg);
                if (ucRefreshListener != null) {
                    Logger.d("--onRefreshUI--");
                    ucRefreshListener.onRefreshUi();
                }
            }
        });
    }
}
