/*
 * Gives the login and landing-page screens one static entry point per tracking event. Each call
 * forwards to Ut helpers or TomatoAnalytics together with the shared UploadBean held by
 * DataCenter. Methods that take no Context use DataCenter's game main activity as the context.
 * Whether a step succeeded travels in the separate isSuccess argument, because the bean passed
 * along is always the same one.
 */
package com.talvirio.center.sdk.plugin.track;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.logic.track.task.EnumEvent;
import com.talvirio.common.logic.track.task.UploadBean;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class UploadTrackSdk {

    /**
     * 首次事件统计
     */
    public static void logFirstEvent(Context context, String event) {
        // The context argument is not used here; only the event name and the shared UploadBean
        // reach TomatoAnalytics.
        TomatoAnalytics.getInstance().logFirstEvent(event, makeErrorUploadBean("", true));
    }

    /***
     * SDK登录页展示
     */
    public static void logShowSdkLoginEvent(Context context) {
        Ut.logShowSdkLoginEvent(context, DataCenter.getInstance().getUploadBean());
    }

    /***
     * SDK落地页点击
     */
    public static void logClickEvent(@NonNull EnumEvent event) {
        // The context comes from DataCenter.getGameMainActivity(), so DataCenter must already hold
        // the game's main activity when this is called.
        Ut.logClickEvent(DataCenter.getInstance().getGameMainActivity(), event, makeErrorUploadBean("", true));
    }

    /***
     * SDK登录
     */
    public static void logSdkLoginEvent(boolean isSuccess, String resultDesc) {
        UploadBean uploadBean = DataCenter.getInstance().getUploadBean();
        // resultDesc is not forwarded; the only outcome that reaches Ut is isSuccess.
        Ut.logSdkLoginEvent(DataCenter.getInstance().getGameMainActivity(), uploadBean, isSuccess);
    }

    /**
     * 页面曝光
     */
    public static void logEvent(Context context, String event) {
        // As in logFirstEvent, the context parameter is ignored.
        TomatoAnalytics.getInstance().logEvent(event, makeErrorUploadBean("", true));

    }


    /**
     * Returns DataCenter's UploadBean as it is. resultDesc and flag do not change the result, so
     * every caller gets the same shared bean.
     */
    private static UploadBean makeErrorUploadBean(String resultDesc, boolean flag) {
        UploadBean uploadBean = DataCenter.getInstance().getUploadBean();
        return uploadBean;
    }

    private static String makeDesc(String key, String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /***
     * 闪验登录
     */
    public static void logShanyanLoginEvent(Context context, boolean isSuccess, String resultDesc) {
        // Unlike the methods without a Context, this one uses the Context the caller passes in.
        Ut.logShanyanLoginEvent(context, makeErrorUploadBean(resultDesc, isSuccess), isSuccess);
    }

    /***
     * 游客用户登录
     */
    public static void logGuestkLoginEvent(boolean isSuccess, String resultDesc) {
        Ut.logGuestkLoginEvent(DataCenter.getInstance().getGameMainActivity(), makeErrorUploadBean(resultDesc, isSuccess), isSuccess);
    }

    /*** 落地页闪验按钮展示*/
    public static void logShowShanyanEvent(Context context, boolean isSuccess, String resultDesc) {
        Ut.logShowShanyanEvent(context, makeErrorUploadBean(resultDesc, isSuccess), isSuccess);
    }

    /***
     * 手机号登录页展示
     */
    public static void logShowPhoneLoginEvent() {
        Ut.logShowPhoneLoginEvent(DataCenter.getInstance().getGameMainActivity(), DataCenter.getInstance().getUploadBean());
    }

    /*** 手机号登录*/
    public static void logPhoneLoginEvent(boolean isSuccess, String resultDesc) {
        Ut.logPhoneLoginEvent(DataCenter.getInstance().getGameMainActivity(), makeErrorUploadBean(resultDesc, isSuccess), isSuccess);
    }

    /*** 登录中发送验证码*/
    public static void logSendCodeEvent(boolean isSuccess, String resultDesc) {
        Ut.logSendCodeEvent(DataCenter.getInstance().getGameMainActivity(), makeErrorUploadBean(resultDesc, isSuccess), isSuccess);
    }

    /***
     * 上传实名认证数据
     */
    public static void logRealNameAuth(boolean isSuccess, String resultDesc) {
        Ut.logRealNameAuth(DataCenter.getInstance().getGameMainActivity(), makeErrorUploadBean(resultDesc, isSuccess), isSuccess);
    }

}
