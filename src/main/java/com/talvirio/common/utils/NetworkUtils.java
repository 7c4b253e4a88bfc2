package com.talvirio.common.utils;

import android.content.Context;

import com.talvirio.common.utils.net.NetUtil;

/**
 * The common UI's name for NetUtil's network check.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }
}
