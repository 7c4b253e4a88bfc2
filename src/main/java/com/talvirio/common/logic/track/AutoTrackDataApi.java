/*
 * Process-wide entry point for code-free tracking: init builds a single instance that captures the
 * Android ID and static device info, and track packs an event name, that device data, optional
 * properties and a millisecond timestamp into a JSON string handed to the listener. init must be
 * called before getInstance, which otherwise returns null.
 */
package com.talvirio.common.logic.track;

import android.app.Application;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 无埋点SDK数据上报对外类
 **/
@Keep
public class AutoTrackDataApi {
    /**
     * 版本号
     */
    public static final String SDK_VERSION = "1.0.0";
    // 唯一的实例对象
    private static AutoTrackDataApi INSTANCE;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Static and replaced on every init call, so the last listener passed wins even when the
     * instance already exists.
     */
    private static IAutoTrackDataListener trackDataListener;
    private static final Object mLock = new Object();
    // 获取当前设备唯一id
    private String mDeviceId;
    // 保存设备静态数据信息
    private static Map<String, Object> mDeviceInfo;

    /**
     * Device info is stored in a static field, read by every later track call to seed the
     * properties object.
     */
    private AutoTrackDataApi(Application application) {
        this.mDeviceId = AutoTrackDataPrivate.getAndroidId(application.getApplicationContext());
        mDeviceInfo = AutoTrackDataPrivate.getDeviceInfo(application.getApplicationContext());

    }

    /**
     * 初始化方法
     *
     * @param application
     */
    @Keep
    public static AutoTrackDataApi init(Application application, IAutoTrackDataListener dataListener) {
        trackDataListener = dataListener;
        synchronized (mLock) {
            // Only the first call builds the instance; later calls ignore their application
            // argument and return the existing one.
            if (INSTANCE == null) {
                INSTANCE = new AutoTrackDataApi(application);
            }
            return INSTANCE;
        }
    }

    /**
     * 获取实例对象
     *
     * @return
     */
    @Keep
    public static AutoTrackDataApi getInstance() {
        return INSTANCE;
    }

    /**
     * 数据上报方法入口，在需要上报数据的地方调用即可。
     * 此方法不会做线程切换，需要开发者在 IAutoTrackDataListener 中处理。
     *
     * @param eventName
     * @param properties
     */
    @Keep
    public void track(@NonNull String eventName, @Nullable JSONObject properties) {
        // Any exception while building or delivering the event is printed and the event is
        // dropped; nothing is rethrown.
        try {
            JSONObject sendData = new JSONObject();
            // 添加事件参数
            sendData.put(CommonConst.EVENT, eventName);
            // 追加设备id信息
            sendData.put(CommonConst.DEVICE_ID, this.mDeviceId);
            // 追加设备静态信息
            JSONObject sendProperties = new JSONObject(mDeviceInfo);
            // Caller properties are combined with the copy of device info through
            // AutoTrackDataPrivate; with null properties only device info is sent.
            if (properties != null) {
                AutoTrackDataPrivate.mergeJSONObject(properties, sendProperties);
            }
            sendData.put("properties", sendProperties);
            sendData.put(CommonConst.TIME, System.currentTimeMillis());
            Log.i(TAG, AutoTrackDataPrivate.formatJson(sendData.toString()));
            // Delivery happens on the calling thread; the listener gets the same string that was
            // logged above.
            trackDataListener.onCallBack(sendData.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
