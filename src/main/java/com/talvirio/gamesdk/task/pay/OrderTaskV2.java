/*
 * Places a pay order on the server and then routes the buyer to the right way to pay. start()
 * stores the params and pay plugin in fields and shows a progress dialog on the main thread. It
 * then posts the order fields, merged in splicingCommonData, to the V2 order URL. Both failure and
 * response hide the same dialog. A reply is RSA-decrypted, Base64-decoded and parsed, and
 * doOrderPay then either queries the pay result, calls the pay plugin with the server's extension,
 * or opens the in-app web pay activity.
 */
package com.talvirio.gamesdk.task.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.ui.activity.BuyShellActivity;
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
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.task.BaseHttp;
import com.talvirio.gamesdk.view.BaseFunction;
import com.talvirio.gamesdk.zoo.PayParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTaskV2 extends BaseHttp {
    private BaseFunction baseFunction;
    private IPay payPlugin;
    private PayParams payParams;

    public void start(final PayParams data, final IPay payPlugin) {
        payParams = data;
        this.payPlugin = payPlugin;
        // A new instance on each call, so the hide calls in the callbacks act on the same dialog
        // that this call showed.
        baseFunction = new BaseFunction();
        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                baseFunction.showProgressDialog(DataCenterFuse.getInstance().getActivity(), "正在获取订单号，请稍等...");
            }
        });

        final Map<String, String> parameters = new HashMap<>();
        // method is sent empty; all order fields are added only when the builder asks for the
        // common data.
        parameters.put("method", "");
        final Map<String, String> head = new HashMap<>();
        head.put("encryptType", "RSA");
        head.put("contextType", "application/json");
        RequestHelper.Builder builder = new RequestHelper.Builder(
                HttpMethod.POST,
                DataCenterFuse.getInstance().getOrderUrlV2());
        builder.params(parameters)
                .header(head)
                .callback(new HttpCallback() {
                    @Override
                    public Map<String, String> splicingCommonData(Map map) {
                        map.put("cpOrderId", data.getCpOrderId());
                        map.put("cpExtension", data.getCpExtension());
                        map.put("money", data.getMoney());
                        map.put("currency", data.getCurrency());
                        map.put("roleId", data.getRoleId());
                        map.put("roleName", data.getRoleName());
                        map.put("serverId", data.getServerId());
                        map.put("serverName", data.getServerName());
                        map.put("productId", data.getProductId());
                        map.put("productName", data.getProductName());
                        // The extension is computed when the request body is assembled, so it
                        // reflects the token at that moment.
                        map.put("extension", getExtension());
                        return getCommonData(map);
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        // On failure the dialog is hidden and the error is logged; the pay plugin
                        // is not called and no result query is started.
                        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                baseFunction.hideProgressDialog(DataCenterFuse.getInstance().getActivity());
                            }
                        });
                        XHHDLogger.getInstance().e("下单失败 code ：" + code + "; errorMsg : " + errorMsg);
                    }

                    @Override
                    public Object onParseResponse(String result) {
                        JSONObject object;
                        XHHDLogger.getInstance().d("---融合接口成功--result : " + result);
                        String rsaPublicKey = XyHttpSnc.ORDER_PRIKEY;
                        try {   // 解析
                            RSAUtils rsaUtils = new RSAUtils();
                            // Same decoding chain as the status query: RSA decryption, then Base64
                            // to UTF-8 JSON. A failure returns null.
                            String decryptResult = rsaUtils.decryptByPrivateKey(result, rsaPublicKey);
                            XHHDLogger.getInstance().d("---融合RSA解密后 result : " + decryptResult);
                            byte[] base64Result = Base64.decode(decryptResult);
                            String s = new String(base64Result, "utf-8");
                            XHHDLogger.getInstance().e("下单成功Base64解密后 result ：" + s);
                            object = new JSONObject(s);
                            return object;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(Object obj) {
                        // The dialog is hidden before the result is examined. If parsing returned
                        // null, nothing further happens.
                        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                baseFunction.hideProgressDialog(DataCenterFuse.getInstance().getActivity());
                            }
                        });
                        if (obj != null) {
                            JSONObject result = (JSONObject) obj;
                            doOrderPay(result);
                        }
                    }

                })
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper()) // HttpDns
                .isRSA(true)
                .execute();
    }

    /**
     * 拼接Extension 相关
     */
    private String getExtension() {
        JSONObject root = new JSONObject();
        UserToken token = ApiCenterFuse.getInstance().getToken();
        if (token == null) { // token为空 则填写为空值
            XHHDLogger.getInstance().e("当前用户未登录，token为空");
        } else {
            try {
                // Prefers the game-specific id and token, and falls back to getSuid() and
                // getToken() when they are empty.
                if (TextUtils.isEmpty(token.getGame_xyid())) {
                    root.put("uid", token.getSuid());
                } else {
                    root.put("uid", token.getGame_xyid());
                }

                if (TextUtils.isEmpty(token.getGame_token())) {
                    root.put("token", token.getToken());
                } else {
                    root.put("token", token.getGame_token());
                }

                // Risk-control info is read from stored params with an empty default and is added
                // only when non-empty. It is never added when there is no token.
                String riskControlInfo = Ut.getStringParam(DataCenterFuse.getInstance().getActivity(),"RiskControlInfo","");
                if (!StringUtil.isStringEmpty(riskControlInfo)){
                    root.put("risk_control_info",riskControlInfo);
                }else {
                    XHHDLogger.getInstance().d("风控参数为空");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return root.toString();
    }

    /**
     * 处理下单返回结果
     */
    private void doOrderPay(JSONObject result) {
        // optJSONObject returns null when "data" is missing or is not an object, and the code then
        // falls back to querying the pay result.
        JSONObject data = result.optJSONObject("data");
        if (data == null) { // 返回体中无 data
            XPay.getInstance().doQueryPayResult();
            return;
        }

        String orderNo = data.optString("orderNo");
        // The order number is recorded before branching, so every path below sees it; an absent
        // value becomes "".
        XPay.getInstance().setXyOrderNo(orderNo);
        int deliver = data.optInt("deliver");
        // optInt defaults to 0, so a missing "deliver" takes the normal pay path.
        if (deliver == 1) { // 服务端抵扣喵币
            XHHDLogger.getInstance().i("===支付成功，已通过喵币抵扣===");
            XPay.getInstance().doQueryPayResult();
            String msg = data.optString("deliverMsg");
            if (!StringUtil.isStringEmpty(msg)) {
                Toast.makeText(DataCenterFuse.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // isNull is true both for a missing key and for a JSON null. With neither a pay URL
            // nor an extension, nothing remains to pay.
            if (data.isNull("orderUrl") && data.isNull("extension")) {
                // 无需第三方支付，直接查询支付结果
                XHHDLogger.getInstance().i("===测试账号无需付款，直接发货===");
                XPay.getInstance().doQueryPayResult();
                return;
            }

            // Extension-only reply: the extension must be valid JSON. A malformed one throws a
            // RuntimeException before any PayParams field is changed.
            if (data.isNull("orderUrl")) {
                String extension = data.optString("extension");
                try {
                    JSONObject extensionObject = new JSONObject(extension);
                    payParams.setPayNotifyUrl(extensionObject.optString("notifyUrl"));
                    XHHDLogger.getInstance().d("notifyUrl" + extensionObject.optString("notifyUrl"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // The order id and raw extension are stored on the params before the plugin
                // receives them.
                payParams.setOrderID(orderNo);
                payParams.setExtension(extension);

                XHHDLogger.getInstance().setTesting(4086, 3, "获取订单号成功-------》" + orderNo + "; Extension" + extension);
                XHHDLogger.getInstance().i("====获取订单号结束====");

                if (payPlugin != null) {
                    // The plugin is skipped when null, and no other outcome is reported then.
                    payPlugin.pay(payParams);
                }
            } else {
                String orderUrl = data.optString("orderUrl");
                XHHDLogger.getInstance().d("调用番茄支付..");
                // An empty orderUrl does nothing, and since the dialog is already hidden the flow
                // simply stops.
                if (!TextUtils.isEmpty(orderUrl)) {
                    payParams.setOrderID(orderNo);
                    payParams.setOrderUrl(orderUrl);
                    startPayActivity();
                }
            }
        }
    }

    /**
     * 番茄支付 启动 立即支付的activity
     */
    private void startPayActivity() {
        // Opens the web pay screen with the domain URL, the order URL and a title. The host
        // Activity receives the result under request code 1999.
        Activity activity = DataCenterFuse.getInstance().getActivity();
        Intent intent = new Intent(activity, BuyShellActivity.class);
        intent.putExtra("AUTH_URL", DataCenterFuse.getInstance().getDomainUrl());
        intent.putExtra("url", payParams.getOrderUrl());
        intent.putExtra("title", "支付");
        intent.putExtra("MERGE_SDK_VERSION", "4.3.9");
        activity.startActivityForResult(intent, 1999);
    }

}
