/*
 * Wraps android.util.Log in a lazily created singleton that prints nothing unless logging is
 * enabled. Logging is enabled when a marker file exists under FileUtil.getStorageDirectory() or
 * when the static DEBUG_MODES flag is set. isOpenLog is checked on every call, so creating the
 * marker file turns logging on at runtime. Every message goes out under one fixed tag. setTesting
 * can add the caller's class, method and line from the stack trace, and warn surrounds a message
 * with dash lines using the instance's count field.
 */
package com.talvirio.common.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class XHHDLogger {

    private final String TAG = "TomatoGsdk";

    private final String TAGTEST = "TomatoGsdk";
    private final boolean debugFlag = false; //调试状态参数

    private final String TAGMSG = "TomatoGsdk : ";

    private final int debugNums = 4086;
    /**
     * This path is computed once, when the class loads.
     */
    private static final String DEBUG_FILE_CONFIG_PATH = FileUtil.getStorageDirectory() + File.separator + "banana.ab";
    private static XHHDLogger yLogger;
    public static boolean DEBUG_MODES = false;
    /** 日志数量 */
    int count = 1;

    private XHHDLogger() {
    }

    /**
     * 利用单例创建XHHDLogger
     * @return XHHDLogger
     */
    public static XHHDLogger getInstance() {
        if (yLogger == null) {
            yLogger = new XHHDLogger();
        }
        return yLogger;
    }


    /** 自定义输出TAG前缀  */
    public static String customTagPrefix = "Code";

    /** 获取调用Log的代码信息 */
    private static StackTraceElement getCallerStackTraceElement() {
        // The fixed index depends on call depth and assumes this runs directly inside setTesting.
        // Any extra layer between them shifts which frame is reported.
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String generateTag(StackTraceElement caller) {
        String tag = "%s.%s(Line:%d)"; // 占位符
        String callerClazzName = caller.getClassName(); // 获取到类名
        // With no dot in the name, lastIndexOf returns -1, so +1 keeps the whole name.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(), caller.getLineNumber()); // 替换
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":" + tag;
        return tag;
    }

    /** 1:i     2:w     3:d     4:e     5:v */
    public void setTesting(int flag, int code, String msg){
        if (isOpenLog()) {
            StackTraceElement caller = getCallerStackTraceElement();
            String tag = generateTag(caller);
            switch (code) {
                case 1:
                    Log.i(TAG, msg);
                    break;
                case 2:
                    Log.w(TAG, tag + "------->" + msg);
                    break;
                case 3:
                    Log.d(TAG, msg);
                    break;
                case 4:
                    Log.e(TAG, "-----------------error log start----------------------");
                    Log.e(TAG, "- " + tag + "\n " + msg);
                    Log.e(TAG, "-----------------error log end----------------------");
                    break;
                case 5:
                    Log.v(TAG, tag + "------->" + msg);
                    break;
            }
        }
    }

    /**
     * The file is checked on every call, and its presence enables logging even when DEBUG_MODES is
     * false.
     */
    public boolean isOpenLog() {
        if (FileUtil.isFileExist(DEBUG_FILE_CONFIG_PATH)) {
            return true;
        }
        return DEBUG_MODES;
    }
    public void i(String msg) {
        if (isOpenLog()) {
            Log.i(TAG, msg);
        }
    }
    public void i(String msg, Throwable t) {
        if (isOpenLog()) {
            Log.i(TAG, msg, t);
        }
    }
    
    public void d(String msg) {
        if (isOpenLog()) {
            Log.d(TAG, msg);
        }
    }
    public void d(String msg,Throwable t) {
        if (isOpenLog()) {
            Log.d(TAG, msg,t);
        }
    }

    public void e(String msg) {
        if (isOpenLog()) {
            Log.e(TAG, msg);
        }
    }
    public void e(String msg, Throwable t) {
        if (isOpenLog()) {
            Log.e(TAG, msg, t);
        }
    }
    public void v(String msg) {
        if (isOpenLog()) {
            Log.v(TAG, msg);
        }
    }
    public void v(String msg, Throwable t) {
        if (isOpenLog()) {
            Log.v(TAG, msg, t);
        }
    }
    public void w(String msg) {
        if (isOpenLog()) {
            Log.w(TAG, msg);
        }
    }
    public void w(String msg, Throwable t) {
        if (isOpenLog()) {
            Log.w(TAG, msg, t);
        }
    }

    /**
     * Writes two dash lines before the message and two after it.
     */
    public void warn(String msg){
        if (isOpenLog()) {
            warn(2);
            Log.w(TAG, "" + msg);
            warn(2);
        }
    }
    /**
     * count starts at 1 and the loop runs while it is at most the argument, so warn(2) writes two
     * lines and an argument below 1 writes none. Resetting count to 1 makes every call start
     * fresh.
     */
    public void warn(int count){
        while (this.count <= count) {
            Log.w(TAG, TAGMSG + "-");
            this.count++;
        }
        this.count = 1;
    }
    
}
