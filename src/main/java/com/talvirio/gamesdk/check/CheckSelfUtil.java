/*
 * Keeps one process-wide set of flags, each switched to true by its setter once the host forwards
 * that Application callback, Activity callback or init; nothing in this class resets them. The
 * check methods read the flags later, log one error per missing step and return false when any is
 * missing. Only checkApplicationLifecycle escalates through throwException, which throws
 * IllegalStateException just when logging is enabled.
 */
package com.talvirio.gamesdk.check;

import com.talvirio.common.utils.XHHDLogger;

/**
 * 接入自检：记录宿主是否按文档转发了 Application 和 Activity 的生命周期以及 init，
 * 登录前据此检查接入是否完整。
 */
public class CheckSelfUtil {

    /**
     * volatile is what makes the double-checked locking in getInstance hand other threads a fully
     * built instance.
     */
    private static volatile CheckSelfUtil instance;

    private boolean isAttachBaseContextApplication = false;
    private boolean isOnCreateApplication = false;
    private boolean isInit = false;
    private boolean isAttachBaseContext = false;
    private boolean isOnCreate = false;
    private boolean isOnStart = false;
    private boolean isOnResume = false;
    private boolean isExit = false;

    private CheckSelfUtil() {
    }

    public static CheckSelfUtil getInstance() {
        if (instance == null) {
            synchronized (CheckSelfUtil.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new CheckSelfUtil();
                }
            }
        }
        return instance;
    }

    public void setAttachBaseContextApplication() {
        isAttachBaseContextApplication = true;
    }

    public void setOnCreateApplication() {
        isOnCreateApplication = true;
    }

    public void setInit() {
        isInit = true;
    }

    public void setAttachBaseContext() {
        isAttachBaseContext = true;
    }

    public void setOnCreate() {
        isOnCreate = true;
    }

    public void setOnStart() {
        isOnStart = true;
    }

    public void setOnResume() {
        isOnResume = true;
    }

    public void setExit() {
        isExit = true;
    }

    /**
     * Application 的 attachBaseContext 和 onCreate 都应已转发给 SDK。
     *
     * @return false 表示 Application 接入不完整
     */
    public boolean checkApplicationLifecycle() {
        boolean isOk = true;
        if (!isAttachBaseContextApplication) {
            XHHDLogger.getInstance().e("接入检查：Application.attachBaseContext 未调用 onApplicationAttachBaseContext");
            isOk = false;
        }
        if (!isOnCreateApplication) {
            XHHDLogger.getInstance().e("接入检查：Application.onCreate 未调用 onApplicationCreate");
            isOk = false;
        }
        // Both flags are checked before this, so a host missing both gets two log lines and then
        // one throwException call.
        if (!isOk) {
            throwException("请确认是否按文档接入Application");
        }
        // Reached only when nothing was thrown: with logging off the method still returns false
        // after logging.
        return isOk;
    }

    /**
     * 调用 SDK 功能（如登录）前检查：Application 生命周期、init，以及游戏 Activity 的
     * attachBaseContext、onCreate、onStart、onResume 都已转发。缺少的每一项都记一条错误日志。
     *
     * @return true 表示接入完整
     */
    public boolean checkSdkInvokeStatus() {
        boolean isOk = true;
        // The two Application flags share one log line here, and this method never throws,
        // whatever the result.
        if (!isAttachBaseContextApplication || !isOnCreateApplication) {
            XHHDLogger.getInstance().e("接入检查：Application 生命周期未接入");
            isOk = false;
        }
        if (!isInit) {
            XHHDLogger.getInstance().e("接入检查：未调用 init");
            isOk = false;
        }
        if (!isAttachBaseContext) {
            XHHDLogger.getInstance().e("接入检查：Activity.attachBaseContext 未转发");
            isOk = false;
        }
        if (!isOnCreate) {
            XHHDLogger.getInstance().e("接入检查：Activity.onCreate 未转发");
            isOk = false;
        }
        if (!isOnStart) {
            XHHDLogger.getInstance().e("接入检查：Activity.onStart 未转发");
            isOk = false;
        }
        if (!isOnResume) {
            XHHDLogger.getInstance().e("接入检查：Activity.onResume 未转发");
            isOk = false;
        }
        return isOk;
    }

    /**
     * 接入错误：调试模式（日志开启）下直接抛出，便于接入时发现；正式环境只记录错误日志。
     */
    public void throwException(String msg) {
        XHHDLogger.getInstance().e(msg);
        // Example: with logging on, a missing Application.onCreate logs and then throws; with it
        // off, the call returns and the caller goes on.
        if (XHHDLogger.getInstance().isOpenLog()) {
            throw new IllegalStateException(msg);
        }
    }
}
