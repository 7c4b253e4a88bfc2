/*
 * Background request task that sends either a JSON body or a form parameter map through the
 * mXyHttpSnc client inherited from BaseTask, chosen by isEncrypted.
 */
package com.talvirio.gamesdk.task;

import java.util.Map;

import org.json.JSONObject;

/**
 * json 请求网络
 */
public class HttpJsonTask extends BaseTask {

    protected boolean isEncrypted;

    public HttpJsonTask(String url, Map<String, String> params, boolean isEncrypted, HttpBackImpl listener) {
        this.url = url;
        this.params = params;
        this.isEncrypted = isEncrypted;
        this.listener = listener;
    }

    public HttpJsonTask(String url, JSONObject json, boolean isEncrypted, HttpBackImpl listener) {
        this.url = url;
        this.json = json;
        this.isEncrypted = isEncrypted;
        this.listener = listener;
    }


    @Override
    protected String doInBackground(String... strings) {
        String result = null;

        // True posts the json field and false posts the params map, and each constructor fills
        // only one of the two.
        if (isEncrypted) {
            result = mXyHttpSnc.httpPostJson(url, json).result;
        } else {
            result = mXyHttpSnc.httpPost(url, params).result;
        }

        return result;
    }

}
