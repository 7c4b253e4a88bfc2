package com.talvirio.center.sdk.utils.countdown;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "send code" button: while it runs the view is disabled and shows the seconds
 * left ("59s"); at the end, or on cancelTimer, it is enabled again with the finish text, which is
 * the view's own text unless setFinistText gave another.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;
    private String finishText;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.finishText = textView.getText().toString();
    }

    public void setTextColor(String color) {
        mTextView.setTextColor(Color.parseColor(color));
    }

    public void setFinistText(String finishText) {
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(finishText);
        mTextView.setEnabled(true);
    }

    public void cancelTimer() {
        cancel();
        onFinish();
    }
}
