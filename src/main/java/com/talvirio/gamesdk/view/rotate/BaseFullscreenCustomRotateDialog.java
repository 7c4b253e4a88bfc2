package com.talvirio.gamesdk.view.rotate;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.common.utils.XHHDLogger;

/**
 * A full-screen dialog fragment whose content can be shown turned. show(activity, rotation) takes
 * a Surface rotation (0 portrait, 1 or 3 landscape); when that orientation differs from the
 * screen's, the content is laid out in the wanted orientation and turned by 90 degree steps to fit.
 * It is a framework fragment, so any Activity (the game's included) can host it.
 */
@SuppressWarnings("deprecation")
public class BaseFullscreenCustomRotateDialog extends DialogFragment {

    private int rotation = 0;

    public void show(Activity activity, int rotation) {
        this.rotation = rotation;
        try {
            show(activity.getFragmentManager(), getClass().getSimpleName());
        } catch (Exception e) {
            XHHDLogger.getInstance().e("BaseFullscreenCustomRotateDialog show : " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        applyRotation();
    }

    private void applyRotation() {
        View content = getView();
        if (content == null || getActivity() == null) {
            return;
        }
        boolean wantLandscape = rotation % 2 == 1;
        boolean isLandscape = getActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        if (wantLandscape == isLandscape) {
            return;
        }
        int degrees = (rotation % 4) * 90;
        // Portrait wanted on a landscape screen: a quarter turn.
        if (degrees % 180 == 0) {
            degrees += 90;
        }
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        // Laid out with the screen's sides swapped, then turned about its centre onto the screen.
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(screenH, screenW);
        } else {
            lp.width = screenH;
            lp.height = screenW;
        }
        content.setLayoutParams(lp);
        content.setPivotX(screenH / 2f);
        content.setPivotY(screenW / 2f);
        content.setTranslationX((screenW - screenH) / 2f);
        content.setTranslationY((screenH - screenW) / 2f);
        content.setRotation(degrees);
    }

    protected int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
