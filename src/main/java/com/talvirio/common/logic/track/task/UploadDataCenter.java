/*
 * Process-wide lazy singleton that answers whether an event is being reported for the first time.
 * Seen events are kept both in an in-memory map and in Ut's stored string parameters.
 */
package com.talvirio.common.logic.track.task;

import android.content.Context;

import com.talvirio.common.Ut;

import java.util.HashMap;

public class UploadDataCenter {
    private static UploadDataCenter mDataCenter;
    private HashMap<String, String> firstMap = new HashMap<>();

    private UploadDataCenter() {

    }

    public static UploadDataCenter getInstance() {
        if (mDataCenter == null) {
            synchronized (UploadDataCenter.class) {
                if (mDataCenter == null) {
                    mDataCenter = new UploadDataCenter();
                }
            }
        }
        return mDataCenter;
    }

    /**
     * Uses event plus _FISRT as the key. Example: for event x the first call stores x_FISRT and
     * returns true, and later calls return false. The map is filled before the stored value is
     * checked, so repeat calls in one process skip the storage read.
     */
    public boolean isFirstUpload(Context context, String event) {
        // 去缓存查 是否是第一次上报
        String saveKey = event + "_FISRT";
        if (firstMap.containsKey(saveKey)) { // 缓存中存在就不是第一次上报
            return false;
        }

        String value = Ut.getStringParam(context, saveKey, null);

        // 缓存中不存在 存一下
        firstMap.put(saveKey, saveKey);

        if (value == null) {
            Ut.setStringParam(context, saveKey, saveKey);
            return true;
        } else {
            return false;
        }
    }
}
