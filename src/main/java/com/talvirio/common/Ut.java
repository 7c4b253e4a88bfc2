/*
 * Gathers static entry points that forward to the SDK's helpers: device identifiers, app and
 * package data, preference storage, hashing, file checks, a WebView JavaScript bridge and event
 * tracking through TrackPageNunberUtil. Nearly every method is a single delegating call that
 * returns the helper's result unchanged, so behaviour on null or missing input is whatever that
 * helper does. Preference methods keyed only by a node name go to SharedPrefUtil, while those that
 * also take a file name and mode read through SharePrefGet and write through SharePrefSet. Only
 * getRandom, sleep, isNumeric and getAppVersionCode add logic of their own.
 */
package com.talvirio.common;

import android.content.Context;
import android.content.pm.Signature;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.talvirio.common.logic.track.task.EnumEvent;
import com.talvirio.common.logic.track.task.SdkUploadBean;
import com.talvirio.common.logic.track.task.TrackPageNunberUtil;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.FileUtil;
import com.talvirio.common.utils.TimeUtils;
import com.talvirio.common.utils.h5.JavascriptTool;
import com.talvirio.common.utils.net.NetUtil;
import com.talvirio.common.utils.phone.AppUtil;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.talvirio.common.utils.sp.SharePrefGet;
import com.talvirio.common.utils.sp.SharePrefSet;
import com.talvirio.common.utils.sp.SharedPrefUtil;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state and every member is static, so it is used without creating an instance.
 */
public class Ut {

    public static void initOaid(Context context) {
        // Passes null as the second argument of DeviceUtils.initOaid, so this caller supplies no
        // result callback; getOaid below is a separate call into DeviceUtils.
        DeviceUtils.initOaid(context, null);
    }

