package com.talvirio.common.logic.ui.activity;

import android.os.Bundle;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.listener.DisableAnnoCallback;

/**
 * 公告页: the announcement page ("url" extra). The page may ask, through the "Javascript" bridge,
 * not to show the announcement again (isDisableAnno) and may close itself (closeWeb). When the
 * page closes, mdisableAnnoCallback gets the last answer (false when the page gave none).
 */
public class WebviewActivity extends H5WebViewActivity {

    /**
     * Set by WebViewUt.showH5WebActivity after starting the page; read once, when the page closes.
     */
    public static DisableAnnoCallback mdisableAnnoCallback;

    private static final String NAME_SPASE = "Javascript";
    private volatile boolean isDisable = false;
    private boolean isReported = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView.addJavascriptInterface(new JavascriptInterface(), NAME_SPASE);
    }

    /**
     * Hands the answer to this page's callback.
     */
    protected void onAnnoResult(boolean isDisable) {
        DisableAnnoCallback callback = mdisableAnnoCallback;
        mdisableAnnoCallback = null;
        if (callback != null) {
            callback.isDisableAnno(isDisable);
        }
    }

    @Override
    public void finish() {
        reportOnce();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Also reported when the page goes away without finish() (e.g. the system closes it).
        reportOnce();
        super.onDestroy();
    }

    private void reportOnce() {
        if (!isReported) {
            isReported = true;
            XHHDLogger.getInstance().d(getClass().getSimpleName() + " isDisable : " + isDisable);
            onAnnoResult(isDisable);
        }
    }

    public class JavascriptInterface {

        /**
         * "true"/"1" asks not to show the announcement again.
         */
        @android.webkit.JavascriptInterface
        public void isDisableAnno(String disable) {
            isDisable = "true".equalsIgnoreCase(disable) || "1".equals(disable);
        }

        /**
         * Closes the page; runs on the JavaBridge thread, so it goes through the UI thread.
         */
        @android.webkit.JavascriptInterface
        public void closeWeb() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
