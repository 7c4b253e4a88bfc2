/*
 * Runs an HTTP request off the main thread and turns its text reply into listener calls:
 * onPreExecute prepares params, creates the client and calls onHttpStart, and onPostExecute reads
 * the reply, where a code of "1" means success. doInBackground is left to subclasses, which set
 * listener, params, url and json.
 */
package com.talvirio.gamesdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.https.XyHttpSnc;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基本的异步执行类
 */
public abstract class BaseTask extends AsyncTask<String, String, String> {
    protected HttpBackImpl listener;
    protected Map<String, String> params;
    protected String url;
    protected JSONObject json;
    protected XyHttpSnc mXyHttpSnc;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A subclass may fill params before execute; only a null map is replaced.
        if (params == null) {
            params = new HashMap<>(30);
        }
        if(listener != null) {
            listener.onHttpStart();
        }
        mXyHttpSnc = new XyHttpSnc();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // A null or empty reply is reported as failure code "-1"; a code other than "1" that
            // comes without a msg gets the same default message.
            if (TextUtils.isEmpty(result)) {
                XHHDLogger.getInstance().e("服务器异常");
                if (listener != null) {
                    listener.onHttpFailure("-1", "网络异常，请稍后重试(101)");
                }
            } else {
                JSONObject json = new JSONObject(result);
                String code = json.optString("code");
                if (TextUtils.equals(code, "1")) {
                    if (listener != null) {
                        listener.onHttpSuccess(json);
                    }
                } else {
                    String msg = json.optString("msg");
                    if (TextUtils.isEmpty(msg)) {
                        msg = "网络异常，请稍后重试(101)";
                    }
                    if (listener != null) {
                        listener.onHttpFailure(code, msg);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON, or an exception thrown by one of the listener callbacks above, ends
            // here as onHttpException.
            e.printStackTrace();
            if (listener != null) {
                listener.onHttpException("json解协出错");
            }
        } finally {
            mXyHttpSnc = null;
        }
        // Called after whichever outcome was reported, so it is the last callback of every run.
        if(listener != null) {
            listener.onHttpFinish();
        }
    }
}
