/*
 * Sets up channel SDK logging from the shared SDK parameters at two lifecycle points: log settings
 * when the base context is attached, then the log core when the app is created.
 */
package com.dalmetro.sdk;

import android.content.Context;

import com.base.sdk.BaseLogicApplication;
import com.talvirio.gamesdk.ApiCenterFuse;

/**
 * @Describe: application 继承自BaseLogicApplication
 */
public class DalmetroGameApplication extends BaseLogicApplication {

    @Override
    public void onAppCreate() {
        super.onAppCreate();
        // The log core starts only after the user has agreed; otherwise onAppCreate ends after the
        // base setup.
        if (ApiCenterFuse.getInstance().isAgree) {
            XhhdDalmetroSdk.getInstance().initLogCore(ApiCenterFuse.getInstance().getSdkParams());
        }
    }

    @Override
    public void onAppAttachBaseContext(Context base) {
        super.onAppAttachBaseContext(base);
        // 设置日志相关参数
        XhhdDalmetroSdk.getInstance().initLog(ApiCenterFuse.getInstance().getSdkParams());
    }
}
