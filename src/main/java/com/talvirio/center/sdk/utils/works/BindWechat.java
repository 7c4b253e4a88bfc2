/*
 * Binds a wechat account to the current account in two steps: it runs the WechatHelper login built
 * from the configured wxAppid, then posts the returned JSON to
 * AccountLoginRegisterModel.onBindWechat through DataCenter.runOnMainThread. Results reach the
 * caller through IBindAccountListener.onBindCallback, which always receives the method string
 * given to the constructor. On success the bound name is stored in DataCenter before that callback
 * runs.
 */
package com.talvirio.center.sdk.utils.works;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BindWechat {

    /**
     * Handed back untouched as the first argument of each onBindCallback, so the receiver can see
     * which request a result belongs to.
     */
    private String method;
    /**
     * May be null; every callback site checks it first, so a null listener simply receives
     * nothing.
     */
    private IBindAccountListener listener;

    public BindWechat(String method, IBindAccountListener listener) {
        this.method = method;
        this.listener = listener;
    }

    public void bind() {
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        WechatHelper helper = ApiMiddle.getInstance().createWXApi(DataCenter.getInstance().getApplication(), initConfig.wxAppid);
        // If the helper could not be set up, failure is reported with a null name and the login is
        // never started.
        if (!helper.isSuccessful()) {
            Logger.d("请先接入微信");
            if (listener != null) {
                listener.onBindCallback(method, false, null);
            }
            return;
        }
        helper.onLogin(new IAuthWXListener() {
            @Override
            public void onAuthCallback(int i, final JSONObject jsonObject) {
                // Only result code 0 continues to the server bind; any other code returns here
                // without calling the listener.
                if (i == 0) {
                    // The server request is posted through DataCenter.runOnMainThread instead of
                    // running on the thread that delivered the authorization result.
                    DataCenter.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            AccountLoginRegisterModel accountLoginRegisterModel = new AccountLoginRegisterModel();
                            // The authorization JSON from onLogin is forwarded as is; an HTTP
                            // exception and an HTTP failure both map to a false result with a null
                            // name.
                            accountLoginRegisterModel.onBindWechat(jsonObject, new HttpListener() {
                                @Override
                                public void onHttpException(String str) {
                                    super.onHttpException(str);
                                    if (listener != null) {
                                        listener.onBindCallback(method, false, null);
                                    }
                                }

                                @Override
                                public void onHttpFailure(String code, String desc) {
                                    super.onHttpFailure(code, desc);
                                    if (listener != null) {
                                        listener.onBindCallback(method, false, null);
                                    }
                                }

                                @Override
                                public void onHttpSuccess(String path, JSONObject jsonObject, String msg) throws JSONException {
                                    super.onHttpSuccess(path, jsonObject, msg);
                                    try {
                                        // Without a "data" object optJSONObject returns null and
                                        // this line throws, so the catch below prints the trace
                                        // and the listener is not called; a missing "name" gives
                                        // an empty string.
                                        String name = jsonObject.optJSONObject("data").optString("name");
                                        // Stored before notifying, so the listener already finds
                                        // the new name in DataCenter.
                                        DataCenter.getInstance().setWeixinName(name);
                                        if (listener != null) {
                                            listener.onBindCallback(method, true, name);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    },100);

                }

            }
        });
    }
}
