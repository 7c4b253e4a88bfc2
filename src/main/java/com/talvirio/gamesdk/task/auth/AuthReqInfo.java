/*
 * Builds the signed fields for the auth request: fixed checkUpdate and code values, an extension
 * string that can get the current loginMode merged in, and an optional extSdkData JSON that
 * carries the device id from DataCenterFuse. The constructor fills every field and then signs, so
 * the object is complete once built.
 */
package com.talvirio.gamesdk.task.auth;

import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthReqInfo extends BaseReqInfo {
    public String checkUpdate;
    public String extension;
    public String code;
    /**
     * Stays null when DataCenterFuse has no smDeviceId or when building the JSON fails; otherwise
     * it holds a JSON object whose only key is smDeviceId.
     */
    public String extSdkData;

    AuthReqInfo(String extension, boolean isConvert) {
        checkUpdate = "0";
        code = "xianyugameactivation";

        // The parameter hides the field, so the merged JSON goes into the local and reaches the
        // field only at the assignment below. If extension is not valid JSON, the exception is
        // printed and the text is kept as passed.
        if (isConvert) {
            try {
                String loginMode = DataCenterFuse.getInstance().getLoginMode();
                if (StringUtil.isStringEmpty(loginMode)) {
                    loginMode = "99";
                }
                JSONObject object = new JSONObject(extension);
                object.put("loginMode", loginMode);
                extension = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String smDeviceId = DataCenterFuse.getInstance().getSmDeviceId();
        if (!StringUtil.isStringEmpty(smDeviceId)) {
            try {
                JSONObject extJson = new JSONObject();
                extJson.put("smDeviceId", smDeviceId);
                extSdkData = extJson.toString();
            } catch (Exception e) {
                XHHDLogger.getInstance().d("sm ", e);
            }
        }

        this.extension = StringUtil.getStringParameter(extension);
        // Runs last, after every field above has been assigned.
        sign();
    }

    @Override
    public String toString() {
        return "AuthTaskReqInfo{" +
                "extension='" + extension + '\'' +
                ", checkUpdate='" + checkUpdate + '\'' +
                ", code='" + code + '\'' +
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
