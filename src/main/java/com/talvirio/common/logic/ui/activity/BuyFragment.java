/*
 * Hosts an H5 payment page in a WebView and hands payment-app links off to installed apps.
 * onViewCreated runs initView, initWebview and initData in that order: it reads the launching
 * activity's intent extras, configures the WebView, then loads the page. shouldOverrideUrlLoading
 * sends each navigation to WeChat/QQ, UnionPay, PurchaseHelper, the Alipay app, or a reload with a
 * Referer header. After each hand-off it loads the order result page through doQueryResult.
 * payCallback reports each open attempt to the page's JS and stores the pay type. onResume and
 * onPause use shared flags to report app switches and analytics events.
 */
package com.talvirio.common.logic.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.alipay.PurchaseHelper;
import com.talvirio.common.logic.track.task.SdkUploadBean;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.h5.JavascriptTool;
import com.talvirio.plugin_framework.callback.IPurchaseAlipayListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads its extras from the host activity's intent rather than its own arguments, so it only works
 * inside an activity started with URL, TITLE, AUTH_URL and MERGE_SDK_VERSION.
 */
public class BuyFragment extends Fragment {

    private View view;
    private ImageView ivClose;
    private WebView webview;
    private ProgressBar mProgressBar;

    /**
     * Passed to setResult as the result code in closePay, not as a request code.
     */
    public static final int PAY_REQUEST_CODE = 1999;
    //游戏传入的Url
    public static final String URL = "url";
    //游戏传进来的title
    public static final String TITLE = "title";
    //合并登陆的SDK_VERSION
    public static final String MERGE_SDK_VERSION = "MERGE_SDK_VERSION";
    //合并登陆的AUTH_URL
    public static final String AUTH_URL = "AUTH_URL";
    //orderId
    private String orderId;
    //标题布局
    private TextView tvTitle;

    // 支付宝的类型
    private static final int TYPE_ALIPAY = 1;
    // 微信或者云闪付的支付类型
    private static final int TYPE_WEIXIN = 2;
    /**
     * Has the same value as TYPE_WEIXIN, so payCallback cannot tell the two apart by type.
     */
    private static final int TYPE_YSF = 2;
    private static final String DO_PAY = "/doPay/";

