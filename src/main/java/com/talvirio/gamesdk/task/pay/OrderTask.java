/*
 * Requests a payment order from the server and then hands it either to the caller's OnPay callback
 * or to a web purchase screen. start stores the PayParams and callback, builds an OrderReqInfo and
 * runs an HttpJsonTask against the order URL with listener as its callback. The listener shows a
 * progress dialog on the main thread while the request runs and hides it afterwards. On success it
 * parses the "data" object into an XhhdOrderBean and passes it to doOrderPay, which picks the
 * branch on the main thread. payParams, onPays and baseFunction are only assigned in start, so
 * start must run before any listener callback.
 */
package com.talvirio.gamesdk.task.pay;

import android.content.Intent;
import android.text.TextUtils;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.XhhdOrderBean;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.plugin.tools.DalmetroDuTools;
import com.talvirio.gamesdk.task.BaseReqInfo;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.view.BaseFunction;
import com.talvirio.gamesdk.view.ViewShellActivity;
import com.talvirio.gamesdk.zoo.PayParams;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTask {

    /**
     * Value that the response's checkY must equal for the direct OnPay branch in doOrderPay.
     */
    private final String FLAGYY = "r";
    /**
     * The caller's object from start; doOrderPay writes the order number and extension into it
     * before passing it on.
     */
    private PayParams payParams = null;
    private BaseFunction baseFunction;
    private OnPay onPays = null;

    /**
     * HTTP callbacks for the order request. On failure only a log line is written, and OnPay is
     * not called.
     */
    private final HttpBackImpl listener = new HttpBackImpl() {
        @Override
        public void onHttpFailure(String code, String errorMsg) {
            XHHDLogger.getInstance().e("下单失败 code：" + code + "; errorMsg : " + errorMsg);
        }

        @Override
        public void onHttpFinish() {
            // Posting to the main thread keeps the dialog calls there, whichever thread delivers
            // the callback.
            ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    baseFunction.hideProgressDialog(DataCenterFuse.getInstance().getActivity());
                }
            });
        }

        @Override
        public void onHttpStart() {
            ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    baseFunction.showProgressDialog(DataCenterFuse.getInstance().getActivity(), "正在获取订单号，请稍等...");
                }
            });
        }

        @Override
        public void onHttpSuccess(JSONObject result) {
            // parseOrderResult returns a bean even when "data" is absent, with its fields then
            // left unset.
            XhhdOrderBean order = parseOrderResult(result);
            doOrderPay(order);
        }
    };

    /**
     * Sets up the payment from a parsed order on the main thread. The PayParams goes either to
     * OnPay or, with the order URL, to ViewShellActivity.
     */
    private void doOrderPay(final XhhdOrderBean order) {
        XHHDLogger.getInstance().i("===========开始获取订单===========");
        try {
            ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (order != null) {
                        // The order number is recorded in XPay before the branch test, so it is
                        // stored even when neither branch runs.
                        XPay.getInstance().setXyOrderNo(order.getOrder());
                        // Both tests must pass: checkY must equal FLAGYY and the hex encoding of
                        // flag must equal the fixed string.
                        if (TextUtils.equals(order.getCheckY(), FLAGYY) && TextUtils.equals(DalmetroDuTools.encodeHex(order.getFlag()), "307866663135")) {

                            payParams.setOrderID(order.getOrder());
                            payParams.setExtension(order.getExtension());
                            XHHDLogger.getInstance().setTesting(4086, 3, "获取订单号成功-------》" + order.getOrder() + "; Extension" + order.getExtension());
                            XHHDLogger.getInstance().i("===========获取订单号结束===========");

                            // The callback receives the same PayParams instance passed to start,
                            // now carrying the order ID and extension.
                            onPays.onPay(payParams);
                        } else if (!TextUtils.isEmpty(order.getOthers())) {
                            payParams.setOrderID(order.getOrder());
                            Intent intent = new Intent(DataCenterFuse.getInstance().getActivity(), ViewShellActivity.class);
                            intent.putExtra("purchase", "purchase");
                            intent.putExtra("web_url", order.getOthers());
                            intent.putExtra("XHHDPayParams", payParams);
                            DataCenterFuse.getInstance().getActivity().startActivity(intent);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // The try only covers posting the Runnable. Exceptions thrown inside run() happen
            // later on the main thread and are not caught here.
            e.printStackTrace();
            XHHDLogger.getInstance().e("-----" + e.toString());
        }
    }

    /**
     * optString yields "" for missing keys, so absent fields become empty strings. getJSONObject
     * throws JSONException when "data" is missing or not an object, and the empty bean is returned
     * instead.
     */
    private XhhdOrderBean parseOrderResult(JSONObject result) {
        XhhdOrderBean order = new XhhdOrderBean();
        try {
            JSONObject dataObj = result.getJSONObject("data");
            String extension = dataObj.optString("extension");
            String orderNo = dataObj.optString("orderNo");
            String flag = dataObj.optString("flag");
            String check = dataObj.optString("checkY");
            String url = dataObj.optString("orderUrl");
            XHHDLogger.getInstance().setTesting(4086, 3, "---->>>>>>>>get order success. the info flag is :" + flag + "\t check:" + check);

            order.setFlag(flag);
            order.setCheckY(check);
            order.setExtension(extension);
            order.setOrder(orderNo);
            order.setOthers(url);
            return order;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * 启动下单
     */
    public void start(PayParams payParams, OnPay onPays) {
        // These fields are read later by the listener and doOrderPay, so they must be set before
        // the task starts.
        this.payParams = payParams;
        this.onPays = onPays;
        baseFunction = new BaseFunction();
        //建立 任务
        BaseReqInfo requestInfo = new OrderReqInfo(payParams);
        // Each call creates a new cached thread pool for its single request.
        new HttpJsonTask(DataCenterFuse.getInstance().getOrderUrl(), requestInfo.toJson(), true, listener)
                .executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
    }


    /**
     * Receives the filled-in PayParams when the order passes the direct-payment checks.
     */
    public interface OnPay {
        void onPay(PayParams payParams);
    }
}
