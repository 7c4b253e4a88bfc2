/*
 * Text view that starts a 30-second countdown on any click made while not counting, appending the
 * seconds left to its original label. startCountdown schedules a CountdownTask every 1000 ms on a
 * new Timer; each tick moves to the UI thread of the Activity from g.m().c(), updates the text,
 * and at zero restores label, enabled color and the counting flag. stopCountdown and resetButton
 * end a countdown early.
 */
package com.tencent.ysdk.shell.libware.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.tencent.ysdk.shell.framework.g;
import com.tencent.ysdk.shell.s8;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownButton extends TextView {
    private boolean counting;
    private CountdownTask countdownTask;
    private Timer timer;
    private long startTime;
    /**
     * Field initializers run after the TextView constructor, so this captures the text from XML
     * attributes; it is never updated, so later setText calls do not change the label the
     * countdown restores.
     */
    private String originalText = getText().toString();
    @ColorInt
    private static final int enabledTextColor = Color.parseColor("#ff0080ff");
    @ColorInt
    private static final int disabledTextColor = Color.parseColor("#730080ff");
    private ClickCallback clickCallback;

    public CountdownButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextColor(enabledTextColor);
        // The callback fires after startCountdown, so onClick sees counting already true and can
        // undo it with stopCountdown or resetButton.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (counting){
                    if (clickCallback != null){
                        clickCallback.onClickWhileCounting(CountdownButton.this);
                    }
                    return;
                }
                startCountdown();
                if (clickCallback != null){
                    clickCallback.onClick(CountdownButton.this);
                }
            }
        });
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Leaves the view disabled with the dimmed color; nothing in this class calls setEnabled(true)
     * again.
     */
    public synchronized void resetButton(){
        stopCountdown();
        setEnabled(false);
        setTextColor(disabledTextColor);
        setText(originalText);
    }

    /**
     * Cancelling any existing timer and task first means a second call restarts the full 30
     * seconds instead of running two timers.
     */
    public synchronized void startCountdown() {
        counting = true;
        if (timer != null) {
            timer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        timer = new Timer();
        startTime = System.currentTimeMillis();
        countdownTask = new CountdownTask();
        timer.schedule(countdownTask, 0, 1000);
        setTextColor(disabledTextColor); // 计时期间显示半透明的文字颜色
    }

    public synchronized void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        counting = false;
    }

    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            Activity activity = g.m().c();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Example: 12,400 ms after start, (30000 - 12400) / 1000 = 17.6 rounds up to 17, shown
            // as "(17s)"; the first tick at 0 ms shows 30, and at 30,000 ms the value reaches 0.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 计算计数器剩余时间,单位秒
                    int leaveSecond = (int) Math.ceil((30 * 1000 - (System.currentTimeMillis() - startTime)) / 1000D);
                    s8.a("YSDK.Phone", "leaveSecond= " + leaveSecond);
                    setText(originalText + "(" + leaveSecond + "s)");
                    if (leaveSecond > 0){
                        return;
                    }

                    if (timer != null) {
                        timer.cancel();
                        setText(originalText);
                        setTextColor(enabledTextColor);
                        counting = false;
                    }
                }
            });
        }
    }
    public interface ClickCallback{
        void onClickWhileCounting(View v);
        void onClick(View v);
    }
}
