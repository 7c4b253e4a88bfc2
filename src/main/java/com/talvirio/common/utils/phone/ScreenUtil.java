/*
 * Reads screen facts: the display size in pixels from the window manager's default display, and
 * the landscape state through the shared ScreenOrientationUtil.
 */
package com.talvirio.common.utils.phone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talvirio.common.utils.ScreenOrientationUtil;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

    /**
     * 获取屏幕的宽高 (px)
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Width and height follow the current rotation, so the two values swap between portrait
        // and landscape.
        wm.getDefaultDisplay().getMetrics(dm);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 当前是否横屏
     */
    public static boolean isScreenLandscape(Activity activity) {
        return ScreenOrientationUtil.isLandscape(activity);
    }
}
