/*
 * Deprecated exit-confirmation dialog built entirely in code. The constructor picks a content size
 * from screen pixels and orientation, then creates and immediately shows a separate AlertDialog
 * and puts the generated view into its window. The GameExitDialog object itself is never shown and
 * only acts as a handle. Callers attach click listeners to the two buttons, may change the title
 * and message text or colors, and close the dialog with dismiss, which forwards to the inner
 * AlertDialog. Because the constructor calls show, it has to run on the main thread with a running
 * Activity.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

@Deprecated
public class GameExitDialog extends Dialog {
    /**
     * Content size in pixels, fixed at construction; later rotation doesn't change it.
     */
    private final int widthpx;
    private final int heightpx;
    /**
     * The dialog actually on screen; dismiss and isShowing forward to it.
     */
    private final AlertDialog mGameExitDialog;
    private Button btnSure, btnCancel;
    private TextView mTitle, mMessage;
    private final Activity context;




    public GameExitDialog(Activity context) {
        super(context);
        this.context = context;
        Configuration mConfiguration = context.getResources()
                .getConfiguration();
        // Landscape uses half of each screen side; portrait uses 80% of the width and 40% of the
        // height, with +0.5 rounding. For a 1080x2340 portrait screen: 1080*0.8+0.5=864.5 gives
        // 864, and 2340*0.4+0.5=936.5 gives 936.
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE)// 判断横竖屏
        {
            widthpx = (int) (getScreenWidthPx(this.context) * 0.5 + 0.5);
            heightpx = (int) (getScreenHeightPx(this.context) * 0.5 + 0.5);

        } else {
            widthpx = (int) (getScreenWidthPx(this.context) * 0.8 + 0.5);
            heightpx = (int) (getScreenHeightPx(this.context) * 0.4 + 0.5);

        }
        mGameExitDialog = new AlertDialog.Builder(context).create();
        // Shown before its window is changed, so the size and the custom content replace the
        // layout AlertDialog installs when it is first shown.
        mGameExitDialog.show();
        Window window = mGameExitDialog.getWindow();
        // With no window, nothing is built and btnSure, btnCancel, mTitle and mMessage stay null;
        // the listener setters check for this.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = widthpx;
            lp.height = heightpx;
            window.setAttributes(lp);
            window.setContentView(createContentViews(this.context));
        }
    }

    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    public View createContentViews(Activity context) {
        //最外边布局
        RelativeLayout layoutView = new RelativeLayout(context);
        RelativeLayout.LayoutParams paramsView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutView.setLayoutParams(paramsView);
        // Outer layer fills the window and is fully transparent, so only the rounded inner panel
        // is visible.
        layoutView.setBackground(getFilletDrawable("#00000000"));
        //布局主体内容
        RelativeLayout layout = new RelativeLayout(context);
        // Inner panel repeats the window's pixel size and is centered in it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthpx, heightpx);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.setLayoutParams(params);
        layout.setBackground(getFilletDrawable("#FFFAFA"));
        // 设置标题
        mTitle = makeTitleView(context);
        // The ids let RelativeLayout rules refer to these views: the divider is placed BELOW id
        // 489, the title.
        mTitle.setId(489);
        //分割线
        RelativeLayout.LayoutParams mViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        // 1px grey line placed 20px under the title.
        mViewParams.topMargin = 20;
        mViewParams.addRule(RelativeLayout.BELOW, 489);
        View mView = new View(context);
        mView.setId(189);
        mView.setBackgroundColor(Color.GRAY);
        mView.setLayoutParams(mViewParams);

        // 提示信息
        makeMessage(context);
        //按钮布局区
        LinearLayout linearlayout = new LinearLayout(context);
        RelativeLayout.LayoutParams relatParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Button row is pinned to the bottom of the panel, 30px above its edge.
        relatParams.bottomMargin = 30;
        relatParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearlayout.setLayoutParams(relatParams);
        //按钮布局
        LinearLayout.LayoutParams btnrelatParams = new LinearLayout.LayoutParams((int) (LinearLayout.LayoutParams.MATCH_PARENT), heightpx / 5);
        btnrelatParams.weight = 1;
        btnrelatParams.setMargins(30, 0, 30, 0);
        //确定按钮
        btnSure = makeBtnSure(context);
        btnSure.setLayoutParams(btnrelatParams);
        //取消按钮
        btnCancel = makeBtnCancel(context);
        btnCancel.setLayoutParams(btnrelatParams);
        //将按钮添加到按钮布局上
        linearlayout.addView(btnSure);
        linearlayout.addView(btnCancel);
        //将 标题 分割线 内容 以及按钮布局添加到 对话框布局
        layout.addView(mTitle);
        layout.addView(mView);
        // mMessage was set by makeMessage above and is centered in the panel, independent of the
        // title and buttons.
        layout.addView(mMessage);
        layout.addView(linearlayout);
        layoutView.addView(layout);
        return layoutView;
    }

    private void makeMessage(Activity context) {
        RelativeLayout.LayoutParams mMessageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mMessageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mMessage = new TextView(context);
        mMessage.setText("亲爱的主人，您确定要退出嘛~");
        mMessage.setTextSize(18f);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setLayoutParams(mMessageParams);


    }

    private TextView makeTitleView(Activity context) {

        RelativeLayout.LayoutParams mTitleparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTitleparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mTitleparams.topMargin = 20;
        mTitle = new TextView(context);
        mTitle.setText("退出游戏");
        mTitle.setTextSize(20f);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setLayoutParams(mTitleparams);
        return mTitle;
    }

    private Button makeBtnSure(Activity context) {
        btnSure = new Button(context);
        btnSure.setText("确认");
        btnSure.setTextSize(18f);
        btnSure.setTextColor(Color.WHITE);
        btnSure.setPadding(0, 0, 0, 0);
        btnSure.setGravity(Gravity.CENTER);
        btnSure.setBackgroundColor(Color.parseColor("#6BABF7"));
        // Only swaps the background for press feedback and returns false, so the click listener
        // set later still receives the click.
        btnSure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //按下时切换为按压颜色
                    v.setBackgroundColor(Color.parseColor("#5E9AE2"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor("#6BABF7"));

                }
                return false;
            }
        });
        return btnSure;
    }

    private Button makeBtnCancel(Activity context) {
        btnCancel = new Button(context);
        btnCancel.setText("取消");
        btnCancel.setTextSize(18f);
        btnCancel.setTextColor(Color.WHITE);
        btnCancel.setBackgroundColor(Color.parseColor("#CCCCCC"));
        btnCancel.setPadding(0, 0, 0, 0);
        btnCancel.setGravity(Gravity.CENTER);
        // Same press-feedback scheme as the confirm button, in grey.
        btnCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //按下时切换为按压颜色
                    v.setBackgroundColor(Color.parseColor("#B5B5B5"));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor("#CCCCCC"));

                }
                return false;
            }
        });
        return btnCancel;
    }

    /***
     * 按钮点击监听方法
     */
    public void setPositiveOnClickListener(View.OnClickListener sureOnClickListener) {
        // No click listener is set by default, so the buttons do nothing until these are called;
        // nothing is set if the window was missing and the buttons were never built.
        if (mGameExitDialog != null && btnSure != null) {
            btnSure.setOnClickListener(sureOnClickListener);
        }
    }

    public void setNegativeOnClickListener(View.OnClickListener cancelOnClickListener) {
        if (mGameExitDialog != null && btnCancel != null) {
            btnCancel.setOnClickListener(cancelOnClickListener);
        }
    }

    /***
     * 对话框消失方法
     */
    @Override
    public void dismiss() {
        // Closes only the inner AlertDialog; super.dismiss isn't called because this Dialog itself
        // was never shown.
        if (mGameExitDialog != null) {
            mGameExitDialog.dismiss();
        }
    }

    /** Whether the shown inner AlertDialog is up (this Dialog itself is never shown). */
    @Override
    public boolean isShowing() {
        return mGameExitDialog != null && mGameExitDialog.isShowing();
    }

    /***
     * 以下是辅助方法
     */
    public int getScreenWidthPx(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        // Each call reads the default display's current pixel size.
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;  // 屏幕宽度（像素）
    }

    public int getScreenHeightPx(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;  // 屏幕高度（像素）
    }

    public Dialog setText(String title, String msg) {
        // Returns this for chaining; call it only after construction actually built the views,
        // since mTitle and mMessage are otherwise null.
        mTitle.setText(title);
        mMessage.setText(msg);
        return GameExitDialog.this;
    }

    public Dialog setTextColor(int tColor, int mColor) {
        mTitle.setTextColor(tColor);
        mMessage.setTextColor(mColor);
        return GameExitDialog.this;
    }

    private ShapeDrawable getFilletDrawable(String color) {
        // Private copy of BaseDialog's drawable helpers, needed because this class extends Dialog
        // directly; same radii and color rules.
        return circular(false, color);
    }

    /**
     * 将Dialog的boder设置为圆角的
     *
     * @param iscircu 是否做为圆形的使用
     * @param color   填充颜色
     */
    private ShapeDrawable circular(boolean iscircu, String color) {
        float[] outerRadian;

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
}
