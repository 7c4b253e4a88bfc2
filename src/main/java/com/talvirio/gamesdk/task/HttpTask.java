/*
 * AsyncTask that runs one HTTP request off the main thread and turns the reply into HttpBackImpl
 * callbacks. onPreExecute makes sure a parameter map exists, signals onHttpStart and creates a
 * fresh XyHttpSnc. doInBackground chooses GET, JSON POST or form POST from two flags.
 * onPostExecute parses the body as JSON, routes it to success or failure by its code field, drops
 * the client, and then calls onHttpFinish.
 */
package com.talvirio.gamesdk.task;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.https.HttpResult;
import com.talvirio.common.utils.https.XyHttpSnc;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求网络
 */
public class HttpTask extends AsyncTask<String, String, HttpResult> {

    protected String url;
    protected JSONObject json;
    protected Map<String, String> params;
    private final boolean isEncrypted;
    protected HttpBackImpl listener;

    protected XyHttpSnc mXyHttpSnc;

    /**
     * When true, a GET with params is used whatever isEncrypted says.
     */
    private boolean isGetPost = false;

    public HttpTask(String url, Map<String, String> params, boolean isEncrypted, @NonNull HttpBackImpl listener) {
        this.url = url;
        this.params = params;
        this.isEncrypted = isEncrypted;
        this.listener = listener;
    }

    public HttpTask(String url, Map<String, String> params, boolean isEncrypted, boolean isGetPost, @NonNull HttpBackImpl listener) {
        this.url = url;
        this.params = params;
        this.isEncrypted = isEncrypted;
        this.isGetPost = isGetPost;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // GET and form POST get a non-null map here; 30 is only the starting capacity.
        if (params == null) {
            params = new HashMap<>(30);
        }
        if (listener != null)
            listener.onHttpStart();
        // The client is created here, not in the constructor, so it exists only from this point
        // until the finally block in onPostExecute.
        mXyHttpSnc = new XyHttpSnc();
    }


    @Override
    protected HttpResult doInBackground(String... strings) {
        if (isGetPost) {
            return mXyHttpSnc.httpGet(url, params);
        }
        // isEncrypted selects the JSON body held in the json field; otherwise params are
        // form-posted.
        return isEncrypted ? mXyHttpSnc.httpPostJson(url, json) : mXyHttpSnc.httpPost(url, params);
    }


    @Override
    protected void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);
        // A missing exception becomes an empty string, so onResponseCode receives text instead of
        // null.
        String excepStr = httpResult.excep == null ? "" : httpResult.excep.toString();
        listener.onResponseCode(httpResult.statuCode, excepStr);
        String result = httpResult.result;
        XHHDLogger.getInstance().e("result : " + result);
        try {
            if (TextUtils.isEmpty(result)) {
                XHHDLogger.getInstance().e("服务器异常");
                if (listener != null)
                    listener.onHttpFailure("-1", "网络异常，请稍后重试(101)");
            } else {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                // Only the string code "1" counts as success. For example, {"code":"0","msg":""}
                // calls onHttpFailure with "0" and the default message.
                if (TextUtils.equals(code, "1")) {
                    //返回数据成功，将数据回传
                    if (listener != null)
                        listener.onHttpSuccess(jsonObject);

                } else {
                    String msg = jsonObject.optString("msg");
                    if (TextUtils.isEmpty(msg)) {
                        msg = "网络异常，请稍后重试(101)";
                    }
                    if (listener != null)
                        listener.onHttpFailure(code, msg);
                }
            }
        } catch (Exception e) {
            // A body that is not valid JSON ends up here and reports onHttpException instead of a
            // failure code.
            e.printStackTrace();
            if (listener != null)
                listener.onHttpException("json解协出错");
        } finally {
            mXyHttpSnc = null;
        }
        // This runs after success, failure or a caught exception, because the catch does not
        // rethrow.
        if (listener != null)
            listener.onHttpFinish();
    }
}
