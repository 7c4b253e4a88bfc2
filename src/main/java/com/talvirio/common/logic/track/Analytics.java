/*
 * Abstract analytics front end that holds keys, an upload URL and default upload beans, and sends
 * events through a Thinking helper or through UploadTask and SdkUploadTask objects built fresh on
 * each call. initThinking must run first: it creates the Thinking helper once, records whether it
 * succeeded, and stores the application and URL that the upload paths use. Most send methods do
 * nothing while that success flag is false; logEvent with a url and Context, and the
 * AccountMessage branch of logUserSet, skip the check. Subclasses supply login, logout, track and
 * user_set on top of these helpers.
 */
package com.talvirio.common.logic.track;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.common.inter.IGameAccountInfoCallBack;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.track.task.SdkUploadBean;
import com.talvirio.common.logic.track.task.SdkUploadTask;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.logic.track.task.UploadDataCenter;
import com.talvirio.common.logic.track.task.UploadTask;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONObject;

public abstract class Analytics {

    /**
     * Null until initThinking runs; protected so subclasses can forward login and logout to it,
     * which is why they null-check it.
     */
    protected Thinking thinking;
    private String appKey;
    private String appSercet;
    /**
     * Empty until createRole or a subclass login sets it; getRoleId exposes it.
     */
    protected String roleId = "";
    private String uploadUrl;
    /**
     * Gates almost every upload, including those that never touch Thinking, so nothing is sent
     * before initThinking succeeds.
     */
    private boolean isSuccess = false;
    private Application application;
    private boolean isLog = true;
    private String sdkUploadAppKey = "";//sdk上报接口——appKey
    private String SdkUploadAppSecret = "";//sdk上报接口——sk
    private String sdkAppKey = "";//sdk接口——appKey
    private UploadBean uploadBean;
    private SdkUploadBean sdkUploadBean;

    public void initThinking(Application app, String dataKey, String dataUrl, String appKey, String appSercet, String sdkAppKey, String sdkUploadAppKey, String sk, String uploadUrl, boolean is_output_uuid) {
        this.sdkAppKey = sdkAppKey;
        this.sdkUploadAppKey = sdkUploadAppKey;
        this.SdkUploadAppSecret = sk;
        // Only the first call creates Thinking and sets isSuccess; later calls still overwrite the
        // keys, application and URL but keep the first helper and its success result.
        if (thinking == null) {
            thinking = new Thinking();
            thinking.init(app, dataKey, dataUrl, is_output_uuid);
            isSuccess = thinking.isSuccessful();
        }
        application = app;
        this.appKey = appKey;
        this.appSercet = appSercet;
        this.uploadUrl = uploadUrl;
    }

    public void setLog(boolean isLog) {
        this.isLog = isLog;
    }

    /**
     * sdk接口 appKey
     *
     * @return
     */
    public String getSdkAppKey() {
        return sdkAppKey;
    }

    /**
     * 上报接口 appKey
     *
     * @return
     */
    public String getSdkUploadAppKey() {
        return sdkUploadAppKey;
    }

    /**
     * 上报接口 sk
     *
     * @return
     */
    public String getSdkUploadAppSecret() {
        return SdkUploadAppSecret;
    }