    private String mergeSdkVersion; //合并登陆返回的SdkVersion
    private String authUrl;//合并登陆返回的authUrl
    private String mUrl; //游戏传入的Url
    /**
     * Static, so the flag is shared by every instance and survives the fragment being recreated
     * while WeChat is in front; onResume consumes it.
     */
    private static boolean isWeixinOpen = false;
    private static boolean isYsfOpen = false;
    private static final int STATUS_OPEN_SUC = 1;
    private static final int STATUS_OPEN_FAIL = 0;
    /**
     * isAlipsCome is set once an Alipay scheme link has been tried; isAlipsOpen makes the
     * follow-up in shouldInterceptRequest fire at most once.
     */
    private boolean isAlipsCome, isAlipsOpen;
    private PurchaseHelper purchaseHelper;
    private final String NAME_SPASE = "Javascript";
    /**
     * The last navigation URL that matched a payment keyword; onPause checks it to decide whether
     * to send sdk_pay_show.
     */
    private String jumpUrl = "";
    /**
     * Only the first onPause can send sdk_pay_show, because this is never reset to false.
     */
    private boolean isPaymentStarted = false; // 是否已经触发后台逻辑

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the root element of the layout are
        // not applied against the container.
        view = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "xt_common_activity_pay_webview"), null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initWebview();
        initData();
    }

    /**
     * 初始化View相关
     */
    private void initView() {
        ivClose = view.findViewById(ResourceUtils.getId(getActivity(), "btn_webview_close"));
        webview = view.findViewById(ResourceUtils.getId(getActivity(), "wv_webview"));
        mProgressBar = view.findViewById(ResourceUtils.getId(getActivity(), "pb_webview_load"));
        tvTitle = view.findViewById(ResourceUtils.getId(getActivity(), "tv_webview_title"));
        Intent intent = getActivity().getIntent();
        authUrl = intent.getStringExtra(AUTH_URL);
        mUrl = intent.getStringExtra(URL);
        mergeSdkVersion = intent.getStringExtra(MERGE_SDK_VERSION);
        String mTitle = intent.getStringExtra(TITLE);
        // Returning here leaves orderId null and the title unset, but onViewCreated still goes on
        // to initWebview and initData.
        if (StringUtil.isStringEmpty(authUrl) || StringUtil.isStringEmpty(mergeSdkVersion)) { //如果参数不全，则弹窗提示
            ShowUt.makeToast(getActivity(), "参数缺失，请按正确方式调用支付页面");
            return;
        }
        // orderId is whatever follows the first "/doPay/"; for a URL ending in ".../doPay/123" it
        // is "123". If the marker is missing, split returns one part and orderId stays null. The
        // marker has no regex metacharacters, so split matches it literally.
        String[] parts = mUrl.split(DO_PAY);
        if (parts.length >= 2) {
            orderId = parts[1];
        }
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        WebSettings webSettings = webview.getSettings();
        //支持JavaScript, 必须设置
        webSettings.setJavaScriptEnabled(true);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //隐藏滚动条
        webview.setVerticalScrollBarEnabled(false);
        //设置不显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 允许JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缩放至屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);
        //设置缩放
        webSettings.setBuiltInZoomControls(true);
        //设置允许访问文件数据
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // File URLs may be loaded, but scripts in them cannot read other files or cross origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //设置点击事件的监听器
        webview.setWebViewClient(webViewClient);
        //设置WebChromeClient
        webview.setWebChromeClient(webChromeClient);
        // Exposes JavascriptInterface to page scripts under the name "Javascript".
        webview.addJavascriptInterface(new JavascriptInterface(getActivity()), NAME_SPASE);
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setSupportMultipleWindows(true);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // mUrl must not be null here, and trimming it stops spaces around the URL from breaking
        // the load.
        webview.loadUrl(mUrl.trim());
        purchaseHelper = new PurchaseHelper();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePay();
            }
        });
    }

    /**
     * Routes every navigation of the payment page and watches requests after the Alipay app has
     * been tried.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // This callback runs off the UI thread, so the WebView work is posted back to the UI
            // thread. When the page asks for the original mUrl again after an Alipay link, the
            // code takes it as a failed return: it shows the result page once and reports Alipay
            // failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                if (isAlipsCome && TextUtils.equals(url, mUrl) && !isAlipsOpen) {
                    isAlipsOpen = true;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doQueryResult(webview);
                            payCallback(TYPE_ALIPAY, STATUS_OPEN_FAIL);
                        }
                    });
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checks run in a fixed order, and the first match wins. WeChat/QQ and UnionPay
            // schemes come first, then PurchaseHelper, then raw alipay links, and any other URL is
            // loaded in place.
            XHHDLogger.getInstance().d("OverrideUrlLoading url : " + url);
            // 重置sdk_version
            JavascriptTool.invokeJavascript(webview, "getGameVersion", mergeSdkVersion);
            // The contains checks are wider than the handlers below, so any URL that mentions a
            // payment keyword is remembered and counted as sdk_pay_start.
            if (null != url && !TextUtils.isEmpty(url) &&
                    (url.contains("alipay") || url.contains("alipays") || url.contains("weixin") ||
                            url.contains("upwrp"))) {
                jumpUrl = url;
                SdkUploadBean sdkUploadBean = new SdkUploadBean();
                sdkUploadBean.sdk_version = mergeSdkVersion;
                Ut.AppSdkActionEvent("sdk_pay_start", getContext(), sdkUploadBean);
            }
            if (doWebTencent(view, url)) {
                doQueryResult(view);
                return true;
            } else if (doWebYsf(view, url)) {
                doQueryResult(view);
                return true;
            } else if (interceptAlipay(view, url)) {
                doQueryResult(view);
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {//跳转支付宝
                boolean open = false;
                try {
                    XHHDLogger.getInstance().d("shouldOverrideUrlLoading startActivity ACTION_VIEW");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    open = true;
                } catch (Exception e) {
                    open = false;
                    XHHDLogger.getInstance().d("支付失败：" + e.toString());
                }
                isAlipsCome = true;
                if (open) {
                    payCallback(TYPE_ALIPAY, STATUS_OPEN_SUC);
                    doQueryResult(view);
                } else {
                    payCallback(TYPE_ALIPAY, STATUS_OPEN_FAIL);
                }
                return true;
            } else {
                //设置H5请求头的Referer地址
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", authUrl);
                view.loadUrl(url, extraHeaders);
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar here as well as at 100 percent progress, in case the page finishes
            // without reporting 100.
            mProgressBar.setVisibility(View.GONE);
            // 重置sdk_version
            JavascriptTool.invokeJavascript(webview, "getGameVersion", mergeSdkVersion);
        }
    };

    /**
     * Loads authUrl + "/merge/doResult/" + orderId; with orderId "123" the path ends in
     * "/merge/doResult/123". If orderId is null the path ends in "null". It first pushes the SDK
     * version to the current page.
     */
    private void doQueryResult(WebView view) {
        // 重置sdk_version
        JavascriptTool.invokeJavascript(webview, "getGameVersion", mergeSdkVersion);
        String url = authUrl + "/merge/doResult/" + orderId;
        view.loadUrl(url);
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is visible for any progress below 100 and hidden only when progress reaches
            // exactly 100.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Returns true only when PurchaseHelper accepts the URL. An exception counts as not handled,
     * so the URL falls through to the raw alipay scheme check. The listener reports success only
     * for result code "9000" and then loads the URL it is given, if that URL is not empty.
     */
    private boolean interceptAlipay(WebView view, String url) {
        boolean rlt = false;
        try {
            rlt = purchaseHelper.purchase(getActivity(), url, new IPurchaseAlipayListener() {
                @Override
                public void onPayResult(String url, String payResultCode) {
                    XHHDLogger.getInstance().d("payResultCode:" + payResultCode);
                    XHHDLogger.getInstance().d("url:" + url);
                    // 支付结果码 9000 表示支付成功
                    if ("9000".equals(payResultCode)) {
                        payCallback(TYPE_ALIPAY, STATUS_OPEN_SUC);
                        if (!TextUtils.isEmpty(url)) {
                            view.loadUrl(url);
                        }
                    } else {
                        payCallback(TYPE_ALIPAY, STATUS_OPEN_FAIL);
                    }
                }
            });
        } catch (Exception e) {
            rlt = false;
            e.printStackTrace();
            XHHDLogger.getInstance().d("支付宝拦截，跳转失败");
        }
        return rlt;
    }

    /**
     * Handles URLs that start with "mqqwpa" or "weixin". Returning true means the URL was consumed
     * even when no app could open it. On failure it reports at once, shows a toast and closes the
     * page after one second. Success is reported later, from onResume.
     */
    protected boolean doWebTencent(final WebView view, String url) {
        if (url.startsWith("mqqwpa") || url.startsWith("weixin")) {//跳转微信
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                isWeixinOpen = true;
            } catch (Exception e) {
                isWeixinOpen = false;
                payCallback(TYPE_WEIXIN, STATUS_OPEN_FAIL);
                ShowUt.makeToast(getActivity(), "请先安装微信客户端后再支付！", Toast.LENGTH_SHORT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closePay();
                    }
                }, 1000);
            }
            return true;
        } else {
            return false;
        }
    }

    protected boolean doWebYsf(final WebView view, String url) {
        if (url.startsWith("upwrp://")) {//跳转银联
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                isYsfOpen = true;
            } catch (Exception e) {
                isYsfOpen = false;
                payCallback(TYPE_YSF, STATUS_OPEN_FAIL);
                ShowUt.makeToast(getActivity(), "请先安装云闪付客户端后再支付！", Toast.LENGTH_SHORT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closePay();
                    }
                }, 1000);
            }
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the opened app is taken as a successful open, and each flag is cleared
        // so it is reported only once.
        if (isWeixinOpen) {
            payCallback(TYPE_WEIXIN, STATUS_OPEN_SUC);
            isWeixinOpen = false;
        }

        if (isYsfOpen) {
            payCallback(TYPE_YSF, STATUS_OPEN_SUC);
            isYsfOpen = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Schedules sdk_pay_show about 1.3 seconds after the first pause, on a new thread, and
        // only when the last payment URL held a payment keyword.
        if (!isPaymentStarted) {
            isPaymentStarted = true;
            XHHDLogger.getInstance().d("BuyFragment 切换到后台");
            if (null != jumpUrl && !TextUtils.isEmpty(jumpUrl) && (jumpUrl.contains("alipay") ||
                    jumpUrl.contains("alipays") || jumpUrl.contains("weixin") ||
                    jumpUrl.contains("upwrp"))) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1300);
                            SdkUploadBean sdkUploadBean = new SdkUploadBean();
                            sdkUploadBean.sdk_version = mergeSdkVersion;
                            Ut.AppSdkActionEvent("sdk_pay_show", getContext(), sdkUploadBean);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 关闭H5支付页面
     */
    public void closePay() {
        // Sends an empty intent back to the caller with PAY_REQUEST_CODE as the result code, then
        // finishes the host activity.
        Intent intent = new Intent();
        getActivity().setResult(PAY_REQUEST_CODE, intent);
        getActivity().finish();
    }

    /**
     * 支付状态回调
     *
     * @param type   1 支付宝, 2 微信或云闪付
     * @param status 0 失败, 1 成功
     */
    public void payCallback(int type, int status) {
        // The page is told about the status before the activity check, so the JS callback still
        // runs when the fragment is detached. Only the stored pay type needs a context.
        JavascriptTool.invokeJavascript(webview, "payStatusCallback", String.valueOf(type), String.valueOf(status));
        if (getActivity() == null)
            return;
        // 记录本次的支付类型
        try {
            // The stored value depends only on type: 1 stores "alipay", 2 stores "wechat", and any
            // other value stores "ysf".
            if (type == TYPE_ALIPAY) {//支付宝
                XHHDLogger.getInstance().d("回调支付类型为支付宝");
                Ut.setStringParam(getActivity().getApplicationContext(), "payType", "alipay");
            } else if (type == TYPE_WEIXIN) {//微信
                XHHDLogger.getInstance().d("回调支付类型为微信");
                Ut.setStringParam(getActivity().getApplicationContext(), "payType", "wechat");
            } else {//云闪付
                XHHDLogger.getInstance().d("回调支付类型为云闪付");
                Ut.setStringParam(getActivity().getApplicationContext(), "payType", "ysf");
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().d("写入支付类型失败:" + e);
        }
    }

    /**
     * Page scripts call these methods on a background thread. startBrowser posts to the UI thread
     * before starting an activity.
     */
    public class JavascriptInterface {
        private final Activity activity;

        public JavascriptInterface(Activity context) {
            this.activity = context;
        }

        @android.webkit.JavascriptInterface
        public void closePayment() {
            XHHDLogger.getInstance().i("closePayment 关闭支付");
            closePay();
        }

        @android.webkit.JavascriptInterface
        public void openLoading() {
            XHHDLogger.getInstance().d("收到JS打开支付中页面时，回调JS版本号");
            // 重置sdk_version
            JavascriptTool.invokeJavascript(webview, "getGameVersion", mergeSdkVersion);
        }

        @android.webkit.JavascriptInterface
        public void startBrowser(final String url) {
            // Ignores a null or empty URL; any other URL is opened with ACTION_VIEW by whatever
            // app handles it.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                }
            });

        }

        @android.webkit.JavascriptInterface
        public void doAlipay(final String url) {
            // 不做处理
        }
    }
}
