/*
 * Keeps a ListView scrolling inside a scrolling ancestor two levels up. It blocks that ancestor's
 * interception on touch down and releases it when the list reaches the end it is moving toward.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        super(context);
    }
    public ScrollListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }else if(ev.getAction()==MotionEvent.ACTION_MOVE){
            // A finger moving up, from a larger to a smaller y, needs room to scroll down via
            // canScrollList(1). A finger moving down needs canScrollList(-1). Equal y values
            // change nothing.
            if(lastY > ev.getY()){
                if (!canScrollList(1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }else if(ev.getY() > lastY){
                if (!canScrollList(-1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }

        // Recorded only for events passed to super, so the next move is compared with the last
        // accepted position.
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    private float lastY;
}
