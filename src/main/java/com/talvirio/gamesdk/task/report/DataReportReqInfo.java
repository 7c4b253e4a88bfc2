/*
 * Request body for an event report. It holds the user id when the current token is valid, the
 * event type, and an extension string that carries role and server details as JSON.
 */
package com.talvirio.gamesdk.task.report;

import com.talvirio.common.utils.StringUtil;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.task.BaseReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报请求的数据体
 *
 */
@Deprecated
public class DataReportReqInfo extends BaseReqInfo {

    public String xyid;
    public String dotType;//事件
    public String extension;//扩展说明

    public DataReportReqInfo(String dotType, UserExtraData extra) {
        UserToken token = ApiCenterFuse.getInstance().getToken();
        // When the token does not report success, xyid is sent as an empty string rather than
        // null.
        xyid = token.isSuc() ? token.getSuid() : "";
        this.dotType = dotType;
        this.extension = getExtension(extra);
    }

    /**
     * Returns "" when extra is null. Otherwise it returns a JSON object string with roleID,
     * roleName, serverID and serverName, each passed through StringUtil.getStringParameter.
     */
    private String getExtension(UserExtraData extra) {

        if (extra == null)
            return "";

        JSONObject jobj = new JSONObject();

        try {
            jobj.put("roleID", StringUtil.getStringParameter(extra.getRoleID()));
            jobj.put("roleName", StringUtil.getStringParameter(extra.getRoleName()));
            jobj.put("serverID", StringUtil.getStringParameter(extra.getServerID()));
            jobj.put("serverName", StringUtil.getStringParameter(extra.getServerName()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException the keys already added are kept, so a partial object can be returned.
        return jobj.toString();
    }

    @Override
    public String toString() {
        return "DataReportReqInfo{" +
                "xyid='" + xyid + '\'' +
                ", dotType='" + dotType + '\'' +
                ", extension='" + extension + '\'' +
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
