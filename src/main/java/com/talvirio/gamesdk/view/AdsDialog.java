/*
 * Full-screen dialog that pages through ad web pages. The constructor builds the layout with
 * createContentViews, which holds one WebView per PopUpBean in a ViewPager with left, right and
 * close buttons, and then initData wires up page changes and buttons. The position field holds the
 * current page; both the page listener and the arrow buttons use it. dealwithWeb resumes the
 * visible WebView and pauses the rest. A page can close the dialog through the JavaScript object
 * "androidAds", and dismiss tears down every WebView before closing.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.PopUpBean;
import com.talvirio.gamesdk.view.adapter.AdsViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己的广告 创建WebView
 *
 * @deprecated 自己的广告
 */
@Deprecated
public class AdsDialog extends BaseDialog {
    private ViewPager mViewPager;
    /**
     * Index of the current page, updated by onPageSelected and by the arrow buttons.
     */
    private int position = 0;
    private Button butLeft;
    private Button butRight;
    private Button butClose;
    /**
     * WebViews in the same order as list; this is null after dismiss.
     */
    private List<View> listview;
    private final List<PopUpBean> list;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public AdsDialog(Context ctx, List<PopUpBean> list) {
        super(ctx, false);
        this.list = list;
        // Must run before initData, which uses mViewPager and the buttons created in
        // createContentViews.
        setContentView(createContentViews(ctx));
        XHHDLogger.getInstance().e("---AdsDialog---init--------");
        initData();
        //能否按返回按钮取消
        setCancelable(true);
        // Returns false for every key, so Back gets default handling and, with
        // setCancelable(true), cancels the dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                return false;
            }
        });
    }

    /**
     * 创建WebView
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private View createWebView(String url) {

        // Each page gets its own WebView that loads its URL right away, with JavaScript, DOM
        // storage and file access turned on.
        WebView myWebView = new WebView(mContext.getApplicationContext());
        myWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        myWebView.getSettings().setTextZoom(100);
        myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setDisplayZoomControls(false);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        //设置不用缓存数据
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.setVerticalScrollBarEnabled(false);
        //隐藏水平滚动条
        myWebView.setHorizontalScrollBarEnabled(false);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        myWebView.setWebChromeClient(new WebChromeClient());
        // Only methods annotated with @JavascriptInterface, here just onDismiss, can be called
        // from page scripts through "androidAds".
        myWebView.addJavascriptInterface(
                new JavascriptInterface(DataCenterFuse.getInstance().getActivity()), "androidAds");
        // Downloads are handed to an ACTION_VIEW intent for the URL. Any exception, such as no app
        // to handle it, is swallowed.
        myWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String
                    contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        // shouldOverrideUrlLoading loads every link inside the same WebView instead of leaving the
        // dialog.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        myWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // This replaces the plain WebChromeClient set earlier.
        myWebView.setWebChromeClient(new CustomPosterWebChromeClient());
        myWebView.loadUrl(url);
        // The alpha byte is 00, so the WebView background is fully transparent.
        myWebView.setBackgroundColor(Color.parseColor("#00ffffff"));
        return myWebView;
    }

    /**
     * WebView 生命周期
     */
    private void dealwithWeb(int position) {
        WebView webView = (WebView) listview.get(position);
        webView.onResume();
        XHHDLogger.getInstance().d("显示第 " + position);
        // With 3 pages and position 1, pages 0 and 2 are paused.
        for (int i = 0; i < listview.size(); i++) {
            WebView temp = (WebView) listview.get(i);
            if (position != i) {
                temp.onPause(); //暂停
                XHHDLogger.getInstance().d("暂停第 " + i);
            }
        }
    }

    /**
     * JavaScript Glue
     */
    public class JavascriptInterface {
        private final Activity context;

        public JavascriptInterface(final Activity ctx) {
            context = ctx;
        }

        @android.webkit.JavascriptInterface
        public void onDismiss() {
            XHHDLogger.getInstance().d("onDismiss()");
            dismiss();
        }
    }

    /**
     * 沉浸式全屏
     */
    private void fullScreenImmersive(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags hide the status and navigation bars. The sticky immersive flag lets them
            // reappear briefly on a swipe.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void initData() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared index in step when the user swipes, so the arrows continue from
                // the shown page.
                AdsDialog.this.position = position;
                XHHDLogger.getInstance().d("onPageSelected : " + position);
                dealwithWeb(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Arrows are wired only when there is more than one page; otherwise they are hidden but
        // keep their layout space.
        if (listview.size() > 1) {
            butLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clamped at 0: on the first page the index stays 0 and setCurrentItem(0)
                    // leaves the page unchanged.
                    if (position > 0)
                        position -= 1;
                    XHHDLogger.getInstance().d("but_left position :" + position);
                    mViewPager.setCurrentItem(position);
                }
            });

            butRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clamped at the last index: with 3 pages, position 2 stays 2.
                    if (position < listview.size() - 1)
                        position += 1;
                    XHHDLogger.getInstance().d("but_right position :" + position);
                    mViewPager.setCurrentItem(position);
                }
            });
        } else {
            butLeft.setVisibility(View.INVISIBLE);
            butRight.setVisibility(View.INVISIBLE);
        }
        butClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View createContentViews(Context ctx) {
        FrameLayout mFrameLayout = new FrameLayout(ctx);
        mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrameLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        FrameLayout.LayoutParams layoutParams = null;
        butLeft = new Button(ctx);
        layoutParams = new FrameLayout.LayoutParams(dip2px(40), dip2px(40));
        layoutParams.leftMargin = dip2px(10);
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        butLeft.setLayoutParams(layoutParams);
        butLeft.setBackgroundResource(ResourceUtils.getDrawableId(ctx, "dalmetro_ads_left"));

        butRight = new Button(ctx);
        layoutParams = new FrameLayout.LayoutParams(dip2px(40), dip2px(40));
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = dip2px(10);
        butRight.setLayoutParams(layoutParams);
        butRight.setBackgroundResource(ResourceUtils.getDrawableId(ctx, "dalmetro_ads_right"));
        mFrameLayout.addView(butLeft);
        mFrameLayout.addView(butRight);
        // Builds one WebView per bean, so the page count equals list.size().
        listview = new ArrayList<View>();
        for (int i = 0; i < list.size(); i++) {
            View webView = createWebView(list.get(i).getUrl());
            listview.add(webView);
        }
        // An empty full-size layer, added last and so drawn above the other views.
        FrameLayout frame = new FrameLayout(ctx);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        frame.setLayoutParams(layoutParams);

        mViewPager = new ViewPager(ctx);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The 80dp side margins leave room for the arrow buttons, which span 10dp of margin plus
        // 40dp of width.
        layoutParams.bottomMargin = dip2px(18);
        layoutParams.topMargin = dip2px(18);
        layoutParams.leftMargin = dip2px(80);
        layoutParams.rightMargin = dip2px(80);
        mViewPager.setLayoutParams(layoutParams);
        mViewPager.setBackgroundColor(Color.parseColor("#00ffffff"));
        // onPageSelected is not fired for the initial page, so page 0 is resumed here directly.
        dealwithWeb(0);
        mViewPager.setAdapter(new AdsViewPagerAdapter(listview));

        butClose = new Button(ctx);
        layoutParams = new FrameLayout.LayoutParams(dip2px(30), dip2px(30));
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = dip2px(10);
        layoutParams.topMargin = dip2px(10);
        butClose.setLayoutParams(layoutParams);
        butClose.setBackgroundResource(ResourceUtils.getDrawableId(ctx, "dalmetro_ads_close"));

        // Adding the close button after the ViewPager draws it above the pages.
        mFrameLayout.addView(mViewPager);
        mFrameLayout.addView(butClose);
        mFrameLayout.addView(frame);
        return mFrameLayout;
    }

    @Override
    public void dismiss() {
        // Each WebView is blanked, its history cleared, removed from its parent and destroyed.
        // Setting listview to null makes a second dismiss skip this loop. Any exception is caught
        // so that super.dismiss still runs.
        try {
            if (listview != null) {
                for (int i = 0; i < listview.size(); i++) {
                    WebView view = (WebView) listview.get(i);
                    view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    view.clearHistory();
                    ((ViewGroup) view.getParent()).removeView(view);
                    view.destroy();
                }
                listview.clear();
                listview = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XHHDLogger.getInstance().e("---AdsDialog---onCreate--------");
        // On API 19 and above the window also gets the fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void show() {
        // Attributes are changed after super.show(): the window fills the screen, anchored at the
        // bottom, with no decor padding, and is then made immersive.
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
        fullScreenImmersive(getWindow().getDecorView());
        XHHDLogger.getInstance().e("---AdsDialog---show--------");
    }
}
