/*
 * Forwards each application lifecycle callback to the TomatoGame singleton. onCreate fills an
 * InitDataConfig with the static app id, key, channel id and cid plus further service ids and
 * keys, then hands it to TomatoGame. attachBaseContext calls super first, so the base context is
 * attached before TomatoGame receives it.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.plugin_framework.InitDataConfig;

public class XhhdApplication extends Application {

    private final String TAG = "XhhdApplication";

    /**
     * These static values are read only in onCreate when the init config is built.
     */
    private static String mAppId = "YOUR_APP_ID";

    private static String mAppkey = "YOUR_APP_KEY";

    private static String mChannelSYID = "wbqj_and_xytf_01";

    /**
     * Stored as an int and passed on as its decimal string, so 2200025 becomes "2200025".
     */
    private static int mCid = 2200025;

    public void updateChannelInfo() {

        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e(TAG, "---attachBaseContext--");
        TomatoGame.getInstance().onApplicationAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "---onConfigurationChanged--");
        TomatoGame.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "---onCreate--");

        InitDataConfig initDataConfig = new InitDataConfig();
        initDataConfig.setAppid(mAppId);
        initDataConfig.setAppkey(mAppkey);
        initDataConfig.setCid(Integer.toString(mCid));
        initDataConfig.setChannelSYID(mChannelSYID);
        initDataConfig.setShanyanAppId("YOUR_SHANYAN_APP_ID");
        initDataConfig.setBuglyId("YOUR_BUGLY_APP_ID");
        initDataConfig.setThinkingAppid("YOUR_THINKING_APP_ID");
        initDataConfig.setThinkingAppKey("YOUR_THINKING_APP_KEY");
        initDataConfig.setThinkingAppSercet("YOUR_THINKING_APP_SECRET");
        // Passes false to the config's log-event setting before the config is handed to
        // TomatoGame.
        initDataConfig.setLogEvent(false);

        TomatoGame.getInstance().onApplicationCreate(this, initDataConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        TomatoGame.getInstance().onApplicationLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e(TAG, "---onTerminate--");
        TomatoGame.getInstance().onApplicationTerminate();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed through unchanged after the framework's own handling.
        TomatoGame.getInstance().onApplicationTrimMemory(level);
    }
}
