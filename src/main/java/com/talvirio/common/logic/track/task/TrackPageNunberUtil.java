/*
 * Static entry points called at SDK lifecycle moments. Each method with a body picks an event name
 * and hands it with the bean to TomatoAnalytics, most of them only after
 * UploadDataCenter.isFirstUpload returns true. isFirstUpload marks the event as seen when it
 * answers, so a gated event is passed on at most once, whatever happens to the send. Methods with
 * a suc flag do nothing when it is false, so an unsuccessful attempt does not use up the
 * first-time slot.
 */
package com.talvirio.common.logic.track.task;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.utils.XHHDLogger;

/**
 * 日志上报管理类
 */
public class TrackPageNunberUtil {

    /**
     * 启动热修复事件
     */
    public static void logStartHotFixEvent(UploadBean uploadBean) {
    }

    /**
     * 启动解压事件
     */
    public static void logStartUnzipEvent(UploadBean uploadBean) {
    }

    /**
     * 热修复成功
     */
    public static void logHotFixSucEvent(UploadBean uploadBean) {
    }

    /**
     * 隐私政策确认
     */
    public static void logPricyGuideClickAgreeEvent(UploadBean uploadBean, String time) {
        // Passed on with the caller's time through logFirstConfirmPrivacyEvent; unlike the other
        // first-time events, no isFirstUpload check happens here.
        String fisevent = TrackConst.FIRST_YINSITC_AGREE_CLICK;
        TomatoAnalytics.getInstance().logFirstConfirmPrivacyEvent(fisevent, uploadBean, time);
    }

    /**
     * 打点SDK初始化事件
     */
    public static void logInitEvent(Context context, UploadBean uploadBean, boolean suc) {
        // A false suc returns at once without calling isFirstUpload, so the flag stays unset until
        // an init succeeds.
        if (suc) {
            // The flag is keyed by the event name itself, so any other caller that checks
            // SDK_INITIALIZATION_SUCCESS shares it.
            if (UploadDataCenter.getInstance().isFirstUpload(context, TrackConst.SDK_INITIALIZATION_SUCCESS)) {
                TomatoAnalytics.getInstance().logEvent(TrackConst.SDK_INITIALIZATION_SUCCESS, uploadBean);
            }
        }
    }

    /**
     * 唤起sdk登录运行
     */
    public static void logInvokeSdkLoginEvent(Context context, UploadBean uploadBean) {

    }

    /**
     * 唤起SDK登陆框
     */
    public static void logShowSdkLoginEvent(Context context, UploadBean uploadBean) {
        // Only the first show is passed on; later calls get false from isFirstUpload and send
        // nothing.
        if (UploadDataCenter.getInstance().isFirstUpload(context, TrackConst.FIRST_SDK_LOHINBOX_SHOW)) {
            TomatoAnalytics.getInstance().logEvent(TrackConst.FIRST_SDK_LOHINBOX_SHOW, uploadBean);
        }
    }

    /**
     * 登陆成功
     */
    public static void logSdkLoginEvent(Context context, UploadBean uploadBean, boolean suc) {

    }

    /**
     * 首次注册完成
     */
    public static void logFirstRegisterComplete(Context context, UploadBean uploadBean) {
        String fisevent = TrackConst.FIRST_REGISTER_COMPLETE;
        // Gated on the same name that is sent, so a second registration is not reported.
        if (UploadDataCenter.getInstance().isFirstUpload(context, fisevent)) {
            TomatoAnalytics.getInstance().logEvent(fisevent, uploadBean);
        }
    }

    /**
     * 首次进入实名认证
     */
    public static void logFirstRealNameShow(Context context, UploadBean uploadBean) {
        String fisevent = TrackConst.FIRST_REALNAME_SHOW;
        // The first show marks the flag even if TomatoAnalytics later drops the event.
        if (UploadDataCenter.getInstance().isFirstUpload(context, fisevent)) {
            TomatoAnalytics.getInstance().logEvent(fisevent, uploadBean);
        }
    }

