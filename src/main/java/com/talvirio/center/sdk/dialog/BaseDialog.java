/*
 * Base for the SDK's dialogs: each constructor first applies the window setup in init, then
 * inflates a layout that ResourcePluginUtils finds by its resource name. Subclasses look up their
 * views by id name with getView, and can size the window with onLayoutCallBack. The class also
 * holds at most one companion progress dialog in mProgressDialog; buildProgressDialog replaces it
 * and dismissProgressDialog closes it.
 */
package com.talvirio.center.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.phone.ScreenUtil;

public class BaseDialog extends Dialog {
    protected Context mContext;
    protected Dialog mProgressDialog;

    /**
     * init must run before setContentView, because requestWindowFeature throws once the content
     * has been set.
     */
    public BaseDialog(Context context, int style, String layoutName) {
        super(context, style);
        init(context);
        setContentView(ResourcePluginUtils.getLayoutId(mContext, layoutName));
    }

    public BaseDialog(Context context, String layoutName) {
        // With no style passed, the theme is resolved from its resource name at runtime.
        super(context, ResourcePluginUtils.getStyleId(context, "xt_love_dialogTransBgLight"));
        init(context);
        setContentView(ResourcePluginUtils.getLayoutId(mContext, layoutName));
    }

    private void fullScreenImmersive(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * BaseDialog初始化
     */
    private void init(Context context) {
        mContext = context;
        // The no-title feature is requested here, before any content is set. The next setFlags
        // call takes flags and then a mask, so FULLSCREEN is set while ALT_FOCUSABLE_IM, which
        // appears only in the mask, is cleared.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches and the back key are both ignored, so the dialog closes only when code
        // calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * 设置 Dialog 大小
     */
    private void setDialogSize() {
        Window window = getWindow();
        if (window != null) {
            // Only landscape is resized: the width becomes half the screen width, e.g. 2340 px
            // gives 1170, and the height keeps its layout value.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = (int) (displayMetrics.widthPixels * 0.5);
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * 设置加载进度框
     */
    public Dialog buildProgressDialog(Dialog dialog) {
        // A previous progress dialog that is still showing is dismissed first, so only the newest
        // one is held.
        dismissProgressDialog();
        mProgressDialog = dialog;
        return mProgressDialog;
    }

    /**
     * 关闭加载进度框
     */
    public void dismissProgressDialog() {
        // The reference is cleared only when the dialog was showing; a held but hidden dialog
        // stays until buildProgressDialog replaces it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 显示错误dailog
     */
    public void showFailDialog(String msg, XtDialog.XtDialogCallback callback) {

    }

    /**
     * 显示警告dialog
     */
    public void showWarnDialog(String msg, XtDialog.XtDialogCallback callback) {

    }

    protected <T extends View> T getView(String name) {
        // The id is resolved from its resource name, and the result is cast to whatever view type
        // the caller's variable expects.
        return super.findViewById(ResourcePluginUtils.getId(getContext(), name));
    }

    public int[] onLayoutCallBack() {
        //更新弹窗大小,返回宽高
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // 40 dp is converted to pixels at the current density, e.g. 120 px at density 3.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displayMetrics);
        int minEdge;
        int maxEdge;

        Point screenSize = ScreenUtil.getScreenSize(mContext);
        // Using the short and long edges gives the same size in either orientation: on a 1080 x
        // 2340 screen at density 3, the width is 1080 - 120 = 960 and the height is 2340 / 2 =
        // 1170.
        minEdge = Math.min(screenSize.x, screenSize.y);
        maxEdge = Math.max(screenSize.x, screenSize.y);

        int width = minEdge - dp;
        int height = maxEdge / 2;
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        // Returns the applied width and height in pixels, in that order.
        return new int[]{layoutParams.width, layoutParams.height};
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
