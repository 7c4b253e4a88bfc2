/*
 * Sends the V2 auth request and turns its encrypted reply into a UserToken. start merges the
 * current loginMode into the extension JSON and posts it with RSA headers. The reply is
 * RSA-decrypted with the stored private key, Base64-decoded to UTF-8 JSON and passed to
 * parseAuthResult, and the result is handed to AuthTackle. The OnRetryCallback given to start is
 * kept in a field that both the network callback and parseAuthResult read.
 */
package com.talvirio.gamesdk.task.auth;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.BindAccountBean;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.task.UploadTrackFuse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: <p>用户验证网络请求</p>
 */
public class AuthTaskV2 extends BaseAuth {
    /**
     * Replaced on every start call, and the network callback reads the field rather than a
     * captured copy. With two requests in flight, both responses therefore report to the callback
     * of the later call.
     */
    private OnRetryCallback mCallback;

    public void start(String extension, OnRetryCallback callback) {
        mCallback = callback;
        Map<String, String> param = new HashMap<>();

        // An empty loginMode becomes 99 before it is merged in. If extension is not a JSON object,
        // the exception is printed and the original text is sent unchanged.
        try {
            String loginMode = DataCenterFuse.getInstance().getLoginMode();
            if (StringUtil.isStringEmpty(loginMode)) {
                loginMode = "99";
            }
            JSONObject object = new JSONObject(extension);
            object.put("loginMode", loginMode);
            extension = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        param.put("code", "xianyugameactivation");
        param.put("checkUpdate", "0");
        param.put("extension", StringUtil.getStringParameter(extension));

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encryptType", "RSA");
        headerMap.put("contextType", "application/json");

        new RequestHelper.Builder(HttpMethod.POST, DataCenterFuse.getInstance().getAuthUrlV2())
                .params(param)
                .header(headerMap)
                .isRSA(true)
                .callback(new HttpCallback() {
                    @Override
                    public Map<String, String> splicingCommonData(Map paramsMap) {
                        return getCommonData(paramsMap);
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        // A transport failure both signals a retry and reports the failure through
                        // setOnVerifyFail, and it also shows the login-failed toast.
                        if (mCallback != null) {
                            mCallback.onNeedRetry();
                        }
                        ApiCenterFuse.getInstance().setOnVerifyFail(errorMsg);
                        XHHDLogger.getInstance().e("融合登录失败 code：" + code + "; errorMsg : " + errorMsg);
                        Toast.makeText(DataCenterFuse.getInstance().getActivity(), "登录失败了，请重新登录", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public Object onParseResponse(String result) {
                        XHHDLogger.getInstance().d("---融合接口成功--result : " + result);
                        JSONObject jsonObject;
                        // Stays null if decryption, decoding or JSON parsing throws, and in that
                        // case this method returns null.
                        UserToken user = null;
                        try {
                            // RSA 解密
                            RSAUtils utils = new RSAUtils();
                            String decrypt = utils.decryptByPrivateKey(result, XyHttpSnc.ORDER_PRIKEY);
                            XHHDLogger.getInstance().d("---融合RSA解密后");
                            String resultJson = new String(Base64.decode(decrypt), "utf-8");

                            XHHDLogger.getInstance().d("---融合Base64解密后 融合登录成功");

                            jsonObject = new JSONObject(resultJson);
                            user = parseAuthResult(jsonObject);

                            // The code is read after the token has been parsed. A missing code key
                            // or a non-numeric value throws into the catch, but the parsed user is
                            // still returned. For example, "107" parses to 107 and triggers
                            // onNeedRetry, while "1" or "0" does not.
                            String errcode = jsonObject.getString("code");
                            if (!TextUtils.isEmpty(errcode)) {
                                if (Integer.valueOf(errcode).equals(107) && mCallback != null) {
                                    mCallback.onNeedRetry();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return user;
                    }

                    @Override
                    public void onResponse(Object response) {
                        // A null response skips AuthTackle and is reported through
                        // setOnVerifyFail.
                        if (response != null) {
                            try {
                                UserToken userToken = (UserToken) response;
                                AuthTackle tackle = new AuthTackle();
                                tackle.onAuthResult(userToken);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ApiCenterFuse.getInstance().setOnVerifyFail("登录失败了，请重新登录");
                        }
                    }
                })
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper())
                .execute();
    }

    /**
     * Fills a UserToken from the decrypted reply; optString gives an empty string for missing
     * keys. Any exception, including the RuntimeExceptions rethrown below, is caught at the end,
     * and the partly filled token is still returned.
     */
    @Override
    protected UserToken parseAuthResult(JSONObject object) {
        UserToken user = new UserToken();
        List<BindAccountBean> beanList;
        try {
            String code = object.optString("code"); // 请求结果说明码
            String msg = object.optString("msg"); // 请求结果说明

            // 获取 data
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                String xyid = data.optString("xyid");
                String oldSdkId = data.optString("oldSdkId");
                String token = data.optString("token");
                String state = data.optString("state");
                String name = data.optString("name");
                String regSource = data.optString("regSource");
                String extension = data.optString("extension");
                String mobile = data.optString("mobile");
                String email = data.optString("email");
                JSONArray jsonArray = data.optJSONArray("accountBindList");
                JSONObject regInfoObj = data.optJSONObject("ext");
                // create_time, os_family and company are read from ext.regInfo, not from data; an
                // ext without regInfo leaves them unset.
                regInfoObj = regInfoObj == null ? null : regInfoObj.optJSONObject("regInfo");
                if (regInfoObj != null) {
                    long create_time = regInfoObj.optLong("create_time");
                    String os_family = regInfoObj.optString("os_family");
                    String company = regInfoObj.optString("company");
                    user.setCreate_time(create_time);
                    user.setOs_family(os_family);
                    user.setCompany(company);
                }

                XHHDLogger.getInstance().d("请求了融合v2接口 xyid == " + xyid);
                XHHDLogger.getInstance().d("请求了融合v2接口 oldSdkid == " + oldSdkId);

                user.setSuid(xyid);
                // Falls back to xyid when oldSdkId is empty. With xyid "a" and oldSdkId "", both
                // suid and oldSdkId become "a".
                if (oldSdkId != null && !oldSdkId.equals("")) {
                    user.setOldSdkId(oldSdkId);
                    XHHDLogger.getInstance().d("写入了 oldSdkid == " + oldSdkId);
                } else {
                    XHHDLogger.getInstance().d("写入了 xyid == " + xyid);
                    user.setOldSdkId(xyid);
                }
                user.setToken(token);
                user.setExtension(extension);
                user.setState(state);
                user.setUsername(name);
                user.setRegSource(regSource);
                user.setMobile(mobile);
                user.setEmail(email);

                try {
                    // Persists xyid under both the open_id and uid keys. A failure is rethrown as
                    // a RuntimeException that the outer catch absorbs, and in that case the bind
                    // list, msg and success flag are not set.
                    Ut.setStringParam(DataCenterFuse.getInstance().getActivity(), "open_id", xyid);
                    Ut.setStringParam(DataCenterFuse.getInstance().getActivity(), "uid", xyid);
                    XHHDLogger.getInstance().d("存入了 xyid == " + xyid);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                try {
                    // The merge-login event is sent only when the login mode is 99. A null login
                    // mode throws here and leaves the method the same way as above.
                    if (DataCenterFuse.getInstance().getLoginMode().equals("99")) {
                        UploadTrackFuse.logMergeLoginEvent(true);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                // Each array entry becomes one BindAccountBean holding its type, name and ext. An
                // absent or empty array leaves the bean list unset.
                if (jsonArray != null && jsonArray.length() > 0) {
                    beanList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.optJSONObject(i);
                        BindAccountBean bean = new BindAccountBean();
                        bean.type = obj.optString("type");
                        bean.name = obj.optString("name");
                        bean.ext = obj.optString("ext");
                        beanList.add(bean);
                    }
                    user.setBeanList(beanList);
                }
            }

            // msg is kept for every non-empty code except 107, which matches AuthTackle showing no
            // toast for that code.
            if (!TextUtils.isEmpty(code) && !code.equals("107")) {
                user.setMsg(msg);
            }

            // Code 1 marks success and calls LoginSuccess here, during parsing, before AuthTackle
            // checks the token and id. Any other code is stored so that AuthTackle can recognise
            // 107.
            if (TextUtils.equals(code, "1")) {
                user.setSuc(true);
                if (mCallback != null) {
                    mCallback.LoginSuccess();
                }
            } else {
                user.setCode(code);
            }
            XHHDLogger.getInstance().d(user.toString());
        } catch (Exception e) {
            XHHDLogger.getInstance().e("---验证失败---The message exception: " + e.toString());
            e.printStackTrace();
        }

        return user;
    }

    /**
     * onNeedRetry is called on transport failure and when the reply code is 107; LoginSuccess is
     * called when the code is 1.
     */
    public interface OnRetryCallback {
        void onNeedRetry();

        void LoginSuccess();
    }
}
