/*
 * Keeps a GridView scrolling inside a scrolling ancestor two levels up. Touch down stops that
 * ancestor from intercepting, and moving toward an end the grid can no longer scroll hands the
 * gesture back to it.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ScrollGridView extends GridView {

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // lastY above the current y means the finger moved up, for example from 300 to 280, so
            // the grid must still be able to scroll down (canScrollList(1)). Otherwise the event
            // is refused and lastY stays unchanged.
            if (lastY > ev.getY()) {
                if (!canScrollList(1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            } else if (ev.getY() > lastY) {
                if (!canScrollList(-1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }

        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    private float lastY;
}
