package com.talvirio.common.logic.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text until it fits its width on its allowed lines (one line for
 * singleLine), never below the minimum size set with setMinTextSize. The size from the layout is
 * the largest size used.
 */
public class AutofitTextView extends TextView {

    /**
     * Largest and smallest text sizes, in pixels.
     */
    private float maxTextSize;
    private float minTextSize;
    private int fitLines = 1;
    private boolean isFitting = false;

    public AutofitTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= 16 && getMaxLines() > 0 && getMaxLines() != Integer.MAX_VALUE) {
            fitLines = getMaxLines();
        }
    }

    /**
     * 最小字号, in sp.
     */
    public void setMinTextSize(int minSp) {
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minSp, getResources().getDisplayMetrics());
        refit(getWidth());
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        fitLines = maxLines > 0 ? maxLines : 1;
        refit(getWidth());
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            fitLines = 1;
        }
        refit(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int viewWidth) {
        // Runs before the first layout too (width 0); that call does nothing.
        if (isFitting || maxTextSize <= 0) {
            return;
        }
        int width = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        CharSequence text = getText();
        if (width <= 0 || text == null || text.length() == 0) {
            return;
        }
        isFitting = true;
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Steps of half a pixel down from the layout's size until the text fits.
        while (size > minTextSize && !fits(text, paint, size, width)) {
            size -= 0.5f;
        }
        if (size < minTextSize) {
            size = minTextSize;
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        isFitting = false;
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width) {
        paint.setTextSize(size);
        if (fitLines == 1) {
            return paint.measureText(text, 0, text.length()) <= width;
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        return layout.getLineCount() <= fitLines;
    }
}
