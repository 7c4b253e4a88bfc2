/*
 * Performs a one-tap quick login through AccountLoginRegisterModel and turns the server reply into
 * a saved UserBean. fastGame sends the request. A reply with a data object is parsed, marked as a
 * LOGIN task and handed to onLoginSuccDispose, which flags DataCenter as logged in and saves the
 * user with the ACCOUNT_TYPE cache. Every error path in fastGame ends in XoCore.onSdkLoginFail.
 * onCallbackMerge separately reports success to XoCore, using the user and cache type that
 * DataCenter holds at that moment.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IFastGame;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键游戏登录
 */
public class FastGamePresenter implements IFastGame.Presenter {

    private final AccountLoginRegisterModel model;

    public FastGamePresenter(IFastGame.View view) {
        model = new AccountLoginRegisterModel();
    }

    /**
     * 一键游戏 快速登录
     */
    @Override
    public void fastGame() {
        model.onQuickLogin(new HttpListener() {
            @Override
            public void onHttpException(String e) {
                super.onHttpException(e);
                XoCore.getInstance().onSdkLoginFail(e);
            }

            @Override
            public void onHttpFailure(String statusCode, String e) {
                super.onHttpFailure(statusCode, e);

                XoCore.getInstance().onSdkLoginFail(e);
            }

            @Override
            public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                super.onHttpSuccess(statusCode, reqJson, msg);
                Logger.i("doQuickLogin doLogin json : " + reqJson.toString());
                JSONObject dataJson = reqJson.optJSONObject("data");
                if (dataJson == null) {
                    // A reply without a data object is routed through this listener's own
                    // onHttpFailure, so the SDK login-fail callback fires with "server exception".
                    onHttpFailure("-1", "server exception");
                    return;
                }
                try {
                    UserBean userBean = GsonUtil.parseJsonWithGson(dataJson.toString(), UserBean.class);
                    userBean.setType(EnumType.UCTaskType.LOGIN.getValue());
                    onLoginSuccDispose(userBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onHttpFailure("-1", "server exception");
                }
            }
        });
    }

    @Override
    public void setOnBindPhoneListener() {

    }

    @Override
    public void onCallbackMerge() {
        // 获取成功登录的用户信息
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        XoCore.getInstance().onSdkLoginSuc(DataCenter.getInstance().getEnumTypeCache(), userBean);
    }

    /**
     * 登录成功处理
     */
    private void onLoginSuccDispose(UserBean userBean) {
        DataCenter.getInstance().setLogined(true);
        String account = userBean.getAccount();
        //保存登录的账号
        Logger.d("保存登录账号 : " + account);
        EnumType.Cache cache = EnumType.Cache.ACCOUNT_TYPE;
        // The bean is tagged with ACCOUNT_TYPE before saving, so the stored record and the cache
        // argument passed to saveGlobalData agree.
        userBean.setEnumType(cache);
        model.saveGlobalData(userBean, account, cache);
    }
}
