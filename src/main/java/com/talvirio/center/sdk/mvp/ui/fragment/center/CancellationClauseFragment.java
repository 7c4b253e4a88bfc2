/*
 * Shows the account cancellation terms in a WebView and lets the user go on only after ticking the
 * agreement box. The terms address comes from the init config, with a built-in default when the
 * config or its value is missing. While the fragment lives, its activity is registered with
 * SdkActivityManager under the key "CancellationClause", and it is removed again in onDestroy.
 * Next opens CrustFragmentActivity with code 17, and back finishes the screen.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;

public class CancellationClauseFragment extends BaseSdkFragment {
    private WebView webView;

    private CheckBox cbAgreement;

    private Button btnNext;

    private ImageView ivBack;

    public static CancellationClauseFragment newInstance() {
        return new CancellationClauseFragment();
    }

    @Override
    protected String getRootLayoutViewId() {
        if (DataCenter.getInstance().isLandscape(getActivity())) {
            return null;
        } else {
            return "fl_real_name";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //从layout文件中获取布局
        baseView = inflater.inflate(resourceID.layout("xt_love_activity_cancellation_clause"), null);

        // In landscape, touches outside the dialog do not dismiss it; the null check covers the
        // case where the fragment is not shown as a dialog.
        if (ScreenOrientationUtil.isLandscape(getContext()) && getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
        }
        return baseView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key registered here must match the one removed in onDestroy.
        SdkActivityManager.getInstance().addKeyACT("CancellationClause", getActivity());
        // Views are looked up before the WebView is configured and before listeners are attached,
        // since both use these fields.
        initView();
        initWebView();
        initData();
    }

    private void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked, the user stays on this page and only sees a long toast.
                if (cbAgreement.isChecked()) {
                    CrustFragmentActivity.startCrustActivity(getActivity(), 17);
                } else {
                    Toast.makeText(getActivity(), "请阅读注销账号同意条款", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initWebView() {
        //设置字体的缩小比例，如输入80%
        webView.getSettings().setTextZoom(100);
        //设置是否支持ZoomControls
        webView.getSettings().setDisplayZoomControls(false);
        //设置零应用内的缩放控件，设置为false,webview不可缩放
        webView.getSettings().setBuiltInZoomControls(true);
        //设置是否启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //设置编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //add  视窗自适应
        webView.getSettings().setUseWideViewPort(true);
        //add 缩放到全屏
        webView.getSettings().setLoadWithOverviewMode(true);
        // The terms are fetched from the network on every load, never from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Returning true after loadUrl keeps every followed link inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }
        });
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        // A null config or an empty clause address both fall back to the default page.
        if (initConfig== null||TextUtils.isEmpty(initConfig.getCancellationClause())) {
            webView.loadUrl("https://account.example/web/logout.html");
        } else {
            webView.loadUrl(initConfig.getCancellationClause());
        }
    }

    private void initView() {
        webView = (WebView) getView("wv_cancellation_clause");
        cbAgreement = (CheckBox) getView("cb_cancellation_agreement");
        btnNext = (Button) getView("btn_cancellation_next");
        ivBack = (ImageView) getView("iv_cancellation_back_delete");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the activity registered under the same key in onViewCreated.
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellationClause");
    }
}
