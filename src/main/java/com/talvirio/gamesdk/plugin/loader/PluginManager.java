/*
 * Copies a plugin APK bundled in the app's assets into the cache directory, then builds a class
 * loader and a Resources object over that copy so the host can run code and read resources from
 * it. A single lazily created instance keeps the loader, the resources and a success flag for all
 * callers. loadPlugin must run first. onAppCreate then creates the PluginSdk and, only if loading
 * succeeded, lets it instantiate the plugin entry class through getClassLoader, and initPluginSdk
 * hands the stored resources and loader to it. Each remaining public method forwards to the
 * PluginSdk only when it exists and the plugin loaded.
 */
package com.talvirio.gamesdk.plugin.loader;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.talvirio.common.utils.FileUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

@Deprecated
public class PluginManager {

    /**
     * Asset name, also used as the file name of the copy written under the cache directory.
     */
    private final String apkNmae = "xo_lemon.apk";

    private Application application;
    private ApkClassLoader loader;
    private Resources resources;
    private PackageInfo packageInfo;

    private PluginSdk pluginSdk;

    private String apkPath;
    /**
     * Becomes true only after the copied file exists and the loader and resources were built;
     * every forwarding method below checks it.
     */
    private boolean isInitPlugin = false;

    /**
     * Holder class: the JVM initializes it on the first getInstance call, so the instance is
     * created lazily and exactly once without explicit locking.
     */
    private static class PluginManagerInstance{
        private static final PluginManager INSTANCE = new PluginManager();
    }

    private PluginManager(){}

    public static PluginManager getInstance(){
        return PluginManagerInstance.INSTANCE;
    }

    /** 加载插件apk **/
    public void loadPlugin(Application application){

        // Stored first because createDexClassLoader and the resource builders read this field
        // rather than a parameter.
        this.application = application;


        //0. 先从assets中读取到data目录下
        File destApk = new File(application.getCacheDir(),apkNmae);
        FileUtil.cpAsst(application,apkNmae,destApk);

        // Success is judged by whether the copy exists afterwards, not by anything returned from
        // the copy call.
        if(destApk.exists()){
            //1.加载插件并设置
            loadPathToPlugin(destApk.getAbsolutePath());

            isInitPlugin = true;
        } else {
            isInitPlugin = false;
            XHHDLogger.getInstance().e("apk文件为空");
            // The flag is cleared and startup is aborted with an exception, so callers never
            // continue with a null loader.
            throw new IllegalStateException("请参考文档替换assert资源.");
        }
    }

    /**
     * A failure while building resources leaves resources null but does not undo the loader or
     * stop isInitPlugin from being set.
     */
    private void loadPathToPlugin(String apkPath) {
        //创建自定义ClassLoader
        loader = createDexClassLoader(apkPath);
        //创建自定义Resources
        resources = loadApkResources(apkPath);
    }

    public PackageInfo getPackageInfo(){
        return packageInfo;
    }

    private ApkClassLoader createDexClassLoader(String apkPath) {
        // getDir creates the app-private directory if needed; its path is the optimized dex output
        // location for the plugin loader.
        File dexOutputDir = application.getDir("plugin_xhhd",Context.MODE_PRIVATE);
        String dexOutDirPath = dexOutputDir.getAbsolutePath();
        XHHDLogger.getInstance().e("dexOutDirPath:"+dexOutDirPath);

        //定义白名单集合
        String[] classList = new String[]{
                "com.talvirio.plugin_framework",
                "com.talvirio.common"
        };

        // No native library path is given, and the host application's class loader is the parent.
        ApkClassLoader apkClassLoader = new ApkClassLoader(apkPath,dexOutDirPath,null,application
        .getClassLoader(),classList);

        return apkClassLoader;
    }

