/*
 * AsyncTask that serializes the first UploadBean to JSON with Gson and posts it to a fixed report
 * URL on a background thread. It returns the response body, or null when the post throws.
 */
package com.talvirio.common.logic.track.task;

import android.os.AsyncTask;

import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.https.XyHttpSnc;

@Deprecated
public class EventTask extends AsyncTask<UploadBean, Void, String> {

    private final String url;

    public EventTask() {
        url = "https://callback.analytics.example/callback/sdk/v1/report";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(UploadBean... params) {
        // Expects at least one bean; only the first is sent and any others are ignored.
        UploadBean uploadBean = params[0];
        String result = null;

        try {
            XyHttpSnc httpSnc = new XyHttpSnc();
            result = httpSnc.onPostJson(url, GsonUtil.toJsonWithGson(uploadBean).toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

}
