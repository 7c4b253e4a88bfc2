/*
 * Shared string constants for launching and addressing plugin screens. They include KEY_ and
 * PLUGIN_ names for launch data, fully qualified activity class names, and the package and class
 * of a stub activity. Class names held as strings are not checked by the compiler against real
 * classes.
 */
package com.talvirio.plugin_framework;

public class PluginConstants {
    public static final String KEY_PACKAGE = "key_package";
    public static final String KEY_ACTIVITY = "key_activity";
    public static final String KEY_IS_PLUGIN = "key_is_plugin";

    public static final String PACKAGE_NAME = "package_name";
    public static final String PLUGIN_CLASS_NAME = "plugin_class_name";
    public static final String PLUGIN_ACTIIVTY_CLASS_NAME = "xhhdClassName"; //插件入口类
    /**
     * Must match the target activity's real package and class exactly; renaming that class
     * elsewhere leaves this string stale.
     */
    public static final String PLUGIN_CUSTOMER_CENTER = "com.talvirio.center.sdk.mvp.ui.activity.center.UserCenterActivity"; //用户中心
    public static final String PLUGIN_MOBILE_LOGIN ="com.talvirio.center.sdk.mvp.ui.activity.login.MobileLoginActivity";//切换账号

    public static final String PLUGIN_H5WEB ="com.talvirio.center.sdk.widget.H5WebViewActivity"; //自定义webView弹窗

    public static final String PLUGIN_APK_PATH = "xhhdApkPath";
    //1 分享入口  2 支付入口   3 登录入口
    public static final String PLUGIN_START_TYPE = "startType";
    //扩展  开启其中的某一个界面！！
    public static final String PLUGIN_LOGIN ="plugin_login";
    /**
     * All eight PLUGIN_ values in this group are distinct, so comparing against one can never
     * match another.
     */
    public static final String PLUGIN_VERIFY ="plugin_verify";

    public static final String PLUGIN_CUSTOMER = "plugin_customer";
    public static final String PLUGIN_MOBILE_CODE = "plugin_mobile_code";

    public static final String PLUGIN_WELCOME = "plugin_welcome";
    public static final String PLUGIN_EXIT = "plugin_exit";
    public static final String PLUGIN_OPEN_UP = "plugin_open_up";//防沉迷上传数据
    public static final String PLUGIN_ACCOUNT_LOGIN = "plugin_account_login";

    public static final String PLUGIN_MAIN_NAME="com.talvirio.plugin.share.MainActivity";

    public static final String STUB_PACKAGE = "com.talvirio.plugin_framework.hookplugin";//占位activity的包名
    /**
     * The class name begins with STUB_PACKAGE, so both constants must change together if the stub
     * moves.
     */
    public static final String STUB_ACTIVITY = "com.talvirio.plugin_framework.hookplugin.StubActivity";//目的绕过Manifest检测

    /**
     * Held as a plain string naming a field, so nothing ties it to a real field at compile time.
     */
    public static final String FIELD_RESOURCES="mResources";
}
