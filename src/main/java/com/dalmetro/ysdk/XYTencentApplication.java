/*
 * Hooks the helper returned by getGdtActionHelper() into the app lifecycle. On base-context attach
 * it reads the channel and stores it in DataCenterFuse. On create it initialises the platform only
 * after user agreement.
 */
package com.dalmetro.ysdk;

import android.content.Context;

import com.talvirio.common.logic.LogCore;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.application.XhhdAppAdapter;

public class XYTencentApplication extends XhhdAppAdapter {

    @Override
    public void onAppAttachBaseContext(Context base) {
        super.onAppAttachBaseContext(base);
        //广点通 前置获取channel
        LogCore dgtActionHelper = XYTencentSDK.getInstance().getGdtActionHelper();
        // Without a helper, the channel id is left unset.
        if (dgtActionHelper != null) {
            String channel = dgtActionHelper
                    .getChannel(ApiCenterFuse.getInstance().getApplication());
            XHHDLogger.getInstance().e("--广点通 返回的channel:" + channel);
            DataCenterFuse.getInstance().setChannelSyId(channel);
        }
    }

    @Override
    public void onAppCreate() {
        super.onAppCreate();
        if (ApiCenterFuse.getInstance().isAgree) {
            //广点通 平台初始化
            XYTencentSDK.getInstance().initDGT();
        }
    }
}
