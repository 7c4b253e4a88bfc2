/*
 * Builds the device-upload request body: reads the stored channelType (default "1"), leaves
 * afContent empty, takes the distinct id as gid, then calls sign() once all three are set.
 */
package com.talvirio.gamesdk.task.devices;

import com.talvirio.common.Ut;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;

public class DevicesReqInfo extends BaseReqInfo {
    private String channelType;
    private String afContent;
    private String gid;

    public DevicesReqInfo() {
        this.channelType = Ut.getStringParam(ApiCenterFuse.getInstance().getApplication(), "channelType", "1");
        this.afContent = "";
        this.gid = DataCenterFuse.getInstance().getDistinctId();
        sign();
    }
}
