/*
 * Keeps per-event reporting records in its own preferences file, apart from the versioned store. A
 * boolean flag under the event name marks that the first report happened. The last report time is
 * kept as milliseconds text under the event name plus "_time". Writes use apply, so they take
 * effect in memory at once and reach disk in the background.
 */
package com.talvirio.common.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvirio.common.utils.XHHDLogger;

public class SharedPreferencesEventTracker {

    private static final String SHARED_PREFS_NAME = "EventTrackingPreferences";
    private Context context;

    public SharedPreferencesEventTracker(Context context) {
        // Keeping the application context lets the tracker outlive the component that created it.
        this.context = context.getApplicationContext();
    }

    /**
     * 标记事件已经首次上报过
     * @param eventName 事件名称
     */
    public void markEventFirstReported(String eventName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(eventName, true);
        editor.apply();
    }

    /**
     * 检查事件是否已经首次上报过
     * @param eventName 事件名称
     * @return 如果事件已首次上报过，则返回true；否则返回false
     */
    public boolean isEventFirstReported(String eventName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // An event that was never marked reads false.
        return sharedPreferences.getBoolean(eventName, false);
    }


    /**
     * 设置事件的最后一次上报时间
     * @param eventName 事件名称
     */
    public void setEventLastReportTime(String eventName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String time=String.valueOf(System.currentTimeMillis());
        XHHDLogger.getInstance().d("上报时间为:"+time);
        editor.putString(eventName+"_time",time);
        editor.apply();
    }

    /**
     * 获取事件的最后一次上报时间
     * @param eventName 事件名称
     * @return 事件的最后一次上报时间，如果事件从未上报过则返回0
     */
    public long getEventLastReportTime(String eventName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // 上报时间以字符串形式保存
        String time = sharedPreferences.getString(eventName+"_time", null);
        // A time that was never set and a value that is not a number both give 0; a stored "12345"
        // parses back to 12345 milliseconds.
        if (time == null) {
            return 0;
        }
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
