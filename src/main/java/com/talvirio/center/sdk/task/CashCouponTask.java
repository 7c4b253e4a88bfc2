/*
 * Fetches the number of usable cash coupons for the current user off the main thread and passes it
 * to an ICashCouponListener. AsyncTask runs onPreExecute first, then doInBackground on a worker
 * thread, then onPostExecute on the UI thread with the returned body string. The URL is
 * Api.CASH_COUPON followed by the DataCenter xyid and cid, joined by an underscore.
 */
package com.talvirio.center.sdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.Api;
import com.github.kevinsawicki.http.HttpRequest;
import com.talvirio.center.sdk.listener.ICashCouponListener;
import com.talvirio.center.sdk.utils.Logger;

import org.json.JSONObject;

@Deprecated
public class CashCouponTask extends AsyncTask<Void, Void, String> {

    private final ICashCouponListener iCashCouponListener;

    public CashCouponTask(final ICashCouponListener iCashCouponListener) {
        this.iCashCouponListener = iCashCouponListener;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Stays null when the status is not OK or the request throws, and onPostExecute treats
        // that the same as an empty response.
        String str = null;

        try {
            String toUrl = Api.CASH_COUPON + DataCenter.getInstance().getXyid() + "_" + DataCenter.getInstance().getCid();
            Logger.e("CashCouponTask url:" + toUrl);
            HttpRequest request = HttpRequest.get(toUrl);
            // Both timeouts are 30 seconds and are set before ok(), which sends the request and
            // reads the status.
            request.readTimeout(30 * 1000);
            request.connectTimeout(30 * 1000);

            if (request.ok()) {
                str = request.body();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        try {
            Logger.i("CashCouponTask_response= " + s);
            String mMsg = "";

            if (TextUtils.isEmpty(s)) {
                mMsg = "CashCouponTask 接口返回数据为空";
            } else {
                final JSONObject voucherObject = new JSONObject(s);

                // Only code "1" reaches the listener. optInt yields 0 when data is missing or not
                // numeric, so the listener can receive 0.
                if (TextUtils.equals("1", voucherObject.optString("code"))) {
                    int cashCouponCount = voucherObject.optInt("data");
                    iCashCouponListener.onCashCouponCount(cashCouponCount);
                    mMsg = "CashCouponTask,可用的代金券数量为：" + cashCouponCount;
                } else {
                    mMsg = "CashCouponTask请求报错 msg:" + voucherObject.optString("msg");
                }
            }

            Logger.i(mMsg);

        } catch (Exception e) {
            // A malformed JSON body lands here, so the listener is not called.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Logger.i("CashCouponTask开始请求");
    }
}
