/*
 * WebView subclass that adds its own horizontal ProgressBar as a child view. A WebChromeClient
 * installed in the constructor feeds the bar, and the bar is repositioned on every scroll. WebView
 * lays out its children by x and y offset, so the bar uses AbsoluteLayout parameters, and those
 * offsets follow the scroll position.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin load progress bar along its top edge, built in code. The bar follows the
 * page's progress and hides at 100.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Three density-independent pixels, truncated, e.g. a density of 2.75 gives 8.25, which
        // becomes 8 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        // Orange bar on a see-through track.
        Drawable bar = new ClipDrawable(new ColorDrawable(Color.parseColor("#ff7b14")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), bar});
        // ProgressBar looks up these ids to find the track layer and the clipped fill layer whose
        // level it sets from the progress.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layers);
        // The maximum of 100 matches the 0 to 100 range WebChromeClient reports, so each value
        // passes through unscaled.
        progressBar.setMax(100);
        addView(progressBar);
        // This replaces any client set earlier, and a WebChromeClient set later by a caller
        // replaces this one and stops the bar updates.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden without its progress being updated. The next load
                // reporting below 100 makes it visible again before the new value is set.
                if (newProgress >= 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE) {
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The bar stays on the visible top edge while the page scrolls.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // l and t are the new scroll offsets. Placing the bar there cancels the scroll for this
        // one child.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