    /**
     * 第一次实名认证成功
     */
    public static void logRealNameAuth(Context context, UploadBean uploadBean, boolean suc) {
        // A failed verification neither reports the event nor marks it as seen.
        if (suc) {
            String event = TrackConst.FIRST_COMPLETE_REALNAME;
            if (UploadDataCenter.getInstance().isFirstUpload(context, event)) {
                TomatoAnalytics.getInstance().logEvent(event, uploadBean);
            }
        }
    }

    /**
     * 唤起闪验界面
     */
    public static void logShowShanyanEvent(UploadBean uploadBean, boolean suc) {

    }

    /**
     * 闪验登陆成功
     */
    public static void logShanyanLoginEvent(UploadBean uploadBean, boolean suc) {

    }

    /**
     * 唤起手机号登陆界面
     */
    public static void logShowPhoneLoginEvent(Context context, UploadBean uploadBean) {

    }

    /**
     * 发送验证码
     */
    public static void logSendCodeEvent(Context context, UploadBean uploadBean, boolean suc) {

    }

    /**
     * 手机号登陆成功
     */
    public static void logPhoneLoginEvent(Context context, UploadBean uploadBean, boolean suc) {

    }

    /**
     * 游客账号登陆成功
     */
    public static void logGuestkLoginEvent(UploadBean uploadBean, boolean suc) {

    }

    /**
     * 合并登陆
     */
    public static void logMergeLoginEvent(UploadBean uploadBean, boolean suc) {

    }


    /**
     * 首次渠道初始化完成
     */
    public static void logFirstChannelInit(Context context, UploadBean uploadBean, boolean suc) {
        String event = TrackConst.FIRST_CHANNEL_SDK_INIT_COMPLETE;
        // As in logInitEvent, the flag is only checked and set after a successful channel init.
        if (suc) {
            if (UploadDataCenter.getInstance().isFirstUpload(context, event)) {
                TomatoAnalytics.getInstance().logEvent(event, uploadBean);
            }
        }
    }

    /**
     * app-sdk 事件监听
     */
    public static void logAppSdkActionEvent(String eventName, Context context, SdkUploadBean sdkUploadBean) {
        // APP_SDK_ACTION_EVENT goes to TomatoAnalytics along with the caller's eventName for every
        // action.
        String event = TrackConst.APP_SDK_ACTION_EVENT;
        // The once-only check uses the caller's eventName, so each distinct action name is
        // reported once; a null eventName gives the key null_FISRT.
        if (UploadDataCenter.getInstance().isFirstUpload(context, eventName)) {
            if (sdkUploadBean == null) {
                sdkUploadBean = new SdkUploadBean();
                // A bean built here only gets sdk_version, read from stored parameters with 4.3.1
                // as the default.
                sdkUploadBean.sdk_version = Ut.getStringParam(context, "sdk_version", "4.3.1");
                TomatoAnalytics.getInstance().logEvent( eventName,context,event, sdkUploadBean);
            } else {
                // Only a caller-supplied bean produces this debug line; both branches send the
                // same way.
                XHHDLogger.getInstance().d("开始上报SDK埋点eventName：" + eventName);
                TomatoAnalytics.getInstance().logEvent( eventName, context,event, sdkUploadBean);
            }
        }
    }

    /**
     * 首次渠道注册完成
     */
    public static void logFirstChannelRegister(Context context, UploadBean uploadBean) {
        String event = TrackConst.FIRST_CHANNEL_SDK_REGISTER_COMPLETE;
        // Gated once per event name, like the other first-time channel event.
        if (UploadDataCenter.getInstance().isFirstUpload(context, event)) {
            TomatoAnalytics.getInstance().logEvent(event, uploadBean);
        }
    }

    /**
     * 点击事件
     */
    public static void logClickEvent(@NonNull EnumEvent enumEvent, UploadBean uploadBean) {
        // Sent on every call with no first-time check; a null enumEvent throws
        // NullPointerException here.
        TomatoAnalytics.getInstance().logEvent(enumEvent.getValue(), uploadBean);
    }

}
