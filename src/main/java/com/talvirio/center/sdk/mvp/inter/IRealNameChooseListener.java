/*
 * Real-name choice contract: the presenter submits a name with an int type or requests a link,
 * which the view receives through onAliLink.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

public interface IRealNameChooseListener {
    interface Presenter {
        void onAlipayRealName (String realName, int type);
        void onAlipaylLink ();
    }

    interface View {
        Activity getViewContext ();
        void onAliLink (String link);
        void onVerifySuccess ();
    }
}
