/*
 * Bridges the Cocos2d-x JavaScript layer to native Android services and the game and analytics
 * SDKs, all through static methods and static state. init stores the activity and caches server
 * type, zip version, notch height, app version and analytics distinct id, which the getters later
 * hand back to JavaScript as strings, so init must run before any method that touches
 * myAppActivity. Calls that need the UI post work to the UI thread and return a placeholder ("1"
 * or "") at once. Results reach JavaScript by evaluating window.onUnzipResOK or
 * window.captureNativeCallBack on the GL thread. Resource extraction copies the bundled
 * sub_res.zip asset into files/update-assets once per zip version, which is recorded in
 * wbqj_zip_version.txt.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.plugin.XShare;
import com.talvirio.gamesdk.zoo.PayParams;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.gamesdk.zoo.UserExtraData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class SDKHelper {
    /**
     * Shared tag for every log call in this class; its value "AppActivity" makes these lines
     * appear alongside the activity's own logs.
     */
    private static String TAG = "AppActivity";


    /**
     * Becomes true after unzipSubRes finishes an extraction or when checkUnzipRes finds the stored
     * version matching; isUnzipRes and unzipResNew read it to skip extraction, and nothing in this
     * class sets it back to false.
     */
    public  static  boolean mIsUnzip = false;

    /**
     * Default of 10 is kept unless the manifest meta-data wbqj_zip_version overrides it in
     * updateServerType; it is compared with the stored text in the form "zipVersion=10".
     */
    public static int mZipVersion = 10;
    /**
     * Dispatches on the kind of path; a missing path returns false, the same as a failed delete,
     * so callers cannot tell the two apart.
     */
    public static boolean DeleteFolder(String sPath){
        Log.i(TAG,"删除本地文件"+sPath);
        File file = new File(sPath);

        // 判断目录或文件是否存在
        if (!file.exists()) {  // 不存在返回 false
            return false;
        } else {
            // 判断是否为文件
            if (file.isFile()) {  // 为文件时调用删除文件方法
                return deleteFile(sPath);
            } else {  // 为目录时调用删除目录方法
                return deleteDirectory(sPath);
            }
        }
    }

    /**
     * Set only by init; every method that dereferences it assumes init has already run.
     */
    private static AppActivity myAppActivity;

    /**
     * Cached by updateServerType from the activity meta-data; getAPKType maps it to "1" or "0".
     */
    private static int mServerType = 0;
    private static String mVersionName = "";
    private static int mVersionCode = 0;
    /**
     * Notch height in pixels; stays 0 below Android O, on unrecognized manufacturers and when
     * every probe fails.
     */
    private static int mNotchHeight = 0;
    /**
     * Channel and MAC are only held here for JavaScript; they are filled solely by setChannel and
     * setMac, never by getMAC.
     */
    private static String mChannel = "";
    private static String mMac = "";
    /**
     * Filled at init and refreshed after analyticsLogin; getAnalyticsDistinctId returns whatever
     * is current.
     */
    private static String mDistinctId = "";

    public static AppActivity GetAppActivity() {
        return myAppActivity;
    }

    /**
     * The activity must be stored first because the three update steps read it. On Android P and
     * later the notch value is filled by a posted runnable, so mNotchHeight can still be 0 when
     * init returns.
     */
    public static void init(AppActivity appActivity) {
        myAppActivity = appActivity;
        updateServerType();
        getNotchInfo();
        updateAppVersionInfo();
        mDistinctId = TomatoAnalytics.getInstance().getDistinctId();
    }

    /**
     * Getters return decimal strings for the script bridge, e.g. server type 8 becomes "8".
     */
    public static String getServerType() {
        Log.i(TAG, "getServerType" + mServerType);
        return Integer.toString(mServerType);
    }

    public static String getAppVersionName() {
        Log.i(TAG, "getAppVersionName" + mVersionName);
        return mVersionName;
    }

    public static String getAppVersionCode() {
        Log.i(TAG, "getAppVersionCode" + mVersionCode);
        return Integer.toString(mVersionCode);
    }

    public static String getNotchHeight() {
        Log.i(TAG, "getNotchHeight" + mNotchHeight);
        return Integer.toString(mNotchHeight);
    }

    /**
     * Reads this activity's own meta-data bundle; when the bundle is null both server type and zip
     * version keep their defaults (0 and 10), and a lookup failure is only printed.
     */
    public static void updateServerType() {
        try {
            ActivityInfo activityInfo = myAppActivity.getPackageManager().getActivityInfo(myAppActivity.getComponentName(), PackageManager.GET_META_DATA);
            Bundle bundle = activityInfo.metaData;
            if (bundle != null) {
                mServerType = bundle.getInt("wbqj_server_type", 0);
                Log.i(TAG, "updateServerType：" + mServerType);
                // Reads the same bundle as the line above, so the zip version comes from the same
                // activity entry as the server type.
                mZipVersion = activityInfo.metaData.getInt("wbqj_zip_version", 10);
                Log.i(TAG, "wbqj_zip_version：" + mZipVersion);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * On any failure the cached code stays 0 and the name stays "", which the getters then return.
     */
    public static void updateAppVersionInfo() {
        try {
            PackageInfo info = myAppActivity.getPackageManager().getPackageInfo(myAppActivity.getPackageName(), 0);
            mVersionCode = info.versionCode;
            mVersionName = info.versionName;
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
    }

    /**
     * Picks the probe by API level: the platform cutout API from P onward, manufacturer-specific
     * probes on O, and nothing below O.
     */
    public static void getNotchInfo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNotchInfo_P();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotchInfo_O();
        }
    }

    /**
     * The read is posted to the decor view so it runs after the view is attached;
     * getRootWindowInsets returns null before that.
     */
    public static void getNotchInfo_P() {
        final View decorView = myAppActivity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void run() {
                try {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    // On a screen without a cutout getDisplayCutout returns null, the next call
                    // throws, and the catch leaves mNotchHeight unchanged.
                    DisplayCutout displayCutout = insets.getDisplayCutout();

                    Log.i(TAG, "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                    Log.i(TAG, "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
                    Log.i(TAG, "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
                    Log.i(TAG, "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());

                    // Only the top safe inset is kept; a cutout reporting a top inset of 96 px
                    // makes getNotchHeight return "96".
                    mNotchHeight = displayCutout.getSafeInsetTop();

                }
                catch (Exception e) {
                    Log.e(TAG, "==============>>>>没有获取到刘海屏");
                }
            }
        });
    }

    public static void getNotchInfo_O() {
        // Lowercasing makes the match case-insensitive; a manufacturer not listed leaves the
        // height at 0.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        switch (manufacturer) {
            case "xiaomi":
                getNotchInfo_Xiaomi();
                break;
            case "huawei":
                getNotchInfo_Huawei();
                break;
            case "vivo":
                getNotchInfo_Vivo();
                break;
            case "oppo":
                getNotchInfo_Oppo();
                break;
            default:
                break;
        }
    }

    /**
     * 小米'刘海屏判断
     */
    public static void getNotchInfo_Xiaomi() {
        try {
            // Looks up a hidden system properties class by reflection; any failure is printed and
            // leaves the height unchanged.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, String.class);
            int ret = (int) getInt.invoke(SystemProperties, "ro.miui.notch", -1);
            // Only a property value of 1 counts as a notch, and the status bar height is then used
            // as the notch height.
            if (ret == 1) {
                // getIdentifier returns 0 when the platform dimen is absent, so the height is only
                // set for a positive id.
                int resourceId = myAppActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    mNotchHeight = myAppActivity.getResources().getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 华为'刘海屏判断
     */
    public static void getNotchInfo_Huawei() {
        try {
            // Loads a manufacturer utility class through the activity's class loader; the static
            // methods are invoked with the class object as the ignored receiver.
            Class<?> HwNotchSizeUtil = myAppActivity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            boolean isNotch = (boolean) hasNotchInScreen.invoke(HwNotchSizeUtil);
            if (isNotch) {
                Method getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");
                int[] notchSize = (int[]) getNotchSize.invoke(HwNotchSizeUtil);
                // Expects a two-element array and takes index 1 as the height, e.g. {200, 80}
                // gives 80; any other shape leaves the height unchanged.
                if (null != notchSize && notchSize.length == 2) {
                    mNotchHeight = notchSize[1];
                    Log.e(TAG, "刘海屏高度：" + mNotchHeight);
                }
            }

        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getNotchInfo_Huawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getNotchInfo_Huawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "getNotchInfo_Huawei Exception");
        }

    }

    /**
     * vivo '刘海屏判断
     */
    public static void getNotchInfo_Vivo() {
        try {
            Class<?> FtFeature = myAppActivity.getClassLoader().loadClass("android.util.FtFeature");
            // Queries a feature check with the flag passed below; a true answer sets a fixed
            // height of 80 rather than a measured one.
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            boolean isNotch = (boolean) isFeatureSupport.invoke(FtFeature, 0x00000020);
            if (isNotch) {
                int NOTCH_HEIGHT = 80;
                mNotchHeight = NOTCH_HEIGHT;
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getNotchInfo_Vivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getNotchInfo_Vivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "getNotchInfo_Vivo Exception");
        }
    }

    /**
     * oppo '刘海屏判断
     */
    public static void getNotchInfo_Oppo() {
        try {
            // Detection uses a system feature flag only; unlike the other probes this one writes 0
            // back when the feature is absent.
            boolean isNotch = myAppActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            if (isNotch) {
                int NOTCH_HEIGHT = 80;
                mNotchHeight = NOTCH_HEIGHT;
            } else {
                mNotchHeight = 0;
            }

        } catch (Exception e) {
            Log.e(TAG, "getNotchInfo_Oppo Exception");
        }
    }

    public static String getAPKType() {
        // Server types 8 and 23 report "1"; every other value, including the default 0, reports
        // "0".
        if (mServerType == 8 || mServerType == 23) {
            return "1";
        }
        return "0";
    }

    public static void vibrate(int milliseconds) {
        // The duration is passed straight to the system vibrator in milliseconds.
        Vibrator vibrator = (Vibrator) myAppActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    /**
     * The copy is posted to the UI thread, so "1" comes back before the clipboard is written and
     * whether or not it succeeds; exceptions inside are swallowed. Before init the instanceof test
     * is false and nothing is copied.
     */
    public static String setCopyStr(final String text) {
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ClipboardManager cm = (ClipboardManager) myAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("Label", text);
                        cm.setPrimaryClip(clipData);
                    } catch (Exception e) {
                    }
                }
            });
        }
        return "1";
    }

    public static String getCurrChannel() {
        Log.i(TAG, "getCurrChannel" + mChannel);
        return mChannel;
    }

    /**
     * Stores the value as given without checks; getCurrChannel returns it unchanged.
     */
    public static void setChannel(String channel) {
        Log.i(TAG, "setChannel:" + channel);
        mChannel = channel;
    }

    public static String getMacInfo() {
        Log.i(TAG, "getMacInfo " + mMac);
        return mMac;
    }

    /**
     * Stores the value as given; getMacInfo returns it, and it is independent of what getMAC
     * computes.
     */
    public static void setMac(String Mac) {
        Log.i(TAG, "Mac:" + Mac);
        mMac = Mac;
    }

    /**
     * Held in memory only, so both flags fall back to false whenever the process restarts.
     */
    private static boolean mAgreePrivacy = false;
    private static boolean mAgreeAuthorization = false;

    public static boolean getAgreePrivacy() {
        return mAgreePrivacy;
    }

    public static boolean getAgreeAuthorization() {
        return mAgreeAuthorization;
    }

    public static void setAgreePrivacy(boolean agreePrivacy) {
        mAgreePrivacy = agreePrivacy;
    }

    public static void setAgreeAuthorization(boolean mAgreeAuthorization) {
        SDKHelper.mAgreeAuthorization = mAgreeAuthorization;
    }

    /**
     * Ignores the argument and always reports "1".
     */
    public static String onUserAgreed(boolean agree) {
        return "1";
    }

    /**
     * Creates the directory and any missing parents; the mkdirs result is ignored, so the input
     * path is returned even when creation failed.
     */
    public static String createDirectoryIfNeeded(String path) {
        File directory = new File(path);
        if (!directory.exists() || !directory.isDirectory()) {
            directory.mkdirs();
        }
        return path;
    }

    /**
     * Returns false for a directory or a missing path, since only an existing regular file is
     * deleted.
     */
    public static boolean deleteFile(String path) {
        boolean flag = false;
        File file = new File(path);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * Deletes depth first: children first, then the directory itself. The first failed child stops
     * the loop and leaves the remaining entries on disk, so true means every entry and the
     * directory were removed.
     */
    public static boolean deleteDirectory(String path) {
        // 如果path不以文件分隔符结尾，自动添加文件分隔符
        if (!path.endsWith(File.separator)){
            path = path + File.separator;
        }
        File dirFile = new File(path);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()){
            return false;
        }
        boolean flag = true;
        //删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        for (int i = 0;i < files.length;i++){
            //删除子文件
            if (files[i].isFile()){
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)break;
            }else {//删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)break;
            }
        }
        if (!flag)return false;
        //删除当前的目录
        if (dirFile.delete()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Delegates to the game SDK with the stored activity.
     */
    public static boolean isFirstLogin() {
        return TomatoGame.getInstance().isFirstLogin(myAppActivity);
    }

    public static boolean isUnzipRes() {
        return mIsUnzip;
    }

    /**
     * Extracts on the calling thread. A true result also covers the already-extracted case, so
     * window.onUnzipResOK("1") is queued on the GL thread in both cases.
     */
    public static String unzipRes() {
        Log.i(TAG, "unzipRes");
        boolean bret = unzipSubRes();
        if (bret) {
            myAppActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    final String customEventName = "window.onUnzipResOK";
                    String callStr = String.format("%s(\"%s\");", customEventName, "1");
                    Cocos2dxJavascriptJavaBridge.evalString(callStr);
                }
            });
            return "1";
        }
        return "0";
    }

    public static String unzipResNew() {
        Log.i(TAG, "unzipResNew");

        // When a previous extraction or version check already set the flag, the callback is sent
        // without touching the disk.
        if (mIsUnzip){
            Log.i(TAG, "unzipResNew is unziped");

            myAppActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    final String customEventName = "window.onUnzipResOK";
                    String callStr = String.format("%s(\"%s\");", customEventName, "1");
                    Cocos2dxJavascriptJavaBridge.evalString(callStr);
                }
            });
        }else {
            // Extraction runs on a background thread. JS learns of completion only through
            // window.onUnzipResOK, because this method always returns "0".
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A failed extraction sends no callback, so the script side receives nothing.
                    boolean bret = unzipSubRes();
                    if (bret) {
                        Log.i(TAG, "unzipResNew unzip success");
                        myAppActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                final String customEventName = "window.onUnzipResOK";
                                String callStr = String.format("%s(\"%s\");", customEventName, "1");
                                Cocos2dxJavascriptJavaBridge.evalString(callStr);
                            }
                        });
                    }
                }
            }).start();
        }
        return "0";
    }

    public static boolean unzipSubRes() {
        Log.i(TAG, "unZipSubRes");
        // True when the version already matched or the extraction finished; a missing or broken
        // archive gives false.
        boolean bsuc = true;
        try {
            // A matching stored version skips extraction entirely and leaves bsuc true.
            boolean bunziped = isUnzipVersion(myAppActivity);
            String mHttpPath = myAppActivity.getFilesDir().getAbsolutePath() + File.separator + "update-assets";
            Log.i(TAG, "热更目录:" + mHttpPath);

            if (!bunziped) {
                // The old update-assets tree is removed first so files from an earlier zip version
                // do not mix with the new ones.
                DeleteFolder(mHttpPath);
                String zipName = "sub_res" + ".zip";
                String zipEx = "sub_res";
                Log.i(TAG,"第一次去解压");
                AssetManager assetManager = myAppActivity.getResources().getAssets();
                try {

                    InputStream inputStream = assetManager.open(zipName);
                    ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                    ZipEntry zipEntry;
                    String szName = "";
                    // Each entry name is expected to start with "sub_res/"; removing that prefix
                    // maps "sub_res/img/a.png" to update-assets/img/a.png. A shorter name throws
                    // in substring, which the outer Throwable catch turns into false.
                    while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                        szName = zipEntry.getName();
                        if (zipEntry.isDirectory()) {
                            //获取part的只是文件名  例如:aaa/bbb/ccc/ddd/a.txt
                            szName = szName.substring(zipEx.length() + 1);
                            String fileName = mHttpPath + File.separator + szName;
                            //创建目录
                            File folder = new File(fileName);
                            folder.mkdirs();
                        } else {

                            szName = szName.substring(zipEx.length() + 1);
                            String fileName = mHttpPath + File.separator + szName;

                            File file = new File(fileName);
                            // Parent directories are created per file because an archive may list
                            // a file before, or without, its directory entry.
                            createDirectoryIfNeeded(file.getParent());

                            //创建文件
                            file.createNewFile();
                            //创建文件输出流对象
                            FileOutputStream out = new FileOutputStream(file);
                            // Copies in 1024-byte chunks; read returns -1 at the end of the
                            // current entry, not of the whole archive, so the next getNextEntry
                            // continues with the following file.
                            int len;
                            byte[] buffer = new byte[1024];
                            //循环读取文件
                            while ((len = zipInputStream.read(buffer)) != -1) {
                                //写入文件的数据
                                out.write(buffer, 0, len);
                                out.flush();
                            }
                            //关闭流对象 输入流可以不关闭
                            out.close();
                        }
                    }
                    zipInputStream.close();
                    Log.i(TAG, "解压成功");
                    // The version is written only after every entry is copied, so an interrupted
                    // run extracts again next time.
                    saveZipVersion(myAppActivity);
                    mIsUnzip = true;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    bsuc = false;
                }
            }
            else {
                Log.i(TAG, "sub_res已经解压过了");
            }
        }
        catch (Throwable throwable) {
            // Runtime errors such as the substring failure above also end here and report false.
            bsuc = false;
        }
        return bsuc;
    }

    public static boolean isUnzipVersion(AppActivity appActivity) {
        // Builds the expected text, e.g. "zipVersion=10"; raising the meta-data value to 11 makes
        // the stored text mismatch and forces a new extraction.
        String subResCodeVersion = "zipVersion=" + mZipVersion;
        Log.i(TAG, "底包zip版本 " + subResCodeVersion);
        StringBuilder localVersion = new StringBuilder();
        BufferedReader br = null;
        try {
            InputStream inputStream = appActivity.openFileInput("wbqj_zip_version.txt");
            br = new BufferedReader(new InputStreamReader(inputStream));
            String s = "";
            // Lines are concatenated without separators, so a stored value split over lines still
            // compares as one string.
            while ((s = br.readLine()) != null) {
                localVersion.append(s);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.i(TAG, "本地zip版本 " + localVersion.toString());
        // A missing or unreadable file leaves the buffer empty, which never equals the expected
        // text, so the result is false.
        if (localVersion.toString().equals(subResCodeVersion) ) {
            Log.i(TAG, "zipVersion版本一致");
            return true;
        }
        else {
            Log.i(TAG, "zipVersion版本不一致");
            return false;
        }
    }

    public static void saveZipVersion(AppActivity appActivity) {
        String subResCodeVersion = "zipVersion=" + mZipVersion;

        try {
            // MODE_PRIVATE replaces any earlier content; a write failure is only printed, so the
            // next check mismatches and extraction runs again.
            FileOutputStream outputStream = appActivity.openFileOutput("wbqj_zip_version.txt", Context.MODE_PRIVATE);
            outputStream.write(subResCodeVersion.getBytes());
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ever sets the flag, never clears it, so isUnzipRes and unzipResNew can report readiness
     * without extracting.
     */
    public static void checkUnzipRes() {
        try {
            Log.i(TAG, "checkUnzipRes");
            boolean bunziped = isUnzipVersion(myAppActivity);
            if (bunziped){
                Log.i(TAG, "checkUnzipRes sub_res已经解压过了");
                mIsUnzip = true;
            }
        }
        catch (RuntimeException e) {
        }
    }

    /**
     * 截图
     * @param textureName
     */
    public static void saveTextureToLocal(String textureName) {
        // Decodes the image at the given path and writes it back to the same file as PNG; a decode
        // failure is raised as IOException so it takes the failure callback.
        Bitmap bitmap = BitmapFactory .decodeFile(textureName);
        File file = new File(textureName);

        try {
            if (bitmap == null) {
                throw new IOException("decode failed " + textureName);
            }
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap. compress(Bitmap.CompressFormat. PNG, 100, fos);
            fos.flush();
            fos.close();
            Log.d(TAG, "保存成功"+textureName);

            Log.i(TAG, "capture success");
            myAppActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    final String customEventName = "window.captureNativeCallBack";
                    // %b renders true, so the script receives the string "true"; the failure
                    // branches format false with %s and send "false".
                    String callStr = String.format("%s(\"%b\");", customEventName, true);
                    Cocos2dxJavascriptJavaBridge.evalString(callStr);
                }
            });
        } catch (FileNotFoundException e) {
            Log.d(TAG, "保存错误1 "+e.toString());
            e.printStackTrace();

            Log.i(TAG, "capture fail");
            myAppActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    final String customEventName = "window.captureNativeCallBack";
                    String callStr = String.format("%s(\"%s\");", customEventName, false);
                    Cocos2dxJavascriptJavaBridge.evalString(callStr);
                }
            });

        } catch (IOException e) {
            Log.d(TAG, "保存错误2 "+e.toString());
            Log.i(TAG, "capture fail");
            myAppActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    final String customEventName = "window.captureNativeCallBack";
                    String callStr = String.format("%s(\"%s\");", customEventName, false);
                    Cocos2dxJavascriptJavaBridge.evalString(callStr);
                }
            });
            e.printStackTrace();
        }

        try {
            // Runs after either outcome: the file is inserted into the media store with the
            // literal title "textureName" and a scan broadcast is sent for its path.
            MediaStore .Images.Media.insertImage(Cocos2dxActivity.getContext().getApplicationContext().getContentResolver(),
                        file.getAbsolutePath(), "textureName", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Cocos2dxActivity.getContext().getApplicationContext().sendBroadcast(new Intent(Intent. ACTION_MEDIA_SCANNER_SCAN_FILE ,
                Uri.parse(file.getAbsolutePath())));
    }

    //sdk接口

    public static String getLoginType() {
        // Defaults to "0" when no user is logged in; otherwise returns the registration source of
        // the current user.
        String ret = "0";
        if (DataCenter.getInstance().getCurrUserBean() != null) {
            ret = DataCenter.getInstance().getCurrUserBean().getRegSource();
            Log.i(TAG, "getLoginType: " + ret);
        }
        return ret;
    }

    public static String getImei() {
        String imei = "";
        try {
            // Android 10 及以上不再获取，返回空值
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                TelephonyManager telephonyManager = (TelephonyManager) myAppActivity.getSystemService(Activity.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    imei = telephonyManager.getDeviceId();
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(myAppActivity, Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) myAppActivity.getSystemService(Activity.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            imei = telephonyManager.getImei();
                        } else {
                            imei = telephonyManager.getDeviceId();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null id from the telephony service is turned into "" so the script side never receives
        // null.
        return imei != null ? imei : "";
    }

    public static String getMAC() {
        String strMac = "";
        try {
            // Before init the address lookup is skipped and "" is returned.
            if (myAppActivity != null) {
                strMac = getLocalMacAddressFromIp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strMac != null ? strMac : "";
    }

    private static String getLocalMacAddressFromIp() {
        String strMacAddr = "";
        try {
            // 获取手机真实mac地址
            strMacAddr = getNewMac();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The fallback runs when the first lookup returned null or "", since TextUtils.isEmpty
            // treats both as empty.
            if (TextUtils.isEmpty(strMacAddr))
            // 这里可以用原来的获取mac的方法
            {
                try {
                    // Uses the interface that owns the first non-loopback IPv4 address; when none
                    // exists the lookup throws, the catch prints it and the result stays empty.
                    byte[] b = NetworkInterface.getByInetAddress(getLocalInetAddress())
                            .getHardwareAddress();
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < b.length; i++) {
                        if (i != 0) {
                            buffer.append(':');
                        }
                        String str = Integer.toHexString(b[i] & 0xFF);
                        // Each byte is masked to 0..255 and left-padded to two hex digits, so
                        // bytes 0x0A and 0xFF become "0A:FF" after upper-casing.
                        buffer.append(str.length() == 1 ? 0 + str : str);
                    }
                    strMacAddr = buffer.toString().toUpperCase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return strMacAddr;
    }

    private static String getNewMac() {
        try {
            // Only the interface named wlan0, compared without case, is used; no match returns "".
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            if (all == null) {
                return "";
            }
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A null hardware address returns null, which the caller treats the same as
                    // "".
                    return null;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte prints its unsigned two-digit form; the trailing colon is
                    // removed below, giving e.g. "0A:1B:2C".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//是否还有元素
                NetworkInterface ni = (NetworkInterface) en_netInterface.nextElement();//得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // Keeps the first address that is not loopback and contains no colon, i.e.
                    // IPv4; otherwise ip is reset so an interface with no match leaves it null.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ip;
    }

    /**
     * Builds the payment request on the UI thread and returns "" at once. Role level and VIP come
     * from mUserExtraData, so doSubmitUserInfo should have run first; an empty stored level is
     * sent as -1, and productName also serves as the description.
     */
    public static String rechargeOfGame(final String cpOrderId, final String cpExtension, final String money, final String currency, final String roleId, final String roleName, final String serverId,
                                        final String serverName, final String productId, final String productName) {
        myAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayParams params = new PayParams();
                params.setCpExtension(cpExtension);
                params.setCpOrderId(cpOrderId);
                params.setCurrency(currency);
                params.setMoney(money);
                params.setProductId(productId);
                params.setProductName(productName);
                params.setProductDesc(productName);
                params.setRoleId(roleId);
                params.setRoleName(roleName);
                params.setServerId(serverId);
                params.setServerName(serverName);
                params.setRoleLevel(Integer.parseInt(StringUtil.isStringEmpty(mUserExtraData.getRoleLevel()) ? "-1" : mUserExtraData.getRoleLevel()));
                params.setVip(mUserExtraData.getRoleVIP());
                TomatoGame.getInstance().purchase(params);
            }
        });
        return "";
    }

    public static String bindAccount( String account) {
        Log.i(TAG, "bindAccount : " + account);
        // Runs on the calling thread, unlike login, logout and switch, which are posted to the UI
        // thread.
        TomatoGame.getInstance().bindAccount(account);
        return "";
    }

    public static String loginSdk() {
        Log.i(TAG, "SDKHelper loginSdk");
        myAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread; "" is returned before the login flow starts.
                TomatoGame.getInstance().login();
            }
        });
        return "";
    }

    public static String logoutSdk() {
        Log.i(TAG, "SDKHelper logoutSdk");
        myAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logout is carried out through the SDK's exitGame call.
                TomatoGame.getInstance().exitGame();
            }
        });
        return "";
    }

    public static String switchLogin() {
        Log.i(TAG, "SDKHelper switchLogin");
        myAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Account switching is carried out through the SDK's doSignOut call.
                TomatoGame.getInstance().doSignOut();
            }
        });
        return "";
    }


    /**
     * One shared record: each doSubmitUserInfo call overwrites every field, and rechargeOfGame
     * reads its level and VIP.
     */
    public static UserExtraData mUserExtraData = new UserExtraData();

    // sdk接口
    public static void doSubmitUserInfo(String methodName, String serverId, String serverName,
                                        String roleName, String roleId, String nMoneyNum, String roleVIP,
                                        String level, String roleGameName) {
        // An empty money string counts as 0; any other value must be an integer string for
        // parseInt.
        Log.i(TAG, "打点doSubmitUserInfo ：" + methodName);
        int nMoney = 0;
        if (!nMoneyNum.equals("")) {
            nMoney = Integer.parseInt(nMoneyNum);
        }
        mUserExtraData.setServerID(serverId);
        mUserExtraData.setServerName(serverName);
        mUserExtraData.setRoleName(roleName);
        mUserExtraData.setRoleID(roleId);
        mUserExtraData.setMoneyNum(nMoney);
        mUserExtraData.setRoleVIP(roleVIP);
        mUserExtraData.setRoleLevel(level);
        mUserExtraData.setRoleGameName(roleGameName);
        mUserExtraData.setEventName(methodName);

        // The event name passed as methodName travels inside the record to logEvent.
        TomatoGame.getInstance().logEvent(mUserExtraData);

        Log.i(TAG,"打点doSubmitUserInfo level："+level);
        // The level is parsed here only for the log line; the record keeps the original string,
        // and "" gives 0.
        int nLv = 0;
        if (!level.equals("")) {
            nLv = Integer.parseInt(level);
        }
        Log.i(TAG,"打点doSubmitUserInfo nLv："+nLv);
    }

    /**
     * After login the distinct id is refreshed on the UI thread, so a read right after this
     * returns may still see the previous id.
     */
    public static String analyticsLogin(final String accountStr){
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        Log.i("Analytics apk ", "TomatoAnalytics login" + accountStr);
                        TomatoAnalytics.getInstance().login(accountStr);

                        mDistinctId = TomatoAnalytics.getInstance().getDistinctId();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }

    public static String analyticsLogout(){
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        Log.i("Analytics apk ", "TomatoAnalytics logout");
                        TomatoAnalytics.getInstance().logout();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }

    public static String analyticsTrack(final String eventName, final String attrs){
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        Log.i("Analytics apk ", "TomatoAnalytics track eventName:" + eventName);
                        Log.i("Analytics apk ", "TomatoAnalytics track srcJson:" + attrs);
                        // attrs must be JSON object text; invalid JSON is caught and the event is
                        // dropped without notice.
                        JSONObject properties = new JSONObject(attrs);
                        TomatoAnalytics.getInstance().track(eventName, properties);
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }

    /**
     * These analytics entry points do nothing and always report "1".
     */
    public static String analyticsCreateRole(String roleInfo){
        return "1";
    }

    public static String analyticsSetSuperProperties(String properties){
        return "1";
    }

    public static String getAnalyticsSuperProperties(){
        return "1";
    }

    public static String getAnalyticsDistinctId(){
        // Returns the id cached at init or by the last analyticsLogin.
        return mDistinctId;
    }

    public static String analyticsUserSet(String key, String value){
        return "1";
    }

    public static String analyticsUserSetOnce(String key, String value){
        return "1";
    }

    public static String analyticsUserAdd(String key, String value){
        return "1";
    }

    public static String analyticsUserUnset(String key, String value){
        return "1";
    }

    public static String analyticsUserDelete(String key, String value){
        return "1";
    }

    /**
     * Runs on the calling thread and sends the user id and token as "xyid" and "token" under the
     * "AccountMessage" key; failures are only printed.
     */
    public static void analyticsAccountInfo( final String gameuid,  final String token){
        try{
            Log.i(TAG, "analyticsAccountInfo xyid:" + gameuid);
            JSONObject properties = new JSONObject();
            properties.put("xyid", gameuid);//玩家id
            properties.put("token", token);// 玩家token

            // 账号信息事件
            TomatoAnalytics.getInstance().user_set("AccountMessage", properties);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String buglyLog(final String log){
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The log text becomes the message of a new Throwable, reported to the SDK
                    // from the UI thread.
                    Log.i(TAG, "postCatchedException() " + log);
                    TomatoGame.getInstance().postCatchedException(new Throwable(log));
                }
            });
        }
        return "1";
    }

    /**
     * Fixed value returned to the script side.
     */
    public static String getSDKVersion(){
        return "4";
    }
    public static String getAiHelpMessage(){
        return "3";
    }
    /**
     * Each of these SDK entry points follows one pattern: post the call to the UI thread, swallow
     * any exception, and return "1" at once, which says nothing about whether the call succeeded.
     */
    public static String onCancelAuthorization(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().onCancelAuthorization();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    public static String onCancellationAccount(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().onCancellationAccount();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    /**
     * Same posted pattern; "1" is returned before the group-chat call runs.
     */
    public static String joinGroupChat(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().joinGroupChat();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    /**
     * The three agreement and policy pages below open through the same posted pattern.
     */
    public static String openUserAgreement(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().openUserAgreement();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    public static String openExternalPersonal(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().openExternalPersonal();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    public static String openPrivacyAgreement(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().openPrivacyAgreement();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    public static String showCustomerService(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().showCustomerService();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    /**
     * Passes the stored activity to the SDK, so init must have run.
     */
    public static String gameStartGameCore(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().startGameCore(myAppActivity);
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    /**
     * Also passes the stored activity, from the UI thread.
     */
    public static String gameLaunchAppDetilPage(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().launchAppDetilPage(myAppActivity);
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    public static String showCustomerCenter(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().showCustomerCenter();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    /**
     * Same posted pattern for the account-management page.
     */
    public static String showAccountManage(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().showAccountManage();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }
    public static String openPersonalInformat(){

        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        TomatoGame.getInstance().openPersonalInformat();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "1";
    }

    public static String getPreferredLanguage() {
        // Returns the locale as language and country joined by an underscore, e.g. "en_US".
        return Locale.getDefault().toString();
    }

    /**
     * Runs on the calling thread. Arguments are mapped by position to fields with different names:
     * platform goes to comment, titleUrl to content, text to sourceName, site to sourceUrl and
     * videoUrl to titleUrl, so the script must pass them in this order.
     */
    public static String shareWechat(String iconURL, String title, String siteUrl, String platform, String titleUrl, String text, String site, String videoUrl) {
        ShareParams shareParams = new ShareParams();
        shareParams.setImgUrl(iconURL);
        shareParams.setTitle(title);
        shareParams.setUrl(siteUrl);
        shareParams.setComment(platform);
        shareParams.setContent(titleUrl);
        shareParams.setSourceName(text);
        shareParams.setSourceUrl(site);
        shareParams.setTitleUrl(videoUrl);

        XShare.getInstance().share(shareParams);
        return "";
    }

    public static String shareImage(String titleUrl) {

        // The titleUrl argument is not used; only a short toast is shown on the UI thread, and ""
        // is returned.
        if (myAppActivity instanceof AppActivity) {
            myAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                    Toast.makeText(myAppActivity, "功能待补充", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                    }
                }
            });
        }
        return "";
    }
}
