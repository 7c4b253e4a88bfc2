/*
 * WebChromeClient returning a new, fully transparent 10x10 bitmap as the video poster instead of
 * WebView's default image.
 */
package com.talvirio.gamesdk.view;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;

/**
 * 播放视频时提供默认的视频占位图
 */
public class CustomPosterWebChromeClient extends WebChromeClient {

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        return Bitmap.createBitmap(10,10, Bitmap.Config.ARGB_8888);
    }
}