    /**
     * Any exception from pluginResources, including a null archive info when the APK cannot be
     * parsed, is caught here and turns into a null result.
     */
    private Resources loadApkResources(String apkPath){

        try {
            resources = pluginResources(apkPath);
            return resources;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Resources buildPluginResources(String apkPath) {
        try {
            // Starts from the host's own PackageInfo so the returned ApplicationInfo has all host
            // fields, then only the source paths are redirected.
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_ACTIVITIES |
                            PackageManager.GET_SERVICES |
                            PackageManager.GET_PROVIDERS |
                            PackageManager.GET_SIGNATURES |
                            PackageManager.GET_META_DATA);
            // Pointing both source directories at the plugin makes getResourcesForApplication
            // build a Resources backed by the plugin APK.
            packageInfo.applicationInfo.publicSourceDir = apkPath;
            packageInfo.applicationInfo.sourceDir = apkPath;

            return application.getPackageManager().getResourcesForApplication(packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Resources pluginResources(String apkPath) {
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(),
                    PackageManager.GET_ACTIVITIES |
                            PackageManager.GET_SERVICES |
                            PackageManager.GET_PROVIDERS |
                            PackageManager.GET_SIGNATURES |
                            PackageManager.GET_META_DATA);
            //保存宿主初始化时的数据
            String hostPublicSourceDir = packageInfo.applicationInfo.publicSourceDir;
            String hostSourceDir = packageInfo.applicationInfo.sourceDir;
            String pkgName = packageInfo.packageName;

            packageInfo.applicationInfo.publicSourceDir = apkPath;
            packageInfo.applicationInfo.sourceDir = apkPath;

            // If the archive cannot be parsed this returns null and the next line throws, which
            // loadApkResources catches.
            PackageInfo pluginInfo = application.getPackageManager().getPackageArchiveInfo(apkPath,
                    PackageManager.GET_ACTIVITIES);

            String packageName = pluginInfo.packageName;

            Resources pluginResources = application.getPackageManager().getResourcesForApplication(packageInfo.applicationInfo);

            //重新还原宿主相关的数据
            packageInfo.applicationInfo.publicSourceDir = hostPublicSourceDir;
            packageInfo.applicationInfo.sourceDir = hostSourceDir;
            packageInfo.packageName = pkgName;
            return pluginResources;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the APK manifest through hidden platform classes by reflection, instantiates each
     * declared receiver from the plugin loader and registers it dynamically with each of its
     * intent filters. Any reflective failure is caught and printed, leaving receivers registered
     * before the failure in place.
     */
    private void parseReceivers(String path) {

        try {
            //Receiver解析关键类
            Class<?> mPackageParseClass = Class.forName("android.content.pm.PackageParser");
            //反射获取parsePackage 方法
            Method mParsePackageMethod = mPackageParseClass.getDeclaredMethod("parsePackage", File.class, int.class);
            //创建PackageParser 对象
            Object mPackageParseObj = mPackageParseClass.newInstance();
            //解析Receiver 调用Package Parser的parsePackage方法
            Object mPackageObj = mParsePackageMethod.invoke(mPackageParseObj, new File(path), 1);
            //获取apk文件里所有 Receivers
            Field mReceiversListField = mPackageObj.getClass().getDeclaredField("receivers");
            List mReceiverList = (List) mReceiversListField.get(mPackageObj);
            //获取组件的成员变量intent-filer
            Field mIntentFields = Class.forName("android.content.pm.PackageParser$Component").getDeclaredField("intents");

            Class<?> mPackageParseActivityClass = Class.forName("android.content.pm.PackageParser$Activity");
            Class<?> mPackageUserStateClass = Class.forName("android.content.pm.PackageUserState");
            //生成默认 PackageUserState对象
            Object mPackzgeUserStateObj = mPackageUserStateClass.newInstance();
            //反射PackageParser的generateActivityInfo方法
            Method mGeneReceiverInfo = mPackageParseClass.getMethod("generateActivityInfo", mPackageParseActivityClass, int.class, mPackageUserStateClass, int.class);
            //通过UserHandle获取用户ID
            Class<?> mUserHandlerClass = Class.forName("android.os.UserHandle");
            Method getCallingUserIdMethod = mUserHandlerClass.getDeclaredMethod("getCallingUserId");
            // The calling user's id is passed to generateActivityInfo so the info is built for the
            // current user.
            int userId = (int) getCallingUserIdMethod.invoke(null);
            //循环调用generateActivityInfo 方法把ActivityInfo 生成出来
            for (Object activityObj : mReceiverList) {
                //调用generateActivityInfo 方法
                ActivityInfo info = (ActivityInfo) mGeneReceiverInfo.invoke(mPackageParseObj, activityObj, 0, mPackzgeUserStateObj, userId);
                // Needs getClassLoader to be non-null, so loadPlugin must have run; each receiver
                // class needs a public no-argument constructor.
                BroadcastReceiver broadcastReceiver = (BroadcastReceiver) getClassLoader().loadClass(info.name).newInstance();
                List<? extends IntentFilter> intents = (List<? extends IntentFilter>) mIntentFields.get(activityObj);

                //绑定到一起，然后以用户启动Action方式去启动起来
                for (IntentFilter intentFilter : intents) {
                    // One receiver instance is registered once per filter, so a receiver with
                    // three filters gets three registrations.
                    application.registerReceiver(broadcastReceiver,intentFilter);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private PackageInfo createPackageInfo() {
        PackageManager packageManager = application.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return packageInfo;
    }

    public ApkClassLoader getClassLoader(){
        return loader;
    }

    public Resources getResource(){
        return resources;
    }

    /**
     * The PluginSdk is created even when loading failed, but isInitPlugin still keeps it from
     * touching the plugin.
     */
    public void onAppCreate(Application application){
        if(pluginSdk == null){
            pluginSdk = new PluginSdk();
        }
        if(isInitPlugin){
            pluginSdk.onAppCreate(application);
        }
    }


    /**
     * Must follow onAppCreate, since the PluginSdk and its plugin object are created there.
     */
    public void initPluginSdk() {
        if(pluginSdk != null && isInitPlugin){
            pluginSdk.initPlugin(DataCenterFuse.getInstance().getCpInitDataConfig(),resources,loader);
        }
    }



    /**
     * This and the methods below are pass-throughs guarded the same way, so they silently do
     * nothing before a successful load and onAppCreate.
     */
    public void doLoginSdk() {
        if(pluginSdk != null && isInitPlugin){
            pluginSdk.doLoginSdk();
        }
    }


    public void onShowCustomerCenter() {
        if(pluginSdk != null && isInitPlugin){
            pluginSdk.onShowCustomerCenter();
        }
    }

    public void showAccountManage() {
        if(pluginSdk != null && isInitPlugin){
            pluginSdk.showAccountManage();
        }
    }

    public void doLogoutSdk() {
        if(pluginSdk != null && isInitPlugin){
            pluginSdk.doLogoutSdk();
        }
    }


    public void setSwitchAccount(boolean switchAccount) {
        if(pluginSdk != null && isInitPlugin){
            pluginSdk.setSwitchAccount(switchAccount);
        }
    }

    public void setWholeAccess(String type, int code, String message) {
        if(pluginSdk != null && isInitPlugin){
            pluginSdk.setWholeAccess(type,code,message);
        }
    }

    /**
     * Exit is routed to doExitSdk, which opens the plugin exit screen.
     */
    public void exit() {
        if(pluginSdk != null && isInitPlugin){
            pluginSdk.doExitSdk();
        }
    }
}
