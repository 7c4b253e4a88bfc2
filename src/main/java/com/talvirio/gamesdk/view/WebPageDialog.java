/*
 * A deprecated full-screen dialog that shows a web page, usually a payment page, in a
 * ProgressWebView under a title bar that has a back-to-game button. newInstance stores the
 * activity and URL in static fields, onCreateView builds the WebView and layout, and onViewCreated
 * configures the WebView and loads the URL. Its WebViewClient hands phone, wallet and intent-style
 * links to outside apps and reloads other links with a Referer header. Pages reach back through a
 * JavaScript bridge to set a follow-up URL, report the payment result to listeners, or close the
 * dialog. Callers need newInstance before show(activity, param), and onDestroy starts an
 * order-state query and clears the static fields.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.ScreenUtil;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.pay.OrderStateQueryTask;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.view.rotate.BaseFullscreenCustomRotateDialog;
import com.talvirio.gamesdk.zoo.PayParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * webview 加载支付界面（h5,或者直接 url）
 *
 */
@Deprecated
public class WebPageDialog extends BaseFullscreenCustomRotateDialog {
    public static final int OPEN_TYPE_PAY = 10001;
    public static final int OPEN_TYPE_OTHERS = 10002;
    private final int type = OPEN_TYPE_PAY;
    /**
     * Static, so it is shared by every instance: newInstance sets it and onDestroy sets it to
     * null, and a later newInstance replaces the activity seen by any dialog still open.
     */
    private static Activity context;
    private ProgressWebView ws;
    /**
     * Set from the page through doAlipay, and loaded in the WebView right after an outside wallet
     * or phone app is launched.
     */
    private String fulfillurl;//目前定位只有支付宝在用


    /**
     * loadUrl may be null and is kept statically until onViewCreated loads it, while the activity
     * comes from DataCenterFuse at this moment.
     */
    public static WebPageDialog newInstance(@Nullable String loadUrl) {
        XHHDLogger.getInstance().d("--WebPageDialog");
        WebPageDialog dialog = new WebPageDialog();
        context = DataCenterFuse.getInstance().getActivity();
        mLoadUrl = loadUrl;
        return dialog;
    }

    private static String mLoadUrl;
    /**
     * Set only by show and handed to the pay listeners and the order-state query; it stays null if
     * the dialog is shown through another path.
     */
    private PayParams param;

