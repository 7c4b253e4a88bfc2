package com.talvirio.common.logic.ui.activity;

import com.talvirio.listener.CommunityCallback;

/**
 * 社区页: the community page ("url" extra), with the announcement page's bridge. When the page
 * closes, mCommunityCallback gets the page's last isDisableAnno answer.
 */
public class CommunityWebviewActivity extends WebviewActivity {

    /**
     * Set by WebViewUt.showCommWebActivity after starting the page; read once, when the page closes.
     */
    public static CommunityCallback mCommunityCallback;

    @Override
    protected void onAnnoResult(boolean isDisable) {
        CommunityCallback callback = mCommunityCallback;
        mCommunityCallback = null;
        if (callback != null) {
            callback.isDisableAnno(isDisable);
        }
    }
}