    /**
     * Description: 获取deviceId
     */
    public static String getDeviceId(Context context) {
        // The identifier getters for device id, Android id, MAC and OAID each make one DeviceUtils
        // call and add nothing, so any caching or fallback lives in DeviceUtils.
        return DeviceUtils.getDeviceId(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    public static String getMac(Context context) {
        return DeviceUtils.getMac(context);
    }

    public static String getOaid(Context context) {
        return DeviceUtils.getOaid(context);
    }

    public static String getUserAgent(Context context) {
        return NetUtil.getUserAgent(context);
    }

    /**
     * Description: MD5加密
     */
    public static String md5(String pwd) {
        // The digest is computed entirely in EncryptUtils; this wrapper adds no salt or encoding
        // of its own.
        return EncryptUtils.md5(pwd);
    }

    /**
     * Description: 判断文件或文件夹是否存在
     */
    public static boolean isFileExist(String path) {
        return FileUtil.isFileExist(path);
    }


    /**
     * Description: 获取外部SD卡
     */
    public static String getExStoragePath() {
        return FileUtil.getExStoragePath();
    }

    /**
     * 清除node节点信息
     */
    public static void remove(Context context, String nodeName) {
        // Both remove and the two-argument clearNode further down delegate to SharedPrefUtil with
        // only the node name.
        SharedPrefUtil.remove(context, nodeName);
    }

    /**
     * Description: 设置int型数据到sharedpreference中
     */
    public static void setIntParam(Context context, String nodeName, int nodeValue) {
        // The node-name setters carry no file name or mode, so which preference file they write is
        // decided inside SharedPrefUtil, and the node-name getters below read through the same
        // helper.
        SharedPrefUtil.setIntParam(context, nodeName, nodeValue);
    }

    /**
     * Description: 设置double型数据到sharedpreference中
     */
    public static void setDoubleParam(Context context, String nodeName, double nodeValue) {
        SharedPrefUtil.setDoubleParam(context, nodeName, nodeValue);
    }

    /**
     * Description: 设置String型数据到sharedpreference中
     */
    public static void setStringParam(Context context, String nodeName,
                                      String nodeValue) {
        SharedPrefUtil.setStringParam(context, nodeName, nodeValue);
    }

    /**
     * Description: 设置boolean型数据到sharedpreference中
     */
    public static void setBoolParam(Context context, String nodeName,
                                    boolean nodeValue) {
        SharedPrefUtil.setBoolParam(context, nodeName, nodeValue);
    }

    /**
     * Description: 设置float型数据到sharedpreference中
     */
    public static void setFloatParam(Context context, String nodeName,
                                     float nodeValue) {
        SharedPrefUtil.setFloatParam(context, nodeName, nodeValue);
    }

    /**
     * Description: 设置Long型数据到sharedpreference中
     */
    public static void setLongParam(Context context, String nodeName,
                                    long nodeValue) {
        SharedPrefUtil.setLongParam(context, nodeName, nodeValue);
    }

    /**
     * Description: 从sharedpreference中取得int型数据
     */
    public static int getIntParam(Context context, String nodeName,
                                  int DefaultValue) {

        // Overloads are told apart by arity: three arguments reach SharedPrefUtil, five arguments
        // (file name, key, default, mode) reach SharePrefGet.
        return SharedPrefUtil.getIntParam(context, nodeName, DefaultValue);
    }

    /**
     * Description: 从sharedpreference中取得long型数据
     */
    public static long getLongParam(Context context,
                                    String nodeName, long DefaultValue) {
        return SharedPrefUtil.getLongParam(context, nodeName, DefaultValue);
    }

    /**
     * Description: 从sharedpreference中取得float型数据
     */
    public static float getFloatParam(Context context,
                                      String nodeName, float DefaultValue) {
        return SharedPrefUtil.getFloatParam(context, nodeName, DefaultValue);
    }

    /**
     * Description: 从sharedpreference中取得double型数据
     */
    public static double getDoubleParam(Context context, String nodeName, double DefaultValue) {
        return SharedPrefUtil.getDoubleParam(context, nodeName, DefaultValue);
    }

    /**
     * Description: 从sharedpreference中取得boolean型数据
     */
    public static boolean getBoolParam(Context context,
                                       String nodeName, boolean DefaultValue) {
        return SharedPrefUtil.getBoolParam(context, nodeName, DefaultValue);
    }

    /**
     * Description: 从sharedpreference中取得String型数据
     */
    public static String getStringParam(Context context, String nodeName,
                                        String DefaultValue) {

        return SharedPrefUtil.getStringParam(context, nodeName, DefaultValue);
    }

    /**
     * Description: 自定义sp节点取值
     */
    public static int getIntParam(Context context, String filename, String tname, int defvalue, int mode) {
        // filename, tname, defvalue and mode reach SharePrefGet unchanged and in the same order;
        // the long, char, float, double, boolean and String readers below follow the same pattern.
        return SharePrefGet.getIntParam(context, filename, tname, defvalue, mode);
    }


    public static long getLongParam(Context context, String filename, String tname, long defvalue, int mode) {
        return SharePrefGet.getLongParam(context, filename, tname, defvalue, mode);
    }


    public static char getCharParam(Context context, String filename, String tname, char defvalue, int mode) {
        // Only the file-and-mode family offers char values; there is no node-name char reader or
        // writer in this class.
        return SharePrefGet.getCharParam(context, filename, tname, defvalue, mode);
    }


    public static float getFloatParam(Context context, String filename, String tname, float defvalue, int mode) {
        return SharePrefGet.getFloatParam(context, filename, tname, defvalue, mode);
    }


    public static double getDoubleParam(Context context, String filename, String tname, double defvalue, int mode) {
        return SharePrefGet.getDoubleParam(context, filename, tname, defvalue, mode);
    }


    public static boolean getBoolParam(Context context, String filename, String tname, boolean defvalue, int mode) {
        return SharePrefGet.getBoolParam(context, filename, tname, defvalue, mode);
    }


    public static String getStringParam(Context context, String filename, String tname, String defvalue, int mode) {
        return SharePrefGet.getStringParam(context, filename, tname, defvalue, mode);
    }


    /**
     * 自定义sp节点存值
     */
    public static void setIntParam(Context context, String filename, String tname, int tvalue, int mode) {
        // Each writer forwards filename, tname, the value and mode in order to SharePrefSet; int,
        // double, String, boolean, float, char and long variants exist.
        SharePrefSet.setIntParam(context, filename, tname, tvalue, mode);
    }

    public static void setDoubleParam(Context context, String filename, String tname, double tvalue, int mode) {
        SharePrefSet.setDoubleParam(context, filename, tname, tvalue, mode);
    }

    public static void setStringParam(Context context, String filename, String tname, String tvalue, int mode) {
        SharePrefSet.setStringParam(context, filename, tname, tvalue, mode);
    }

    public static void setBoolParam(Context context, String filename, String tname, boolean tvalue, int mode) {
        SharePrefSet.setBoolParam(context, filename, tname, tvalue, mode);
    }

    public static void setFloatParam(Context context, String filename, String tname, float tvalue, int mode) {
        SharePrefSet.setFloatParam(context, filename, tname, tvalue, mode);
    }

    public static void setCharParam(Context context, String filename, String tname, char tvalue, int mode) {
        SharePrefSet.setCharParam(context, filename, tname, tvalue, mode);

    }

    public static void setLongParam(Context context, String filename, String tname, long tvalue, int mode) {
        SharePrefSet.setLongParam(context, filename, tname, tvalue, mode);

    }

    /**
     * Description: 清除自定义sp文件节点信息
     */
    public static void clearNode(Context context, String filename, String tname, int mode) {
        // Forwards the same four arguments to SharePrefSet.clearNode; the two-argument overload
        // below goes to SharedPrefUtil instead.
        SharePrefSet.clearNode(context, filename, tname, mode);
    }


    public static void clearNode(Context context, String nodeName) {
        SharedPrefUtil.clearNode(context, nodeName);
    }


    /**
     * 返回值 min到max之间的随机数
     */
    public static int getRandom(int min, int max) {
        // max must not be less than min, because Random.nextInt throws IllegalArgumentException
        // otherwise.
        Random random = new Random();
        // nextInt(max - min + 1) gives 0 to max-min uniformly, and adding min shifts the result
        // up, so every value from min to max inclusive is equally likely.
        int s = random.nextInt(max - min + 1) + min;
        // For min 3 and max 5, nextInt(3) yields 0, 1 or 2, so s is 3, 4 or 5. When the span
        // overflows int, e.g. min Integer.MIN_VALUE and max Integer.MAX_VALUE, max - min + 1 wraps
        // to 0 and nextInt throws.
        return s;
    }

    public static Signature[] getSignature(Context context, String pkgName) {
        // pkgName is forwarded as is, so the caller chooses which package's signatures are
        // requested.
        return AppUtil.getSignature(context, pkgName);
    }

    public static String getPkgName(Context context) {
        return AppUtil.getPkgName(context);
    }

    public static String getAppName(Context context) {
        return AppUtil.getAppName(context);
    }

    public static String getAppVersionName(Context context) {
        return AppUtil.getAppVersionName(context);
    }

    public static String getAppVersionCode(Context context) {
        // The code is turned into text with String.valueOf, so a version code of 12 comes back as
        // "12".
        return String.valueOf(AppUtil.getAppVersionCode(context));
    }

    public static int getVersionCode(Context ctx, String packageName) {
        // Unlike getAppVersionCode, returns the raw number, and for an explicitly named package.
        return AppUtil.getVersionCode(ctx, packageName);
    }

    public static String getVersionName(Context ctx, String packageName) {
        return AppUtil.getVersionName(ctx, packageName);
    }


    /**
     * 线程休眠函数
     */
    public static void sleep(long times) {
        try {
            // An interrupt ends the sleep early; the exception is printed and not rethrown, and
            // since Thread.sleep clears the interrupted flag when it throws, callers see an
            // ordinary return.
            Thread.sleep(times);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description: 判断字符串是否只由数字组成
     */
    public static boolean isNumeric(String str) {
        // matches() must cover the whole string and * allows zero digits, so "123" and the empty
        // string give true while "12a" and "-1" give false; only ASCII 0 to 9 count as digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 执行Js方法的接口
     */
    public static void execJavascript(WebView webView, String method, String... params) {
        // params travel as the varargs array, so a call with no params passes an empty array to
        // JavascriptTool.
        JavascriptTool.invokeJavascript(webView, method, params);
    }

    public static void logInitEvent(Context context, UploadBean bean, boolean success) {
        // The tracking wrappers forward the bean and, where present, the success flag to the
        // TrackPageNunberUtil method of the same name; AppSdkActionEvent, which maps to
        // logAppSdkActionEvent, is the one exception to the naming.
        TrackPageNunberUtil.logInitEvent(context, bean, success);
    }

    public static void logStartHotFixEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logStartHotFixEvent(bean);
    }

    public static void logStartUnzipEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logStartUnzipEvent(bean);
    }

    public static void logHotFixSucEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logHotFixSucEvent(bean);
    }

    public static void logInvokeSdkLoginEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logInvokeSdkLoginEvent(context, bean);
    }

    public static void logShowSdkLoginEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logShowSdkLoginEvent(context, bean);
    }

