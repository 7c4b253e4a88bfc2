/*
 * Asks the server for the current state of an order and reports the outcome to every listener
 * returned by ApiCenterFuse.getPayState(). start() stores the params and listener list in fields,
 * rejects a missing order number at once, and then posts the order number to the status URL. The
 * callbacks read those fields later, so a second start() before the first reply arrives replaces
 * them for both. The reply is RSA-decrypted, Base64-decoded and parsed as JSON, and doPayResult
 * maps its "data" value to a success or failure callback.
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
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.EventBus;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.task.BaseHttp;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.zoo.PayParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderStateQueryTask extends BaseHttp {

    private PayParams paramsState = null;
    /**
     * Fetched afresh on each start(). It may be null, and every notification loop checks for that
     * before iterating.
     */
    private List<IPayStateByGone> list;

    public void start(final PayParams param) {
        this.paramsState = param;
        this.list = ApiCenterFuse.getInstance().getPayState();

        // A null params object or an empty order id fails at once without a network call.
        // Listeners then receive the same params, which may be null.
        if (paramsState == null || TextUtils.isEmpty(paramsState.getOrderID())) {
            XHHDLogger.getInstance().setTesting(0, 4, "订单状态查询异常，订单为空");
            if (list != null) {
                for (IPayStateByGone gone : list) {
                    gone.getPayResultByFailed(paramsState);
                }
            }
            return;
        }

        final Map<String, String> parameters = new HashMap<>();
        // Only extension and orderNo are set here; the shared device and game fields are merged in
        // by getCommonData when the callback asks for them.
        parameters.put("extension", "");
        parameters.put("orderNo", StringUtil.getStringParameter(paramsState.getOrderID()));

        final Map<String, String> head = new HashMap<>();
        head.put("encryptType", "RSA");
        head.put("contextType", "application/json");
        RequestHelper.Builder builder = new RequestHelper.Builder(
                HttpMethod.POST,
                DataCenterFuse.getInstance().getStatusUrl());
        builder.params(parameters)
                .header(head)
                .callback(new HttpCallback() {
                    @Override
                    public Map<String, String> splicingCommonData(Map map) {
                        return getCommonData(map);
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        XHHDLogger.getInstance().e("支付失败 code：" + code + "; errorMsg : " + errorMsg);
                        if (list != null) {
                            for (IPayStateByGone gone : list) {
                                gone.getPayResultByFailed(paramsState);
                            }
                        }
                    }

                    @Override
                    public Object onParseResponse(String result) {
                        try {
                            JSONObject object;
                            XHHDLogger.getInstance().d("---融合接口成功--result : " + result);
                            String rsaPublicKey = XyHttpSnc.ORDER_PRIKEY;
                            RSAUtils rsaUtils = new RSAUtils();

                            // The steps must run in this order, because RSA decryption yields
                            // Base64 text that is then decoded to UTF-8 JSON. Any exception along
                            // the way returns null.
                            String decryptResult = rsaUtils.decryptByPrivateKey(result, rsaPublicKey);
                            XHHDLogger.getInstance().d("---融合RSA解密后 result : " + decryptResult);
                            byte[] base64Result = Base64.decode(decryptResult);
                            String s = new String(base64Result, "utf-8");
                            XHHDLogger.getInstance().e("Base64解密后 查询支付状态成功 result：" + s);
                            object = new JSONObject(s);
                            return object;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    public void onResponse(Object obj) {
                        // A null result means parsing failed, and it is reported to listeners as a
                        // failed payment.
                        if (obj != null) {
                            JSONObject result = (JSONObject) obj;
                            doPayResult(result);
                        } else if (list != null) {
                            for (IPayStateByGone gone : list) {
                                gone.getPayResultByFailed(paramsState);
                            }
                        }
                    }
                })
                .isRSA(true)
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper())
                .execute();
    }

    /**
     * 解析返回数据
     */
    private void doPayResult(JSONObject result) {
        // optString returns "" when the key is missing, which falls through to the final failure
        // branch.
        String status = result.optString("data");
        // Status "1" means the order exists but is unpaid. Listeners get a failure, and a cancel
        // event is also reported.
        if (TextUtils.equals(status, "1")) {
            XHHDLogger.getInstance().i("----支付状态: 生成订单");
            if (list != null) {
                for (IPayStateByGone gone : list) {
                    gone.getPayResultByFailed(paramsState);
                }
            }
            reportPayCancel();
        } else if (TextUtils.equals(status, "2")
                || TextUtils.equals(status, "3")
                || TextUtils.equals(status, "4")) {
            // The EventBus post comes before the listener callbacks. Status "4" is logged as a
            // failed callback to the game, yet it still counts as a success for listeners.
            EventBus.getInstance().postPaymentState(paramsState, status);
            XHHDLogger.getInstance().i("----支付状态: status = " + status + "->[1.生成订单 2.订单已付款 3.订单完成（回调CP成功） 4.回调CP失败]");
            if (list != null) {
                for (IPayStateByGone gone : list) {
                    gone.getPayResultBySuc(paramsState);
                }
            }
        } else {
            if (list != null) {
                for (IPayStateByGone gone : list) {
                    gone.getPayResultByFailed(paramsState);
                }
            }
        }
    }

    /**
     * 上报支付取消事件
     */
    private void reportPayCancel() {
        // The event is logged on the main thread with no extra parameters, and only for status
        // "1".
        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                XUser.getInstance().getDataReportTask().logEvent("cancel_payment", null);
            }
        });
    }

}
