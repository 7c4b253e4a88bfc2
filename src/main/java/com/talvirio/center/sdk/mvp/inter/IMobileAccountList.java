/*
 * Contract for choosing among a mobile's accounts: the presenter logs in from a JSON token
 * response or from the deprecated mobile, account and code arguments.
 */
package com.talvirio.center.sdk.mvp.inter;

import org.json.JSONObject;

public interface IMobileAccountList {
    interface Presenter {
        void onTokenLogin (JSONObject resp);
        @Deprecated
        void onLogin (String mobile, String account, String code);
    }

    interface View {
        int getSourceType ();
        void onLoginSuccess ();
    }
}
