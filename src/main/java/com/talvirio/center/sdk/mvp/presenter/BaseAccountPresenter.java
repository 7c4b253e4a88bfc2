/*
 * Base for the account presenters. It holds the view and the AccountLoginRegisterModel that
 * subclasses use for requests. onLoginSuccDispose is the shared success step: it marks the session
 * logged in, picks a cache type and saves the user through the model. onCallbackMerge hands the
 * session to the game by reading the current UserBean and cache type back from DataCenter and
 * passing them to XoCore. It runs from clickStartGame and from the phone-change listener. fastGame
 * performs guest quick login, recording tracking events for success and failure.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IBaseAccount;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAccountPresenter implements IBaseAccount {

    /**
     * The view must also be a BaseFragment, because fastGame casts it to read privacy consent.
     */
    private View mView;

    protected AccountLoginRegisterModel model;

    public BaseAccountPresenter(View view, AccountLoginRegisterModel model) {
        this.mView = view;
        this.model = model;
    }

    /**
     * 合并返回数据. 进入游戏
     */
    private void onCallbackMerge() {
        UserBean userBean = DataCenter.getInstance().getCurrUserBean();
        XoCore.getInstance().onSdkLoginSuc(DataCenter.getInstance().getEnumTypeCache(), userBean);
    }

    public void clickStartGame() {
        onCallbackMerge();
    }

    /**
     * 游客快速登录
     */
    public void fastGame() {
        //是否同意隐私协议
        if (!((BaseFragment) mView).isAgreePrivacyAgreement()) {
            return;
        }

        HttpListener httpListener = new HttpListener() {
            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);

                //上报失败
                UploadTrackSdk.logGuestkLoginEvent(false, errorMsg);//注册失败

                Logger.i("doQuickLogin onHttpException : " + errorMsg.toString());
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                XoCore.getInstance().onSdkLoginFail(errorMsg);

                //上报失败
                UploadTrackSdk.logGuestkLoginEvent(false, errorMsg);//注册失败

                Logger.i("doQuickLogin : code" + code + "errorMsg : " + errorMsg.toString());
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String message) throws JSONException {
                super.onHttpSuccess(code, json, message);
                Logger.i("doQuickLogin doLogin json : " + json.toString());

                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    // Goes through this listener's failure path, so XoCore is notified and a
                    // failure tracking event is recorded.
                    onHttpFailure("-1", "server exception");
                    return;
                }


                //上报注册成功
                UploadTrackSdk.logGuestkLoginEvent(true, "成功");//注册成功

                try {
                    UserBean userBean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                    userBean.setType(EnumType.UCTaskType.LOGIN.getValue());//游客登录

                    onLoginSuccDispose(userBean, false);//保存用户信息

                    mView.fastGameSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calls XoCore directly instead of onHttpFailure, so no failure tracking event
                    // is added here.
                    XoCore.getInstance().onSdkLoginFail("server exception");
                }
            }
        };
        model.onQuickLogin(httpListener);
    }

    /**
     * isSaveToken is passed on to the model's saveGlobalData. Guest login passes false, while the
     * password and token logins pass true.
     */
    public void onLoginSuccDispose(UserBean userBean, boolean isSaveToken) {
        DataCenter.getInstance().setLogined(true);
        String Account = userBean.getAccount();
        Logger.d("保存登录账号 : " + Account);
        EnumType.Cache cacheType;
        userBean.setCacheType(2);
        // The constant is compared against the source value, so a null source safely falls to
        // ACCOUNT_TYPE. For example, "3" gives WECHAT_TYPE, and "1" or null gives ACCOUNT_TYPE.
        if (("3").equals(userBean.getRegSource())) {
            cacheType = EnumType.Cache.WECHAT_TYPE;
        } else {
            cacheType = EnumType.Cache.ACCOUNT_TYPE;
        }
        userBean.setEnumType(cacheType);
        model.saveGlobalData(userBean, Account, cacheType, isSaveToken);
    }

    public void setChangePhoneListener() {
        // Both success and cancel enter the game, and success also shows a toast. Failure does
        // nothing, so the user stays on the current screen.
        DataCenter.getInstance().setChangePhoneListener(new IPhoneManage() {
            @Override
            public void onSuccess() {
                onCallbackMerge();
                Activity activity = DataCenter.getInstance().getGameMainActivity();
                ShowUt.makeToast(activity, ResourcePluginUtils.getValueStringByResId(activity, "xt_love_bind_suc_text"), 1);
            }

            @Override
            public void onFailure(final String message) {

            }

            @Override
            public void onCancel() {
                onCallbackMerge();
            }
        });
    }

}
