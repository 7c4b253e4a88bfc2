package com.talvirio.center.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Checks the screen's current orientation, not the xt_love_orientation resource that
 * DataCenter.isLandscape reads.
 */
public class ScreenOrientationUtil {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
