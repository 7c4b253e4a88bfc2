/*
 * Opens the member service page in the inherited web view and signs it with the current session.
 * The page address is taken from the data center, then from the init config, then from a built-in
 * default. onCreate appends the game id, token and xyid, plus an MD5 signature of those three, and
 * loads the result. The web view is configured before the URL is loaded.
 */
package com.talvirio.center.sdk.mvp.ui.activity.center;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.common.logic.ui.activity.H5WebViewActivity;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

/**
 * 会员服务
 */
@Deprecated
public class MemberServiceActivity extends H5WebViewActivity {

    /**
     * Returns the first non-empty address of three sources. The init config step is skipped when
     * no config is loaded, and the built-in address is used only when both earlier sources are
     * empty.
     */
    private String getMemberUrl() {
        String memberServiceUrl = DataCenter.getInstance().getMemberServiceUrl();
        if (StringUtil.isStringEmpty(memberServiceUrl)) {
            InitConfig initConfig = DataCenter.getInstance().getInitConfig();
            if (initConfig != null) {
                memberServiceUrl = initConfig.getMemberServiceUrl();
            }
            if (StringUtil.isStringEmpty(memberServiceUrl)) {
                memberServiceUrl = "https://wcdn.vendor.example/web/guonei/vip/entrance/index.html#/";
            }
        }
        return memberServiceUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configWebview();
        // Mixed content mode exists only from API 21. Compatibility mode lets the HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String memberUrl = getMemberUrl();
        String gameId = DataCenter.getInstance().getAppId();
        String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        // The signature input lists the three fields in a fixed order: gameid, token, xyid. The
        // query below repeats them in the same order and puts sign last.
        String signStr = StringUtil.splicingStr("gameid=", gameId, "&token=",
                token, "&xyid=", xyid);
        String sign = EncryptUtils.md5(signStr);
        String vipUrl;
        // An address that already has a query gets its parameters joined with '&'; otherwise '?'
        // starts the query. For example, the default '.../index.html#/' has no '?', so it becomes
        // '.../index.html#/?gameid=...&sign=...'.
        if (memberUrl.contains("?")) {
            vipUrl = StringUtil.splicingStr(memberUrl, "&gameid=", gameId, "&token=",
                    token, "&xyid=", xyid, "&sign=", sign);
        } else {
            vipUrl = StringUtil.splicingStr(memberUrl, "?gameid=", gameId, "&token=",
                    token, "&xyid=", xyid, "&sign=", sign);
        }
        XHHDLogger.getInstance().d("vipUrl : " + memberUrl);
        mWebView.loadUrl(vipUrl);
    }

}
