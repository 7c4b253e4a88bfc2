/*
 * Tries to sign in silently by sending a cached token and xyid to the token-verify endpoint. On
 * success it parses the returned user, marks DataCenter as logged in and saves the user under the
 * cached login type. On failure, an exception or a missing "data" object it falls back to a login
 * screen chosen by that cached type. start reads the bean field, which only the UserBean
 * constructor sets.
 */
package com.talvirio.center.sdk.task;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 通过缓存的token自动登录
 */
@SuppressWarnings("all")
public class AutoLoginTask implements BaseTask {
    /**
     * Used only as the host activity for the fallback login screens.
     */
    private final Activity activity;
    private String automatic;
    /**
     * The cached user whose token, xyid, account and login type drive the request.
     */
    private UserBean bean;

    public AutoLoginTask(Activity activity, UserBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public AutoLoginTask(Activity activity, String automatic) {
        this.activity = activity;
        this.automatic = automatic;
    }

    @Override
    public void start() {
        final String url = Api.TOKEN_VERIFY;
        final Map<String, String> map = new HashMap<>(16);

        // The account and cache type are copied into finals before the request because the success
        // callback declares its own local bean, which hides this field.
        final String accountCache = bean.getAccount();
        final EnumType.Cache cacheType = bean.getEnumType();

        map.put("token", bean.getToken());
        map.put("xyid", bean.getXyid());
        map.put("method", Api.getMethodName(url));

        HttpUtils.post(url, map, new HttpListener() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                try {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        // Gson builds a new UserBean from the response. If parsing fails, or it
                        // returns null so that setType throws, the catch below sends the user to
                        // the fallback login.
                        UserBean bean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        bean.setType(EnumType.UCTaskType.TOKEN_LOGIN.getValue());
                        // The logged-in flag is set before the data is saved.
                        DataCenter.getInstance().setLogined(true); //设置已经登陆
                        saveSuccessData(bean, cacheType, accountCache);
                    } else {
                        // Calling onHttpFailure directly routes a response with no "data" object
                        // to the same fallback that a server error takes.
                        onHttpFailure("-1", "server exception");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    doFailTask(cacheType);
                }

            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                doFailTask(cacheType);//失败状态分为一键登录和账号登录,最后进入登录页面
            }

            @Override
            public void onHttpException(String exception) {
                super.onHttpException(exception);
                doFailTask(cacheType);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
            }
        });

    }

    /**
     * 自动登录失败后进入登录
     */
    private void doFailTask(EnumType.Cache cacheType) {
        // Only a cached phone login can lead to one-click Shanyan login, and only when DataCenter
        // has it enabled. Every other case, including a null cache type, opens the standard SDK
        // login.
        if (EnumType.Cache.PHONE_TYPE.equals(cacheType)) {
            if (DataCenter.getInstance().isOpenShanyan()) { //一键登录
                XoCore.getInstance().doShanyanLogin(activity);
            } else {
                XoCore.getInstance().doSdkLogin(activity);
            }
        } else {
            XoCore.getInstance().doSdkLogin(activity);
        }
    }

    /**
     * Maps the login type to a cache type: PHONE_TYPE gives 1, ACCOUNT_TYPE or WECHAT_TYPE gives
     * 2. Any other type leaves the cache type unset, yet the user is still saved through
     * saveGlobalData.
     */
    private void saveSuccessData(UserBean bean, EnumType.Cache mEnumType, String account) {
        bean.setEnumType(mEnumType); //给个登录类型默认
        if (EnumType.Cache.PHONE_TYPE.equals(mEnumType)) { // 手机号登录
            bean.setCacheType(1);
            phoneSucc(bean, account);
        } else if (EnumType.Cache.ACCOUNT_TYPE.equals(mEnumType) || EnumType.Cache.WECHAT_TYPE.equals(mEnumType)) { //账号登录和微信登录类型
            bean.setCacheType(2);
            accountSucc(bean, account);
        }
        new AccountLoginRegisterModel().saveGlobalData(bean, account, mEnumType);
    }


    /**
     * Only logs the account; the real saving is done by saveGlobalData.
     */
    private void accountSucc(UserBean bean, String account) {
        Logger.d("保存登录账号 : " + account);
    }

    private void phoneSucc(UserBean bean, String mobile) {
        Logger.e("保存手机号 : " + mobile);
    }
}