    /**
     * Builds a vertical white column: a 40dp bar with a centered title and a 90dp right-aligned
     * back button, then ws filling the rest, so ws must already exist, which onCreateView ensures.
     */
    private View setContentViews() {
        LinearLayout ll = new LinearLayout(context.getApplicationContext());
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        //容器内部
        FrameLayout frameLayout = new FrameLayout(context.getApplicationContext());
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 40)));
        frameLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        TextView tilteTv = new TextView(context.getApplicationContext());
        // A null or empty title falls back to the default payment-page text.
        tilteTv.setText(TextUtils.isEmpty(title)?"支付页面":title);
        tilteTv.setTextSize(13);
        tilteTv.setTextColor(Color.parseColor("#3c3c3c"));
        FrameLayout.LayoutParams tilteTvParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tilteTvParams.gravity = Gravity.CENTER;
        tilteTv.setLayoutParams(tilteTvParams);

        Button back = new Button(context.getApplicationContext());
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(dip2px(context, 90), ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.gravity = Gravity.RIGHT;
        back.setText("\t返回游戏\t");
        back.setTextSize(13);
        back.setPadding(0, 0, 0, 0);
        back.setTextColor(Color.parseColor("#a38500"));
        back.setOnClickListener(onBackClick);
        // The alpha byte is 00, so the button background is fully transparent.
        back.setBackgroundColor(Color.parseColor("#00999999"));
        back.setLayoutParams(backParams);

        frameLayout.addView(tilteTv);
        frameLayout.addView(back);
        ll.addView(frameLayout);

        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ws.setLayoutParams(webParams);
        ll.addView(ws);
        return ll;

    }

    private void loadForUrl(String url) {
        ws.loadUrl(url);
    }

    private String title;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The WebView is created with the activity itself and must exist before setContentViews
        // adds it to the layout.
        ws = new ProgressWebView(context);
        return setContentViews();
    }


    public void show(Activity activity, PayParams param) {
        this.param = param;
        // Passes 3 to the base dialog when the activity is landscape and 0 otherwise.
        super.show(activity, ScreenUtil.isScreenLandscape(activity) ? 3 : 0);
    }

    @Override
    public void dismiss() {
        try {
            if (ws != null) {
                // Loading an empty HTML page stops the current page before the view is detached
                // and destroyed.
                ws.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                ws.clearHistory();

                ((ViewGroup) ws.getParent()).removeView(ws);
                ws.destroy();
                // Nulling ws makes a second dismiss skip the teardown; any exception here, such as
                // a view with no parent, is caught so super.dismiss still runs.
                ws = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings and the client must be in place before the first load, or the first request
        // would run without them.
        initWebView();
        loadForUrl(mLoadUrl);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface"})
    private void initWebView() {
        ws.getSettings().setMediaPlaybackRequiresUserGesture(false);
        //设置字体不跟随手机设置变化
        ws.getSettings().setTextZoom(100);
        ws.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.getSettings().setDisplayZoomControls(false);
        ws.getSettings().setBuiltInZoomControls(true);
        ws.getSettings().setJavaScriptEnabled(true);//允许加载javascript
        ws.getSettings().setDefaultTextEncodingName("UTF-8");
        ws.getSettings().setUseWideViewPort(true);
        ws.getSettings().setLoadWithOverviewMode(true);
        // No cache is used, so every load fetches the page from the network.
        ws.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setVerticalScrollBarEnabled(false);//默认不显示垂直滚动条
        ws.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//处理javascript中的window.open
        ws.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.getSettings().setDomStorageEnabled(true);//开启DOM形势存储
        ws.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Download links are handed to any app that handles ACTION_VIEW; if none starts,
                // the exception is dropped and nothing happens.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                }

            }
        });//处理webview中的下载链接事件
        // Pages reach the inner JavascriptInterface's annotated methods through the global object
        // named Javascript.
        ws.addJavascriptInterface(new JavascriptInterface(context), "Javascript");//给h5调用
        // 按屏幕密度设置默认缩放
        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                ws.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                ws.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            default:
                ws.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
        }
        XHHDLogger.getInstance().setTesting(4086, 2, "-------------new BaseFunction()--------------");
        ws.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    super.onPageStarted(view, url, favicon);
                    // Each page start makes a new Timer that fires once after 6 * 1000 = 6000 ms
                    // and only writes a log line.
                    Timer t = new Timer();
                    TimerTask tt = new TimerTask() {
                        public void run() {
                            XHHDLogger.getInstance().setTesting(4086, 2, "baseFunction进度框在定时器作用下进行隐藏");
                        }
                    };
                    t.schedule(tt, 6 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = String.valueOf(request.getUrl());
                try {
                    XHHDLogger.getInstance().e("--调起支付--url : " + url);
                    // The "weixin" check has no colon, so it matches any URL that starts with
                    // those letters. Once the outside app starts, a stored fulfillurl is trimmed
                    // and loaded; if starting fails, a toast asks the user to install the app, and
                    // true is returned in both cases.
                    if (url.startsWith("tel:") || url.startsWith("alipays:") || url.startsWith("upwrp:") || url.startsWith("weixin")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                            if (!TextUtils.isEmpty(fulfillurl)) {
                                ws.loadUrl(fulfillurl.trim());
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "请先安装客户端App后再支付！", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    } else if (parseScheme(url)) {
                        XHHDLogger.getInstance().e("--调起支付--02");
                        try {
                            // The intent is parsed from the URL, its component and selector are
                            // cleared and BROWSABLE is added, so it can only resolve to activities
                            // that accept browsable intents. If parsing or launching fails, the
                            // code falls through and loads the URL in the WebView.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            intent.setSelector(null);
                            context.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    XHHDLogger.getInstance().e("-跑这里来-调起支付--");
                    //增加referer全局变量
                    Map<String, String> extraHeaders = new HashMap<>(5);
                    extraHeaders.put("Referer", DataCenterFuse.getInstance().getDomainUrl());
                    view.loadUrl(url, extraHeaders);
                    return super.shouldOverrideUrlLoading(view, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when an exception escapes the steps above.
                return false;
            }

            // True when the URL contains "platformapi/startapp", or contains both words anywhere:
            // "x/platformapi/a?startapp" matches through the second test.
            public boolean parseScheme(String url) {
                if (url.contains("platformapi/startapp")) {
                    return true;
                } else if (url.contains("platformapi") && url.contains("startapp")) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        ws.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

    }

    /**
     * Keeps the activity that was in the static field when initWebView ran, so clearing that field
     * later does not affect the bridge's null checks.
     */
    public class JavascriptInterface {
        private final Activity context;

        public JavascriptInterface(Activity context) {
            this.context = context;
        }

        //activity  需要判空保护

        @android.webkit.JavascriptInterface
        public void doAlipay(String s) {
            if (context == null) {
               XHHDLogger.getInstance().e("doAlipaycontext=null:");
                return;
            }
            try {
                // Stored as given, so a null or empty value means no follow-up URL is loaded after
                // an outside app launch.
                WebPageDialog.this.fulfillurl = s;
                XHHDLogger.getInstance().e("doAlipay : " + fulfillurl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //h5 支付结果回调，1：成功，其他失败
        @android.webkit.JavascriptInterface
        public void payState(String s) {
            try {
                if (context == null) {
                    XHHDLogger.getInstance().e("payState context=null:");
                    return;
                }
                XHHDLogger.getInstance().e("payState : " + s);

                // Does nothing when no listener is registered. "1" sends success to every listener
                // and any other value, null included, sends failure, each time passing the param
                // from show.
                List<IPayStateByGone> cb = ApiCenterFuse.getInstance().getPayState();
                if (cb == null || cb.size() == 0) return;
                if (TextUtils.equals(s, "1")) {
                    for (IPayStateByGone back : cb) {
                        back.getPayResultBySuc(param);
                    }
                } else {
                    for (IPayStateByGone back : cb) {
                        back.getPayResultByFailed(param);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //供js调用，完成返回游戏功能
        @android.webkit.JavascriptInterface
        public void back2Game() {
            if (context == null) {
                return;
            }
            //在js线程中执行的
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebPageDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * The title-bar button closes the dialog in the same way back2Game does.
     */
    private final View.OnClickListener onBackClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WebPageDialog.this.dismiss();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        XHHDLogger.getInstance().d("-WebPageDialog- : onDestroy()");
        // The order-state query starts each time the dialog is destroyed, whatever payState
        // reported, and the static fields are then cleared, so the next dialog needs newInstance
        // again.
        new OrderStateQueryTask().start(param);
        context = null;
        mLoadUrl = null;
    }
}
