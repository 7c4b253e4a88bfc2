package com.tencent.ysdk.shell.libware.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.ysdk.shell.f9;
import com.tencent.ysdk.shell.framework.g;
import com.tencent.ysdk.shell.y8;

/**
 * A clickable span that opens its url when tapped and draws with no link styling.
 */
public class UrlClickableSpan extends ClickableSpan {
    private String url;

    public UrlClickableSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        f9.a(new y8(g.m().c(), url));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Background is drawn fully transparent with no underline, and the text keeps its own
        // color, so the span gives no visible link look.
        ds.setUnderlineText(false);
        ds.bgColor = 0x00000000;
    }
}
