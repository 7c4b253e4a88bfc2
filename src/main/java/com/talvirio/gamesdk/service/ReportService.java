/*
 * Bound service that repeats a timed report. onBind reads the interval in minutes, and onStartTime
 * posts a delayed TIME_REPORT message. The handler counts that message, creates a TimeReportTask
 * and posts the next one. The cycle continues until onCancel or onDestroy removes the pending
 * message. Clients reach the instance through ReportServiceBinder, as TimeReportServiceConnection
 * does.
 */
package com.talvirio.gamesdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.task.report.TimeReportTask;

@Deprecated
public class ReportService extends Service {

    private static final int DEFAULT_MINUTE = 5;

    public static final String REPORT_TIME = "report_time";

    /** 定时上报消息 */
    public static final int TIME_REPORT = 11;

    /**
     * Set only in onBind; before that it is 0, so onStartTime would fire at once.
     */
    private int minute;

    private int frequency = 0;

    // 定时上报处理
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_REPORT) {
                // 执行操作
                frequency++;
                XHHDLogger.getInstance().d("第" + frequency + "次上报");
                // Clears any other pending report before onStartTime queues the next one.
                handler.removeMessages(TIME_REPORT);

                new TimeReportTask();

                // 重新获得计时
                onStartTime();
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        XHHDLogger.getInstance().d("-ReportService- : onBind");
        minute = intent.getIntExtra(REPORT_TIME, DEFAULT_MINUTE);
        XHHDLogger.getInstance().d("-ReportService- : minute : " + minute);
        return new ReportServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XHHDLogger.getInstance().d("-ReportService- : onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XHHDLogger.getInstance().d("-ReportService- : onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XHHDLogger.getInstance().d("-ReportService- : onDestroy");
        handler.removeMessages(TIME_REPORT);
        handler.removeCallbacksAndMessages(null);
    }

    public void onStartTime() {
        // 计算延迟时间
        int delayMillis = minute * 60 * 1000;
        // With the default 5 minutes the delay is 5 × 60 × 1000 = 300000 ms. This call does not
        // clear pending messages, so TimeReportServiceConnection calls onCancel before it.
        handler.sendEmptyMessageDelayed(TIME_REPORT, delayMillis);
    }

    /**
     * Also resets frequency, so the logged count restarts at 1.
     */
    public void onCancel() {
        // 重置上报次数与计时
        frequency = 0;
        handler.removeMessages(TIME_REPORT);
    }

    public class ReportServiceBinder extends Binder {

        public ReportService getService() {
            XHHDLogger.getInstance().d("-ReportService- : getService");
            return ReportService.this;
        }

    }


}
