/*
 * Shows a full-screen overlay: a FrameLayout added straight to the WindowManager instead of to an
 * Activity layout. Each instance registers with SdkViewManager when constructed and unregisters in
 * dismiss. Content is inflated or added into the frame, and getView finds children by resource
 * name. On show with an Activity context, the Activity window's Window.Callback is swapped for
 * KeyEvent and saved, then put back by hide or dismiss. hide only removes the frame, so show can
 * add it again. dismiss nulls the window manager and the frame, so every later call does nothing.
 */
package com.talvirio.common.logic.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.talvirio.common.logic.ui.SdkViewManager;
import com.talvirio.common.utils.ResourceUtils;

@Deprecated
public class BaseSdkView {
    /**
     * Root of the overlay and the view handed to the WindowManager; after dismiss it is null, and
     * each method that checks it does nothing.
     */
    private FrameLayout frameLayout;
    private Context context;
    /**
     * Taken from the constructor's context; dismiss nulls it, which stops show, hide and
     * updateViewLayout from acting.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    /**
     * The Activity window's own callback, saved by onKeyEvent while KeyEvent is installed; hide
     * puts it back and clears it so a later show saves it afresh.
     */
    private Window.Callback mainKeyEvent;

    /**
     * The context must supply WINDOW_SERVICE; only an Activity context also gets key blocking in
     * show.
     */
    public BaseSdkView(Context context) {
        this.context = context;

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams();
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWmParams.format = PixelFormat.RGBA_8888;
        //实现用户无法操作屏幕上其他界面的功能
        mWmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mWmParams.gravity = Gravity.CENTER;
        //宽高全屏
        mWmParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWmParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Builds the frame before anything else, so setters that subclasses call after super()
        // take effect at once.
        createView();
        // Every instance is registered even if show is never called; only dismiss removes it
        // again.
        SdkViewManager.getInstance().add(this);
    }