    /**
     * 上报接口 appKey
     *
     * @return
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 上报接口 sk
     *
     * @return
     */
    public String getAppSercet() {
        return appSercet;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Returns an empty string before initThinking, so callers never see null from here unless
     * Thinking itself returns it.
     */
    public String getDistinctId() {
        return thinking != null ? thinking.getDistinctId() : "";
    }

    public abstract void login(String userId);

    public abstract void logout();

    public abstract void track(String taskType);

    public abstract void track(String taskType, JSONObject obj);

    /**
     * user_set 用户属性上报
     *
     * @param eventId
     * @param properties
     * @return
     */
    public abstract void user_set(String eventId, JSONObject properties);

    /**
     * tomato 专属 - 创建角色
     *
     * @param eventName 事件名
     * @param uid    用户ID
     * @param obj    扩展属性
     * @return
     */
    public boolean createRole(String eventName, String uid, JSONObject obj) {
        // Not initialised yet, so this returns false.
        if (!isSuccess) {
            return isSuccess;
        }

        if (StringUtil.isStringEmpty(uid)
                || StringUtil.isStringEmpty(eventName)) {
            Log.e("Gsdk", "uid和eventName都不能为空");
            return false;
        }
        // Role creation is refused unless initThinking supplied both appKey and appSercet.
        if (TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(appSercet)) {
            return false;
        }
        // roleId is replaced before the upload, so it stays changed even if the upload below
        // throws.
        roleId = uid;
        try {
            // A null map is replaced; a non-null one is modified in place with the uid key, so the
            // caller's object gains "uid".
            if (obj == null) {
                obj = new JSONObject();
            }
            obj.put("uid", uid);
            UploadTask uploadTask = new UploadTask(application, uploadUrl);
            uploadTask.setLog(isLog);
            // Uses the default bean from setUploadBean, which is whatever was last set or null if
            // it never was.
            uploadTask.user_set(eventName, uploadBean, obj);
            // True means the upload call returned without throwing; any exception falls through to
            // the false below.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setUploadBean(UploadBean uploadBean) {
        this.uploadBean = uploadBean;
    }

    public void setSdkUploadBean(SdkUploadBean uploadBean) {
        this.sdkUploadBean = uploadBean;
    }

    /**
     * 上传信息到对应上报地址（使用默认设置）
     *
     * @param taskType
     */
    public void logEvent(String taskType) {
        if (isSuccess) {
            logEvent(taskType, null);
        }
    }

    /**
     * 上传信息到对应上报地址（使用指定设置）
     *
     * @param taskType
     * @param uploadBean
     */
    public void logEvent(String taskType, UploadBean uploadBean) {
        if (!isSuccess) {
            return;
        }

        UploadTask uploadTask = new UploadTask(application, uploadUrl);
        uploadTask.setLog(isLog);
        // A null bean means the default bean from setUploadBean is used instead.
        if (uploadBean == null) {
            uploadTask.onEvent(taskType, this.uploadBean);
        } else {
            uploadTask.onEvent(taskType, uploadBean);
        }
    }

    /**
     * This overload has no isSuccess check and uses the caller's Context rather than the stored
     * application, with the extra url handed to the task.
     */
    public void logEvent(String url, Context context, String taskType, SdkUploadBean uploadBean) {
        SdkUploadTask mySdkUploadTask = new SdkUploadTask(context, uploadUrl);
        mySdkUploadTask.setLog(isLog);
        if (uploadBean == null) {
            mySdkUploadTask.onEvent(url, taskType, this.sdkUploadBean);
        } else {
            mySdkUploadTask.onEvent(url, taskType, uploadBean);
        }
    }
    /**
     * 上传信息到对应上报地址（使用指定设置）
     *
     * @param taskType
     * @param uploadBean
     */
    public void logEvent(String taskType, UploadBean uploadBean, String costTime) {
        if (!isSuccess) {
            return;
        }

        UploadTask uploadTask = new UploadTask(application, uploadUrl);
        uploadTask.setLog(isLog);
        if (uploadBean == null) {
            // costTime is passed through unchanged; logFirstConfirmPrivacyEvent sends its time
            // value here.
            uploadTask.onEvent(taskType, this.uploadBean, costTime);
        } else {
            uploadTask.onEvent(taskType, uploadBean, costTime);
        }
    }

    /**
     * 上传信息到对应上报地址（使用默认设置）
     *
     * @param taskType
     * @param obj
     */
    public void logEventJson(String taskType, JSONObject obj) {
        if (!isSuccess) {
            return;
        }
        XHHDLogger.getInstance().d("cp数数_进入上报方法");
        XHHDLogger.getInstance().d("cp进入上报方法_uploadBean：" + uploadBean);
        UploadTask uploadTask = new UploadTask(application, uploadUrl);
        uploadTask.setLog(isLog);
        // Always sends with the default bean; there is no per-call bean in this overload.
        uploadTask.onEvent(taskType, this.uploadBean, obj);
    }

    /**
     * 上传统计（一次性）
     *
     * @param taskType
     * @param uploadBean
     */
    public void logFirstEvent(String taskType, UploadBean uploadBean) {
        if (!isSuccess) {
            return;
        }

        // UploadDataCenter decides per application and taskType whether this type was uploaded
        // before, so each type is sent at most once by this path; the null-bean fallback of
        // logEvent still applies.
        if (UploadDataCenter.getInstance().isFirstUpload(application, taskType)) {
            logEvent(taskType, uploadBean);
        }
    }

    /**
     * 上传同意隐私协议第一次时间点
     *
     * @param taskType
     * @param uploadBean
     * @param time
     */
    public void logFirstConfirmPrivacyEvent(String taskType, UploadBean uploadBean, String time) {
        if (!isSuccess) {
            return;
        }
        // Same once-per-taskType rule, with time forwarded as the costTime of logEvent.
        if (UploadDataCenter.getInstance().isFirstUpload(application, taskType)) {
            logEvent(taskType, uploadBean, time);
        }
    }

    /**
     * cp 自定义上传信息
     * @param eventId
     * @param properties
     */
    public void logUserSet(String eventId, JSONObject properties) {
        // AccountMessage is handed to the game's account callback instead of uploaded, and this
        // happens before the isSuccess check, so it works even before initialisation.
        if (TextUtils.equals(eventId, "AccountMessage")) {//账号信息设置 用以文本显示
            IGameAccountInfoCallBack gameAccountInfoCallBack = ApiMiddle.getInstance().getiGameAccountInfoCallBack();
            if (gameAccountInfoCallBack != null) {
                gameAccountInfoCallBack.onAccountMessage(properties);
            }
            return;
        }

        if (!isSuccess) {
            return;
        }

        UploadTask uploadTask = new UploadTask(application, uploadUrl);
        uploadTask.setLog(isLog);
        uploadTask.user_set(eventId, uploadBean, properties);
    }
}
