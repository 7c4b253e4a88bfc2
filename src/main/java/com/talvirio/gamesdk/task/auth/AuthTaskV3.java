/*
 * Sends the V3 auth request, with a dscode formatted into the URL, and turns the encrypted reply
 * into a UserToken for AuthTackle. The request body is Base64- and RSA-encoded and carries the
 * merge headers from the base class. The reply is RSA-decrypted, Base64-decoded and parsed by
 * parseAuthResult. One callback object is held per instance, so every start call on it reports
 * through the same handlers.
 */
package com.talvirio.gamesdk.task.auth;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthTaskV3 extends BaseAuth {

    private HttpCallback httpCallback = new HttpCallback() {

        @Override
        public Map<String, String> splicingCommonData(Map paramsMap) {
            return getCommonData(paramsMap);
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            ApiCenterFuse.getInstance().setOnVerifyFail(errorMsg);
            XHHDLogger.getInstance().e("融合登录失败 code：" + code + "; errorMsg : " + errorMsg);
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "登录失败了，请重新登录", Toast.LENGTH_LONG).show();
        }

        @Override
        public Object onParseResponse(String result) {

            XHHDLogger.getInstance().d("---融合接口成功--result : " + result);
            try {
                // RSA 解密
                RSAUtils utils = new RSAUtils();
                String decrypt = utils.decryptByPrivateKey(result, XyHttpSnc.ORDER_PRIKEY);
                XHHDLogger.getInstance().d("---融合RSA解密后");
                String resultJson = new String(Base64.decode(decrypt), "utf-8");

                XHHDLogger.getInstance().d("---融合Base64解密后 融合登录成功");

                JSONObject jsonObject = new JSONObject(resultJson);
                return parseAuthResult(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returned when decryption or parsing throws. This method therefore never returns
            // null, and on that path setSuc(true) is never called.
            return new UserToken();
        }

        @Override
        public void onResponse(Object response) {
            try {
                UserToken userToken = (UserToken) response;
                AuthTackle tackle = new AuthTackle();
                tackle.onAuthResult(userToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * extension is sent as given: no loginMode is merged in and no StringUtil conversion is
     * applied. dscode is substituted into the V3 auth URL with String.format, so it appears only
     * if that URL has a matching format specifier.
     */
    public void start(String extension, String dscode) {
        Map<String, String> param = new HashMap<>();
        param.put("extension", extension);

        String url = String.format(DataCenterFuse.getInstance().getAuthUrlV3(), dscode);

        new RequestHelper.Builder(HttpMethod.POST, url)
                .params(param)
                .isBase64(true)
                .isRSA(true)
                .header(getMergeHeader())
                .callback(httpCallback)
                .execute();
    }

    /**
     * msg is set even when data is missing, and only code 1 marks success. The code itself is
     * never stored on the token, so AuthTackle's special handling of 107 never matches here.
     * userId becomes suid, and the data's state value is stored as the token's state through the
     * local named extension.
     */
    @Override
    protected UserToken parseAuthResult(JSONObject object) {
        UserToken user = new UserToken();
        JSONObject ds = object.optJSONObject("data");
        String msg = object.optString("msg");
        String code = object.optString("code");
        user.setMsg(msg);
        if (ds == null) {
            //如果不存在，直接返回
            return user;
        }
        String suid = ds.optString("userId");
        String extension = ds.optString("state");
        String username = ds.optString("account");
        String token = ds.optString("token");
        String oldSdkid = ds.optString("oldSdkid");

        XHHDLogger.getInstance().d("请求了融合v3接口 xyid == " + suid);

        user.setSuid(suid);
        user.setOldSdkId(oldSdkid);
        //设置token
        user.setToken(token);


        user.setState(extension);
        user.setUsername(username);

        if (TextUtils.equals(code, "1")) {
            user.setSuc(true);
        }
        return user;
    }
}
