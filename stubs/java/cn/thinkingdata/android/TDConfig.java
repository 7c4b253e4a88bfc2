/*
 * Stand-in for the ThinkingData Android SDK's config (cn.thinkingdata.android.TDConfig); the SDK is
 * not served by any registry here. Only the members ThinkingManager calls.
 */
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {

    public enum ModeEnum {
        NORMAL, DEBUG
    }

    final Context context;
    final String appId;
    final String serverUrl;
    ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
