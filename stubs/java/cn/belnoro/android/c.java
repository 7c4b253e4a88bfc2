/*
 * Stand-in for the attribution SDK's config builder (cn.belnoro.android.c) as XhhdDalmetroSdk calls
 * it: d(context, accessKey) gives the config that m.O starts the SDK with. It is the SDK's config,
 * so it is a GravityConfig.
 */
package cn.belnoro.android;

import android.content.Context;

public class c extends GravityConfig {
    final Context context;
    final String accessKey;

    private c(Context context, String accessKey) {
        this.context = context;
        this.accessKey = accessKey;
    }

    public static c d(Context context, String accessKey) {
        return new c(context, accessKey);
    }
}