    private void createView() {
        frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //居中显示
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);
        //给跟布局添加背景色
        setBackgroundResource(ResourceUtils.getColorId(context,"xt_common_base_back"));
    }

    /**
     * 背景
     * @param background
     */
    public void setBackground(Drawable background) {
        if (null != frameLayout) {
            frameLayout.setBackground(background);
        }
    }

    /**
     * 背景
     * @param resId
     */
    public void setBackgroundResource(int resId) {
        if (null != frameLayout) {
            frameLayout.setBackgroundResource(resId);
        }
    }

    /**
     * 背景色
     * @param color
     */
    public void setBackgroundColor(int color) {
        if (null != frameLayout) {
            frameLayout.setBackgroundColor(color);
        }
    }

    /**
     * 布局
     * @param viewId
     */
    public void setCreateView(int viewId) {
        if (null != frameLayout) {
            // Inflates the layout as a child of the frame, so repeated calls stack layouts on top
            // of each other.
            View.inflate(context, viewId, frameLayout);
        }
    }

    /**
     * 布局
     * @param view
     */
    public void setCreateView(View view) {
        if (null != frameLayout) {
            frameLayout.addView(view);
        }
    }

    /**
     * 控件
     * @param name
     * @param <T>
     * @return
     */
    protected <T extends View> T getView(String name) {
        if (null != frameLayout) {
            // The id is resolved by name on each call and only this frame's subtree is searched;
            // after dismiss the result is null.
            int viewId = ResourceUtils.getId(context,name);
            return frameLayout.findViewById(viewId);
        }
        return null;
    }

    public void setCancelable() {
        if (null != frameLayout) {
            // A tap that no child handles reaches the frame and dismisses the overlay for good,
            // not just hides it.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    //====================================================================

    /**
     * 更新状态
     */
    public void updateViewLayout() {
        if (null != mWindowManager) {
            // Works only after show has added the frame; the WindowManager throws for a view it
            // does not hold, and nothing here catches that.
            mWindowManager.updateViewLayout(frameLayout, mWmParams);
        }
    }

    /**
     * 显示
     */
    public void show() {
        // A second show() while the view is already added makes addView throw. The exception is
        // caught, and key blocking is installed only after the view was added.
        try {
            if (null != mWindowManager) {
                mWindowManager.addView(frameLayout, mWmParams);
                onKeyEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Puts the Activity's callback back before removing the view, and clears it so the next
        // show can swap again.
        if (context instanceof Activity && null != mainKeyEvent) {
            ((Activity) context).getWindow().setCallback(mainKeyEvent);
            mainKeyEvent = null;
        }
        if (null != mWindowManager) {
            // Frame and window manager are kept, so show can add the same frame again; removeView
            // throws if the frame is not currently added, and hide does not catch it.
            mWindowManager.removeView(frameLayout);
        }
    }

    /** 非安全移除, 会导致错误日志产生 */
    public void dismiss() {
        try {
            // The saved callback is put back but not cleared; with the window manager nulled
            // below, show cannot run again anyway.
            if (context instanceof Activity) {
                if (null != mainKeyEvent) {
                    ((Activity) context).getWindow().setCallback(mainKeyEvent);
                }
            }
            if (null != mWindowManager) {
                // If the frame was never added this throws; the catch prints it, neither field is
                // nulled, and unregistration still follows.
                mWindowManager.removeViewImmediate(frameLayout);
                mWindowManager = null;
            }
            if (null != frameLayout) {
                frameLayout.removeAllViews();
                frameLayout = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the instance is unregistered even when removal throws an Exception.
        SdkViewManager.getInstance().remove(this);
    }

    //====================================================================

    public Window.Callback KeyEvent = new Window.Callback() {
        @Override
        public boolean dispatchKeyEvent(android.view.KeyEvent keyEvent) {
            // Returning true marks every key event, Back included, as consumed, and none is passed
            // on to the saved callback.
            return true;
        }

        @Override
        public boolean dispatchKeyShortcutEvent(android.view.KeyEvent keyEvent) {
            return false;
        }

        // This and the other methods return false or null, or do nothing, and never delegate to
        // mainKeyEvent.
        @Override
        public boolean dispatchTouchEvent(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
            return false;
        }

        @Nullable
        @Override
        public View onCreatePanelView(int i) {
            return null;
        }

        @Override
        public boolean onCreatePanelMenu(int i, @NonNull Menu menu) {
            return false;
        }

        @Override
        public boolean onPreparePanel(int i, @Nullable View view, @NonNull Menu menu) {
            return false;
        }

        @Override
        public boolean onMenuOpened(int i, @NonNull Menu menu) {
            return false;
        }

        @Override
        public boolean onMenuItemSelected(int i, @NonNull MenuItem menuItem) {
            return false;
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {

        }

        @Override
        public void onContentChanged() {

        }

        @Override
        public void onWindowFocusChanged(boolean b) {

        }

        @Override
        public void onAttachedToWindow() {

        }

        @Override
        public void onDetachedFromWindow() {

        }

        @Override
        public void onPanelClosed(int i, @NonNull Menu menu) {

        }

        @Override
        public boolean onSearchRequested() {
            return false;
        }

        @Override
        public boolean onSearchRequested(SearchEvent searchEvent) {
            return false;
        }

        @Nullable
        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return null;
        }

        @Nullable
        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
            return null;
        }

        @Override
        public void onActionModeStarted(ActionMode actionMode) {

        }

        @Override
        public void onActionModeFinished(ActionMode actionMode) {

        }
    };

    /**
     * Only an Activity has a window to hook. The null check stops a second call from saving
     * KeyEvent itself as the original, which would lose the real callback on restore.
     */
    private void onKeyEvent() {
        if (context instanceof Activity) {
            if (null == mainKeyEvent) {
                mainKeyEvent = ((Activity) context).getWindow().getCallback();
                ((Activity) context).getWindow().setCallback(KeyEvent);
            }
        }
    }
}
