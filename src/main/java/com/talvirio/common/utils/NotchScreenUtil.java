package com.talvirio.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏适配 (API 28 DisplayCutout).
 */
public class NotchScreenUtil {

    /**
     * The last answer of hasNotchInScreen.
     */
    private static boolean sHasNotch = false;

    /**
     * Whether the activity's window has a display cutout; the answer is kept for later calls.
     * Needs the window attached (callers run it after onResume); false below API 28.
     */
    public static boolean hasNotchInScreen(Activity activity) {
        boolean notch = false;
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            notch = insets != null && insets.getDisplayCutout() != null;
        }
        sHasNotch = notch;
        XHHDLogger.getInstance().d("hasNotchInScreen: " + notch);
        return notch;
    }

    /**
     * Lets the window lay out into the cutout on the short edges, and pads the root view by the
     * cutout's safe insets so no content sits under it.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static void setDisplayInNotch(Activity activity, View root) {
        if (activity == null || root == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
        root.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    sHasNotch = true;
                    v.setPadding(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                            cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
                }
                return insets;
            }
        });
        root.requestApplyInsets();
    }
}
