/*
 * Static helpers that report SDK tracking events through Ut, using the activity, application and
 * upload beans held by DataCenterFuse. Each public method except logMergeLoginEvent returns at
 * once when isAbroad is set. logInitEvent also starts the privacy-confirmation report, which runs
 * on its own thread after a two-second sleep. doSubmitExtraData maps three event keys to Ut calls
 * and ignores any other key.
 */
package com.talvirio.gamesdk.task;

import android.app.Activity;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.task.SdkUploadBean;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTrackFuse {

    /**
     * This is public and mutable, so a change affects only calls made afterward; the privacy
     * thread checks it only before it starts.
     */
    public static boolean isAbroad = false;

    /**
     * Holds the same text as the preference key read in logFirstConfirmPrivacyEvent, which uses
     * the literal and not this field.
     */
    public static String Confirm_Time = "confirm_privacy_time";

    public static void logInitEvent(boolean isSuc){
        if(isAbroad) return;

        // This is called before the init event is logged, but its own work runs on another thread,
        // so its reports start about two seconds later.
        logFirstConfirmPrivacyEvent();
        UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
        Ut.logInitEvent(DataCenterFuse.getInstance().getApplication(), uploadBean,isSuc);
    }

    public static void logFirstConfirmPrivacyEvent(){

        if(isAbroad) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // 第一次上传隐私协议事件
                    UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
                    SdkUploadBean SdkUploadBean = DataCenterFuse.getInstance().getSdkUploadBean();
                    // The current time in milliseconds is the fallback, so a missing stored entry
                    // still produces a time to report.
                    String privacytime = Ut.getStringParam(DataCenterFuse.getInstance().getActivity(),"confirm_privacy_time", String.valueOf(System.currentTimeMillis()));
                    XHHDLogger.getInstance().d("privacytime:"+privacytime);
                    // A stored value that is empty text skips both reports.
                    if(!privacytime.equals("")) {
                        Ut.logPricyGuideClickAgreeEvent(uploadBean,privacytime);
                        Ut.AppSdkActionEvent("sdk_agree_privacy", DataCenterFuse.getInstance().getActivity(), SdkUploadBean);
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the sleep is rethrown unchecked on the worker thread,
                    // and no event is sent.
                    throw new RuntimeException(e);
                }

            }
        }).start();
    }

    public static void logInvokeSdkLoginEvent(){
        if(isAbroad) return;

        // 第一次点击登录事件
        Ut.logInvokeSdkLoginEvent(DataCenterFuse.getInstance().getActivity(), DataCenterFuse.getInstance().getUploadBean());
    }


    public static void logMergeLoginEvent(boolean isSuc){
        UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
        if (isSuc) {
            // 第一次渠道注册事件
            Ut.logFirstChannelRegister(DataCenterFuse.getInstance().getActivity(), uploadBean);
        }
    }

    /**
     * Wraps the message as {"error_msg": ...}; if put throws, the empty object "{}" is returned.
     */
    private static String makeErrorMsg(String errorMsg) {
        JSONObject msgJson = new JSONObject();
        try {
            msgJson.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgJson.toString();
    }

    /**
     *  appsdk传入数据统一接口
     */
    public static void doSubmitExtraData(String isCreate, UserExtraData extraData) {
        if(isAbroad) return;

        Activity context = DataCenterFuse.getInstance().getActivity();
        UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
        // A null isCreate throws NullPointerException from the string switch, and unknown keys
        // fall to default and send nothing.
        switch (isCreate) {
            case "hot_more_acc":
                //热更成功事件
                Ut.logHotFixSucEvent(context,uploadBean);
                break;
            case "decompression_acc":
                //开始解压事件
                Ut.logStartUnzipEvent(context, uploadBean);
                break;
            case "pull_resource":
                //开始热更事件
                Ut.logStartHotFixEvent(context,uploadBean);
                break;
            default:
                break;
        }
    }
}