    public static void logSdkLoginEvent(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logSdkLoginEvent(context, bean, success);
    }

    public static void logShowShanyanEvent(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logShowShanyanEvent(bean, success);
    }


    public static void logShanyanLoginEvent(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logShanyanLoginEvent(bean, success);
    }

    public static void logShowPhoneLoginEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logShowPhoneLoginEvent(context, bean);
    }

    public static void logSendCodeEvent(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logSendCodeEvent(context, bean, success);
    }

    public static void logPhoneLoginEvent(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logPhoneLoginEvent(context, bean, success);
    }

    public static void logGuestkLoginEvent(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logGuestkLoginEvent(bean, success);
    }

    public static void logMergeLoginEvent(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logMergeLoginEvent(bean, success);
    }

    public static void logPricyGuideClickAgreeEvent(UploadBean bean, String time) {
        // time is handed over as a string; no formatting or parsing happens here.
        TrackPageNunberUtil.logPricyGuideClickAgreeEvent(bean, time);
    }

    //实名认证
    public static void logRealNameAuth(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logRealNameAuth(context, bean, success);
    }

    //首次渠道初始化
    public static void logFirstChannelInit(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logFirstChannelInit(context, bean, success);
    }

    public static void AppSdkActionEvent(String requestEvent, Context context, SdkUploadBean bean) {
        // Unlike the other tracking wrappers, the event name arrives as a string and the payload
        // is a SdkUploadBean; both go straight to logAppSdkActionEvent with the context.
        TrackPageNunberUtil.logAppSdkActionEvent(requestEvent, context, bean);
    }

    //首次跳渠道账号注册
    public static void logFirstChannelRegister(Context context, UploadBean bean) {
        TrackPageNunberUtil.logFirstChannelRegister(context, bean);
    }

    //首次注册成功接口
    public static void logFirstRegisterComplete(Context context, UploadBean bean) {
        TrackPageNunberUtil.logFirstRegisterComplete(context, bean);
    }

    //首次实名认证弹窗
    public static void logFirstRealNameShow(Context context, UploadBean bean) {
        TrackPageNunberUtil.logFirstRealNameShow(context, bean);
    }
    //点击事件
    public static void logClickEvent(Context context, @NonNull EnumEvent eventName, UploadBean bean) {
        // eventName is annotated @NonNull; it and the bean go straight to
        // TrackPageNunberUtil.logClickEvent.
        TrackPageNunberUtil.logClickEvent(eventName, bean);
    }

    public static long getCurrentTimeMillis() {
        // Reads the time through TimeUtils.getCurrentTimeInLong, so callers of this method and of
        // TimeUtils share one time source.
        return TimeUtils.getCurrentTimeInLong();
    }
}
