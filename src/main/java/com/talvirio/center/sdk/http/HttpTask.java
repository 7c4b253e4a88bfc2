/*
 * Runs one signed form POST off the main thread and passes the response text to an HttpHandler.
 * onPreExecute notifies the listener, makes sure params exists and creates the handler;
 * doInBackground adds device and app fields, signs the map and posts it; onPostExecute wraps the
 * body, or an empty string, in a DATA_RESULT message. A map passed in is changed in place and
 * gains the shared fields and the sign.
 */
package com.talvirio.center.sdk.http;

import android.content.Context;
import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class HttpTask extends AsyncTask<Void, Void, String> {

    private final String url;

    private Map<String, String> params;

    private final HttpListener listener;
    /**
     * Created in onPreExecute; it stays null when isParameter is true or the task was cancelled,
     * and then onPostExecute sends nothing, so the listener gets only onHttpStart.
     */
    private HttpHandler httpHandler;

    private boolean isParameter = false;
    private Context mContext;

    public HttpTask(Context context, String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.mContext = context ;
    }

    public HttpTask(Context context, String url, Map<String, String> params, boolean isParameter, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.isParameter = isParameter;
        this.mContext = context ;
    }

    public HttpTask(String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... integers) {
        try {
            // These keys overwrite any caller values with the same names, because they go into the
            // same map.
            params.put("cid", DataCenter.getInstance().getCid());
            params.put("gameId", DataCenter.getInstance().getAppId());
            params.put("channel", DataCenter.getInstance().getChannel());
            params.put("type", "0");
            params.put("mac", DataCenter.getInstance().getMac());
            params.put("model", Build.MODEL + "-android:" + Build.VERSION.RELEASE);
            params.put("udid", DataCenter.getInstance().getUdid());
            params.put("version", DataCenter.getInstance().getAppVersionName());
            params.put("imei", DataCenter.getInstance().getImei());
            params.put("device_no", DataCenter.getInstance().getDeviceId());
            params.put("androidId", DataCenter.getInstance().getAndroidId());
            params.put("oaid", DataCenter.getInstance().getOaid());

            // extSdkData is added only when ApiMiddle has a non-empty device id, as a one-field
            // JSON object string.
            String smDeviceId = ApiMiddle.getInstance().getSmDeviceId();
            if (!StringUtil.isStringEmpty(smDeviceId)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("smDeviceId", smDeviceId);
                    params.put("extSdkData", jsonObject.toString());
                } catch (Exception e) {
                    XHHDLogger.getInstance().d("sm ", e);
                }
            }

            // The sign is computed with the app key over every field put so far, then stored under
            // "sign", so it is not part of its own input.
            String sign = EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey());
            Logger.d("---sign-----" + sign);

            params.put("sign", sign);
            Logger.e("url : " + url);
            // Posts the map as a form body, with 30-second connect and read timeouts.
            HttpRequest request = HttpRequest.post(url)
                    .header("Accept-Language", "zh")
                    .readTimeout(30000).connectTimeout(30000)
                    .form(params);
            // Only an OK status returns the body; any other status, or any exception, returns
            // null.
            if (request.ok()) {
                return request.body();
            }
        } catch (Exception ignored) {
            Logger.e("Exception : " + ignored.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Logger.i("HttpTask_url= " + url);
        Logger.i("HttpTask_params= " + params.toString());
        Logger.i("HttpTask_response= " + result);

        Message message = new Message();
        message.what = HttpHandler.DATA_RESULT;
        Bundle bundle = new Bundle();
        // Null becomes an empty string, which HttpHandler reports as a "-1" failure.
        bundle.putString("result", (result == null ? "" : result));
        message.setData(bundle);
        if (httpHandler != null) {
            httpHandler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onHttpStart();
        }
        if (params == null) {
            params = new HashMap<>(16);
        }
        if (isParameter) {
            return;
        }
        if (isCancelled()) {
            return;
        }
        // onPreExecute runs on the UI thread, and a Handler built without a looper binds to the
        // current thread, so handleMessage and the listener callbacks run on the UI thread.
        httpHandler = new HttpHandler(listener);
    }
}
