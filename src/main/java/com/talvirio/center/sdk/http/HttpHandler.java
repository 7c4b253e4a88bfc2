/*
 * Receives the raw response text of a background HTTP call as a Message and turns it into listener
 * callbacks. The body is parsed into BaseResBean: a success flag leads to onHttpSuccess with the
 * whole JSON, otherwise onHttpFailure with the server code, and parse errors lead to
 * onHttpException. Each handled message that has a bundle and a listener ends with onHttpFinish.
 */
package com.talvirio.center.sdk.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.talvirio.center.sdk.bean.BaseResBean;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONObject;

@Deprecated
public class HttpHandler extends Handler {

    /**
     * Only messages with this what value are processed; HttpTask sends it once per request.
     */
    public static final int DATA_RESULT = 1024;

    /**
     * Not final: when null, it is filled with the top activity on the first handled message and
     * reused after that.
     */
    private Context context;

    private final HttpListener listener;

    public HttpHandler(Context context, HttpListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Leaves context null, so error text is later looked up against the top activity from
     * SdkActivityManager.
     */
    @Deprecated
    public HttpHandler(HttpListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the network-error string by resource name; with no context or a failed lookup it
     * falls back to a built-in Chinese message.
     */
    private String getXianyugameNetError(Context context) {
        if (context != null) {
            try {
                return ResourcePluginUtils.getValueStringByResId(context, "xt_love_net_error");
            } catch (Exception e) {
                Logger.e("getXianyugameNetError : " + e.toString());
            }
        }
        return "网络异常，请稍后重试！";
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == DATA_RESULT) {
            Bundle bundle = msg.getData();
            if (bundle == null || listener == null) {
                Logger.e("HttpListener is null.");
                return;
            }
            String result = bundle.getString("result");
            if (listener != null) {
                if (context == null) {
                    context = SdkActivityManager.getInstance().getTopActivity();
                }
                // HttpTask sends an empty result when the request threw or returned a non-OK
                // status; that case is reported as code "-1".
                if (StringUtil.isStringEmpty(result)) {
                    listener.onHttpFailure("-1", getXianyugameNetError(context));
                } else {
                    try {
                        BaseResBean baseResBean = GsonUtil.parseJsonWithGson(result, BaseResBean.class);
                        if (baseResBean != null) {
                            String retMsg = baseResBean.getMsg();
                            if (StringUtil.isStringEmpty(retMsg)) {
                                retMsg = getXianyugameNetError(context);
                            }
                            if (baseResBean.isSuc()) {
                                // The whole response is handed over as a JSONObject, not only a
                                // data field; a body that org.json rejects ends in
                                // onHttpException.
                                JSONObject data = new JSONObject(result);
                                listener.onHttpSuccess(baseResBean.getCode(), data, retMsg);
                            } else {
                                listener.onHttpFailure(baseResBean.getCode(), retMsg);
                            }
                        } else {
                            listener.onHttpFailure("-1", getXianyugameNetError(context));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("BaseHttpTask_url=" + e.toString());
                        listener.onHttpException(e.toString());
                    }
                }
                // Runs after success, failure or exception alike.
                listener.onHttpFinish();
            }
        } else {
            Logger.e("HttpHandler 未知状态码.");
        }
    }
}
