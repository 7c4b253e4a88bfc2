/*
 * Static entry points that each use ReflectUtils to create a fresh instance of a class named by
 * string and call one method on it by name. No state is kept between calls. Every exception is
 * caught and printed, so callers never learn that a call failed.
 */
package com.talvirio.common.logic.bugly;

import android.app.Application;

import com.talvirio.common.utils.ReflectUtils;

public class BuglyHelper {

    public static void init(Application application, String appId, String versionName,String channelid){
        // The debug flag is fixed to false for every init call.
        boolean isDebug =false;
        try {
            ReflectUtils tuia = ReflectUtils.reflect("com.talvirio.bugly.CrashManager").newInstance();
            // The arguments must match the order and types of the target method, because the
            // method is looked up by name at runtime.
            tuia.method("initBugly", application , appId , versionName ,channelid,isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static void  setUserId(String userid){
        try {
            ReflectUtils tuia = ReflectUtils.reflect("com.talvirio.bugly.CrashManager").newInstance();
            tuia.method("setUserId",userid);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void postCatchedException( Throwable e ){
        try {
            ReflectUtils tuia = ReflectUtils.reflect("com.talvirio.bugly.CrashManager").newInstance();
            // The catch uses ex so it does not shadow the reported throwable e.
            tuia.method("postCatchedException",e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
