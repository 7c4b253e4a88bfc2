/*
 * Shows a single web page in a WebView set up for payment pages and routes navigation by URL. The
 * host sets the URL with setWebUrl before the view is created. onCreateView builds the WebView,
 * wraps it in a frame and configures it, and onViewCreated then loads the URL. Links with
 * telephone, wallet or messaging schemes are handed to other apps, and other links are reloaded in
 * place with a Referer header. Page script can call a bridge to close the host, store a follow-up
 * URL to load after the next external app launch, or report pay state, which is only logged.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class WebFragment extends Fragment {
    /**
     * Created in onCreateView and set to null in onDestroy.
     */
    private ProgressWebView webView;
    /**
     * Must be set before onViewCreated, which loads it.
     */
    private String url;
    /**
     * Set by the page through doAlipay and used once: the next successful external-scheme launch
     * loads it and then clears it.
     */
    private String fulfillurl;

    /**
     * Relies on webView already existing, so onCreateView builds the WebView before calling this.
     */
    private View getCreateView() {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        frameLayout.setBackgroundColor(Color.WHITE);
        frameLayout.setLayoutParams(frameLayoutParams);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        webView.setLayoutParams(params);
        frameLayout.addView(webView);
        return frameLayout;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // A text zoom fixed at 100 keeps page text from following the system font size.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true); // 展示网页缩放功能
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // A wide viewport with overview mode lets pages lay out at their declared viewport width
        // and be scaled to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Every load goes to the network and bypasses the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setDomStorageEnabled(true);
        // Downloads are not handled inside the page; the URL is handed to any app that can view
        // it, and a failure such as having no matching app is silently ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // Exposes the inner bridge to page script as the global object Javascript, so a page calls
        // Javascript.close() and the other annotated methods.
        webView.addJavascriptInterface(new JavascriptInterface(getContext()), "Javascript");
        // setMixedContentMode exists from API 21; compatibility mode lets a secure page load some
        // insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            };

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    super.onPageStarted(view, url, favicon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Matches app-launch URLs: one containing platformapi/startapp passes the first test,
            // while one with the two words apart, such as platformapi?action=startapp, passes only
            // the second.
            public boolean parseScheme(String url) {
                if (url.contains("platformapi/startapp")) {
                    return true;
                } else if (Build.VERSION.SDK_INT > 8 && url.contains("platformapi") && url.contains
                        ("startapp")) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    XHHDLogger.getInstance().d("shouldOverrideUrlLoading url = " + url);
                    // A WebView cannot load these schemes, so they go to an external app; the
                    // check uses startsWith, so the alipay prefix also covers alipays.
                    if (url.startsWith("tel:") || url.startsWith("alipays:") || url.startsWith
                            ("alipay") || url.startsWith("upwrp:") || url.startsWith("weixin")
                            || url.startsWith("mqqwpa")) {
                        try {
                            XHHDLogger.getInstance().d("shouldOverrideUrlLoading " +
                                    "startActivity ACTION_VIEW");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            getActivity().startActivity(intent);
                            // After the external app is launched, the follow-up URL supplied by
                            // the page, if any, is loaded once and then cleared so later launches
                            // do not load it again.
                            if (!TextUtils.isEmpty(fulfillurl)) {
                                String newUrl = fulfillurl.trim();
                                webView.loadUrl(newUrl);
                                fulfillurl = null;
                            }
                            return true;
                        } catch (Exception ex) {
                            Toast toast = Toast.makeText(getActivity(), "请先安装微信客户端后再支付！",
                                    Toast.LENGTH_LONG);
                            toast.show();
                            return true;
                        }
                    } else {
                        if (parseScheme(url)) {
                            try {
                                // Parses the URL as an intent URI. Clearing the component and
                                // selector and adding BROWSABLE limits the launch to activities
                                // that accept browsable links, instead of a component named in the
                                // URL.
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                getActivity().startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Other URLs are reloaded here so a Referer, taken from DataCenterFuse's
                        // domain URL, can be sent through the header map of loadUrl.
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        //设置referer
                        extraHeaders.put("Referer", DataCenterFuse.getInstance().getDomainUrl());
                        view.loadUrl(url, extraHeaders);
                    }
                    // The result is whatever the base WebViewClient returns for this URL.
                    return super.shouldOverrideUrlLoading(view, url);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static WebFragment newInstance() {

        return new WebFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Built from the application context rather than the activity; everything that needs an
        // activity goes through getActivity().
        webView = new ProgressWebView(getActivity().getApplicationContext());
        // Order matters here: getCreateView needs webView, and initWebView configures that same
        // instance.
        View view = getCreateView();
        initWebView();
        XHHDLogger.getInstance().e("WebFragment onCreateView");
        return view;
    }


    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                // Blanks the page and clears history, then detaches the WebView from its parent
                // before destroy, as WebView requires, and sets the field to null.
                webView.loadDataWithBaseURL(null, "", "text/html",
                        "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        XHHDLogger.getInstance().d("WebFragment onDestroy");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XHHDLogger.getInstance().e("WebFragment onViewCreated");
        // setWebUrl must have been called before this point.
        webView.loadUrl(url);
    }
    public void setWebUrl(String url) {
        this.url = url;
    }

    /**
     * Methods marked with the annotation can be called from page script; they run on a WebView
     * background thread, not on the main thread.
     */
    public class JavascriptInterface {
        private final Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void close() {
            // Ends the host activity, which for ViewShellActivity also starts its purchase-mode
            // order query in onDestroy.
            getActivity().finish();
        }

        @android.webkit.JavascriptInterface
        public void doAlipay(String url) {
            // A null context makes this call do nothing.
            if (context == null) {
                return;
            }
            try {
                // Only stored here; shouldOverrideUrlLoading loads it after the next
                // external-scheme launch.
                fulfillurl = url;
                XHHDLogger.getInstance().e("doAlipay : "+ fulfillurl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void payState(String data) {
            try {
                if (context == null) {
                    XHHDLogger.getInstance().e("payState context=null:");
                    return;
                }
                // The pay state sent by the page is only logged; nothing else reads it.
                XHHDLogger.getInstance().e("payState : " + data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
