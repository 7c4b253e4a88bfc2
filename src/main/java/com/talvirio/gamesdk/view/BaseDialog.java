/*
 * Base Dialog giving subclasses a title-less, fullscreen, transparent-background window that
 * outside touches, cancel and a first back press can't close. Every constructor runs init first.
 * The half-screen flag defaults to true, and the boolean constructor assigns it only after init.
 * setContentView(View) asks onLayoutCallBack for a centered size: the shorter screen side minus
 * 40dp wide, and half the longer side high. The class also offers rounded fill drawables, a cached
 * dp-to-px conversion and a toast on the SDK's current activity.
 */
package com.talvirio.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.gamesdk.DataCenterFuse;

/**
 * 全局DIALOG 用于控制所有的DIALOG 属性与大小 方便统一控制
 */
public class BaseDialog extends Dialog {

    protected Context mContext;
    private boolean isHalfScreen = true;

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(Context context, String mLayoutId) {
        super(context);
        init(context);
        // This goes through Dialog.setContentView(int), not the View overload overridden below, so
        // the half-screen sizing is not applied to this layout.
        setContentView(ResourceUtils.getLayoutId(mContext, mLayoutId));
    }

    public BaseDialog(Context context, boolean isHalfScreen) {
        super(context);
        init(context);
        // init doesn't read this flag; only later setContentView(View) calls see the value passed
        // here.
        this.isHalfScreen = isHalfScreen;
    }

    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 点击外部不允许关闭
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Because cancelable is false, back and outside touches don't cancel; this listener only
        // runs when cancel() is called in code.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
        setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes BACK key events with repeat count 0, both down and up; every other key
                // returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setContentView(View view) {
        if (isHalfScreen) {
            int[] size = onLayoutCallBack();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size[0], size[1]);
            super.setContentView(view, params);
        } else {
            super.setContentView(view);
        }
    }

    /**
     * Also writes the centered gravity and size into the window attributes before returning them.
     * Example: a 1080x1920 screen at density 3 gives space 120, width 1080-120=960 and height
     * 1920/2=960. Because of min/max the result is the same in either orientation.
     */
    public int[] onLayoutCallBack() {
        Window dialogWindow = getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
        Point point = getScreenSize(mContext);
        int width = Math.min(point.x, point.y);
        int height = Math.max(point.x, point.y);
        lp.width = width - space;
        lp.height = height / 2;
        dialogWindow.setAttributes(lp);
        return new int[]{lp.width, lp.height};
    }

    /**
     * 获取屏幕的宽高
     */
    public Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        return new Point(screenWidth, screenHeigh);
    }

    /**
     * 将Dialog的boder设置为圆角的
     */
    protected ShapeDrawable getFilletDrawable(String color) {
        return circular(false, color);
    }

    /**
     * 将Dialog的boder设置为圆角的
     *
     * @param iscircu 是否做为圆形的使用
     * @param color   填充颜色
     */
    protected ShapeDrawable circular(boolean iscircu, String color) {
        float[] outerRadian;

        // Eight values mean four corners, each with an x and y radius: 100 for circular use, 10
        // otherwise.
        if (iscircu)
            outerRadian = new float[]{100, 100, 100, 100, 100, 100, 100, 100};
        else
            outerRadian = new float[]{10, 10, 10, 10, 10, 10, 10, 10};

        RectF insetDistance = new RectF(0, 0, 0, 0);
        RoundRectShape roundRectShape = new RoundRectShape(outerRadian, insetDistance, new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(Color.parseColor(color));
        drawable.getPaint().setStyle(Paint.Style.FILL);

        return drawable;
    }

    private float scale;
    private boolean isscale = false;

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    protected int dip2px(Context context, float dpValue) {
        // Density is read once and cached in scale, and both overloads share that cache. Adding
        // 0.5 rounds to nearest: 3dp at density 1.5 gives 4.5+0.5=5.
        if (isscale) {
            return (int) (dpValue * scale + 0.5f);
        } else {
            scale = context.getResources().getDisplayMetrics().density;
            isscale = true;
            return (int) (dpValue * scale + 0.5f);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    protected int dip2px(float dpValue) {
        if (isscale) {
            return (int) (dpValue * scale + 0.5f);
        } else {
            // First use reads density from mContext; after that the cached value is used even if
            // another overload set it.
            scale = mContext.getResources().getDisplayMetrics().density;
            isscale = true;
            return (int) (dpValue * scale + 0.5f);
        }
    }

    protected void showToast(String content) {
        // The toast uses the SDK's current activity, not mContext.
        Toast.makeText(DataCenterFuse.getInstance().getActivity(), content, Toast.LENGTH_SHORT).show();
    }
}
