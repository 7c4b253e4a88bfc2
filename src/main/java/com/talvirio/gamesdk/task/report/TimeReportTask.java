/*
 * Reports online time on a repeating timer. onStartTime builds and signs a TimeReportReqInfo once
 * and keeps its JSON, then schedules a runnable on a dedicated HandlerThread. Each run
 * RSA-encrypts that same JSON, posts it through XyHttpSnc, logs the returned string and schedules
 * itself again after the same interval. mRunning, frequency and the runnable are shared between
 * the caller and the timer thread, and onStop clears the flag and removes pending posts to end the
 * loop.
 */
package com.talvirio.gamesdk.task.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.gamesdk.DataCenterFuse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 时长上报
 */
public class TimeReportTask {

    private String url;
    private String params;

    //轮询次数
    private int frequency = 0;
    //分钟数
    private int minute;
    //是否在运行
    private boolean mRunning;

    private XyHttpSnc mXyHttpSnc;
    private Map<String, String> headerMap;

    public TimeReportTask() {
        headerMap = new HashMap<>();
        headerMap.put("encryptType", "RSA");
        headerMap.put("contextType", "application/json");
    }

    /**
     * Each TimeReportTask instance creates and starts its own thread at maximum priority.
     */
    private final HandlerThreadManager timerThread = new HandlerThreadManager("time_report");
    /*
     * 定时的消息发送
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The flag is checked on each run; once onStop has cleared it, the runnable does not
            // schedule itself again.
            if (mRunning) { // 执行具体的命令
                frequency++;
                XHHDLogger.getInstance().d("第" + frequency + "次上报");


                //使用 RSA方式加密
                String paramsEncrypt = new RSAUtils().encrypt(XyHttpSnc.ORDER_PRIKEY, params);
                // The same encrypted body is sent on every run, so frequency is used only for
                // logging.
                String result = mXyHttpSnc.onPostJson(url, paramsEncrypt, headerMap);
                analysisJson(result);

                // Scheduling after the post means the interval is counted from the end of each
                // request. For example, minute 5 gives a wait of 300000 ms.
                timerThread.mHandler.postDelayed(runnable, minute * 60 * 1000);
            }
        }

    };


    /*
     * 运行的入口
     */
    public void onStartTime(int min) {
        // Zero or negative values fall back to 5, so onStartTime(0) reports every 300000 ms.
        if (min <= 0) {
            min = 5;
        }
        // Cancels the earlier schedule and resets the counter before the new settings are applied.
        onStop();

        minute = min;
        url = DataCenterFuse.getInstance().getOnlineTimeReport();
        if (TextUtils.isEmpty(url)) {
            // Without a report URL the task stays stopped, because onStop has already cleared
            // mRunning and nothing is scheduled.
            return;
        }

        mRunning = true;
        TimeReportReqInfo reqInfo = new TimeReportReqInfo();
        JSONObject jsonObject = reqInfo.toJson();

        // If toJson returns null, nothing is scheduled, so no report is sent until the next start.
        if (jsonObject != null) {
            params = jsonObject.toString();
            mXyHttpSnc = new XyHttpSnc();
            // The first report goes out only after one full interval, not at once.
            timerThread.mHandler.postDelayed(runnable, minute * 60 * 1000);
            XHHDLogger.getInstance().d("时长上报 params : " + params);
        }
    }

    /*
     * 停止
     */
    public void onStop() {
        mRunning = false;
        timerThread.mHandler.removeCallbacks(runnable);
        frequency = 0;
    }


    /**
     * Only logs the result; an empty result is logged as a failure but does not stop or change the
     * loop.
     */
    private void analysisJson(String jsonStr) {

        XHHDLogger.getInstance().i("时长上报 result : " + jsonStr);
        if (StringUtil.isStringEmpty(jsonStr)) {
            XHHDLogger.getInstance().i("时长上报失败");
        }
    }

    //容器类
    private static class HandlerThreadManager {
        private Handler mHandler;

        public HandlerThreadManager(String name) {
            this(name, null);
        }

        public HandlerThreadManager(String name, Handler.Callback callback) {
            HandlerThread ht = new HandlerThread(name);
            ht.setPriority(Thread.MAX_PRIORITY);
            // The thread must be started before getLooper is called, which waits until the
            // thread's Looper exists. The Handler then runs every posted runnable on that thread.
            ht.start();
            mHandler = new Handler(ht.getLooper(), callback);
        }
    }


}
