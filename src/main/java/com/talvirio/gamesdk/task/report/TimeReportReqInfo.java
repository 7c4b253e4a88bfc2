/*
 * Request body for the online-time report. It adds the current uid as xyid to the BaseReqInfo
 * fields and signs itself in the constructor, and toString lists the fields for logging.
 */
package com.talvirio.gamesdk.task.report;

import android.text.TextUtils;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;

public class TimeReportReqInfo extends BaseReqInfo {

    public String xyid;

    public TimeReportReqInfo() {
        super();
        String uid = DataCenterFuse.getInstance().getUid();
        // xyid stays null when no uid is stored, so the uid must be set before construction for it
        // to be included.
        if (!TextUtils.isEmpty(uid)) {
            this.xyid = uid;
        }
        // sign() is called after xyid is assigned, so any field it reads already holds its final
        // value.
        sign();
    }

    @Override
    public String toString() {
        return "TimeReportReqInfo{" +
                "xyid='" + xyid + '\'' +
                ", gameId='" + gameId + '\'' +
                ", imei='" + imei + '\'' +
                ", version='" + version + '\'' +
                ", mac='" + mac + '\'' +
                ", cid='" + cid + '\'' +
                ", udid='" + udid + '\'' +
                ", type='" + type + '\'' +
                ", channel='" + channel + '\'' +
                ", model='" + model + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
