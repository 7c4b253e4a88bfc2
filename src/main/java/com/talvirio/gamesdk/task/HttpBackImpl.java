/*
 * Implements every IHttpBackListener callback as a no-op, so a listener can subclass it and
 * override only the callbacks it needs; this is the type of BaseTask's listener field.
 */
package com.talvirio.gamesdk.task;

import com.talvirio.gamesdk.inter.IHttpBackListener;

import org.json.JSONObject;

public class HttpBackImpl implements IHttpBackListener {

    @Override
    public void onResponseCode(int statuCode, String msg) {

    }

    @Override
    public void onHttpStart() {

    }

    @Override
    public void onHttpSuccess(JSONObject result) {

    }

    @Override
    public void onHttpFailure(String code, String msg) {

    }

    @Override
    public void onHttpException(String msg) {

    }

    @Override
    public void onHttpFinish() {

    }
}
