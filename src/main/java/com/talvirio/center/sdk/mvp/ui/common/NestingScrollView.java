/*
 * Lets a ScrollView scroll while its children still get taps. On ACTION_DOWN the event is fed to
 * the view's own onTouchEvent to record the gesture start, and false lets the child receive it.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

//滚动同时，子元素分发点击事件
public class NestingScrollView extends ScrollView {
    public NestingScrollView(Context context) {
        super(context);
    }
    public NestingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchEvent(ev);
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
