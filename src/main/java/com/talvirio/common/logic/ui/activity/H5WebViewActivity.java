/*
 * Shows a web page inside the SDK. onCreate reads the extras, applies any requested orientation,
 * inflates the layout, wires the title bar through initView and the WebView through configWebview,
 * and only then loads the address. The WebView client keeps http and https navigation in the page;
 * other schemes and downloads go to outside apps through openOutside. The chrome client fills in
 * the title. The back key walks the page history, and onDestroy tears the WebView down. Subclasses
 * rely on mWebView being ready once super.onCreate returns.
 */
package com.talvirio.common.logic.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

/**
 * The SDK's H5 page: a title bar with close, a load progress bar and a WebView showing the "url"
 * extra. Extras: "url", "title" (empty: the page's own title is shown), "orientation" (a requested
 * screen orientation; -2 leaves the orientation as it is).
 */
public class H5WebViewActivity extends BasePluginActivity {

    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String ORIENTATION = "orientation";
    /**
     * ActivityInfo.SCREEN_ORIENTATION_UNSET: keep the current orientation.
     */
    private static final int ORIENTATION_UNSET = -2;

    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected TextView tvTitle;
    protected String mUrl;
    private String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(URL);
        mTitle = intent.getStringExtra(TITLE);
        // A missing extra yields ORIENTATION_UNSET, so the orientation is left alone; passing 0
        // (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE), for example, forces landscape.
        int orientation = intent.getIntExtra(ORIENTATION, ORIENTATION_UNSET);
        if (orientation != ORIENTATION_UNSET) {
            setRequestedOrientation(orientation);
        }
        // The layout is found by its name, and initView and configWebview must come after it
        // because both look up views in this content.
        setContentView(ResourceUtils.getLayoutId(this, "xt_common_activity_pay_webview"));
        initView();
        configWebview();
        XHHDLogger.getInstance().d(getClass().getSimpleName() + " url : " + mUrl);
        // A subclass that builds its own address (e.g. the member service page) loads it itself.
        if (!StringUtil.isStringEmpty(mUrl)) {
            // Leading or trailing spaces in the caller's extra would otherwise become part of the
            // address that is loaded.
            mWebView.loadUrl(mUrl.trim());
        }
    }

    private void initView() {
        mWebView = getView("wv_webview");
        mProgressBar = getView("pb_webview_load");
        tvTitle = getView("tv_webview_title");
        View close = getView("btn_webview_close");
        // With no caller title the bar stays blank until onReceivedTitle supplies the page's own
        // title.
        tvTitle.setText(StringUtil.isStringEmpty(mTitle) ? "" : mTitle);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void configWebview() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置字体不跟随手机设置变化
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // File URLs may not read other files or other origins, which limits what a loaded local
        // page can reach while JavaScript is enabled.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web addresses stay in the page; any other scheme (tel:, mqqwpa:, weixin:...) is
                // handed to the app that handles it.
                if (url == null || url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load the address itself, and a null url is
                    // also left to the page.
                    return false;
                }
                openOutside(url);
                // Returning true stops the WebView from trying the scheme itself, since
                // openOutside has already started an app or logged the failure.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title is shown only when the caller gave none.
                if (StringUtil.isStringEmpty(mTitle) && !TextUtils.isEmpty(title) && tvTitle != null) {
                    tvTitle.setText(title);
                }
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads are not handled inside the WebView; the file address goes to whichever
                // app can view it, and is only logged when no app can.
                openOutside(url);
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            // This setting exists only from API 21; compatibility mode lets an https page load
            // some http resources, such as images.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void openOutside(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            // Starting a scheme that no app handles throws, and catching it keeps the page open
            // instead of crashing the activity.
            XHHDLogger.getInstance().e("no app for url : " + url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, then closes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected String getRootLayoutViewId() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading stops before destroy, and clearing the field makes onKeyDown's null check
            // skip a WebView that has been destroyed.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
