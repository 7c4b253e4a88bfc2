/*
 * Asks the server whether a payment amount is allowed under the current user's limit, and reports
 * the answer to an IXhhdListener. start builds the form fields from the PayParams and the stored
 * uid, then sends them as a POST flagged for RSA. The callback turns the reply into a JSONObject
 * in two steps: RSA decryption with the order key, then Base64 decoding read as UTF-8 text.
 * onResponse maps a code of "1" to onSuccess, and any other code or an unreadable reply to
 * onFailure.
 */
package com.talvirio.gamesdk.task.pay;

import android.text.TextUtils;

import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.inter.IXhhdListener;
import com.talvirio.gamesdk.task.BaseHttp;
import com.talvirio.gamesdk.zoo.PayParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QueryLimitTask extends BaseHttp {

    private IXhhdListener xhhdListener;

    private static final String method = "";

    /**
     * start returns nothing; the outcome reaches the listener only through the callback methods
     * below.
     */
    public void start(PayParams data, IXhhdListener xhhdListener) {
        this.xhhdListener = xhhdListener;
        Map<String, String> params = new HashMap<>();
        // Each value goes through getStringParameter so the map holds only strings; money is sent
        // as PayParams holds it, with no unit change here.
        params.put("money", StringUtil.getStringParameter(data.getMoney()));
        params.put("xyid", StringUtil.getStringParameter(DataCenterFuse.getInstance().getUid()));
        params.put("method", method);
        params.put("extension", StringUtil.getStringParameter(data.getExtension()));

        // These fixed header values match the ones built by the push and time-report requests.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encryptType", "RSA");
        headerMap.put("contextType", "application/json");

        new RequestHelper.Builder(HttpMethod.POST, DataCenterFuse.getInstance().getQueryLimitUrl())
                .params(params)
                .header(headerMap)
                .callback(new HttpCallback() {

                    @Override
                    public Map<String, String> splicingCommonData(Map paramsMap) {
                        // Delegates to getCommonData inherited from BaseHttp and returns its map
                        // as the parameters to send.
                        return getCommonData(paramsMap);
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        // The numeric transport code is turned into a string, so the listener gets
                        // the same (code, message) shape as a failure reported by the server.
                        xhhdListener.onFailure(String.valueOf(code), errorMessage);
                        XHHDLogger.getInstance().e("支付限额 失败 code：" + code + "; errorMsg : " + errorMessage);
                    }

                    @Override
                    public Object onParseResponse(String result) {
                        XHHDLogger.getInstance().d("---融合接口成功--result : " + result);
                        try {
                            RSAUtils utils = new RSAUtils();
                            // The order matters: the body is RSA-decrypted first, and the plain
                            // text is Base64, which is then decoded to bytes and read as UTF-8. An
                            // exception at any step, including text that is not valid JSON, lands
                            // in the catch.
                            String decryptResult = utils.decryptByPrivateKey(result,
                                    XyHttpSnc.ORDER_PRIKEY);

                            XHHDLogger.getInstance().d("---融合RSA解密后 result : " + decryptResult);

                            String decryptParam= new String(Base64.decode(decryptResult), "utf-8");
                            XHHDLogger.getInstance().e("支付限额成功 Base64解密后 result："  + decryptParam);

                            // For example, decoded text of {"code":"1"} becomes a JSONObject whose
                            // code is "1", which onResponse treats as success.
                            return new JSONObject(decryptParam);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(Object response) {
                        // A null response means parsing failed, and in that case the listener
                        // gets onFailure.
                        if (response == null) {
                            XHHDLogger.getInstance().e("支付限额 失败 解析失败");
                            xhhdListener.onFailure("", "解析失败");
                        } else {
                            try {
                                // The cast matches what onParseResponse returns. optString gives
                                // "" for a missing key, so a reply without a code takes the
                                // failure branch with code "".
                                JSONObject jsonObject = (JSONObject) response;
                                String code = jsonObject.optString("code");
                                if (TextUtils.equals(code, "1")) {
                                    xhhdListener.onSuccess("成功");
                                }else {
                                    // The code goes to the listener as the server sent it, so an
                                    // empty or non-numeric code still reaches onFailure.
                                    XHHDLogger.getInstance().e("支付限额 失败 code：" + code + "; errorMsg : " + jsonObject.optString("msg"));
                                    xhhdListener.onFailure(code, jsonObject.optString("msg"));
                                }
                            } catch (Exception e) {
                                // If anything in the try throws, the exception is only printed,
                                // and the listener gets no callback for this request.
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper())
                .isRSA(true)
                .execute();
    }

}
