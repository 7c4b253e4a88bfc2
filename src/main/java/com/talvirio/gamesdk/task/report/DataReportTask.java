/*
 * Forwards a named tracking event and its UserExtraData to UploadTrackFuse.doSubmitExtraData, and
 * keeps the last event name in dotType.
 */
package com.talvirio.gamesdk.task.report;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.task.UploadTrackFuse;

/**
 * 埋点一些基础数据上报
 */
public class DataReportTask {

    private String dotType;

    public void logEvent(String event, UserExtraData userExtraData) {
        this.dotType = event;
        UploadTrackFuse.doSubmitExtraData(event, userExtraData);
    }

}
