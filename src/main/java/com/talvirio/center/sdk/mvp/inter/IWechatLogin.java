/*
 * Narrowest login contract: wxlogin with a JSON response added to the base presenter, and
 * agreement and success methods added to the base view.
 */
package com.talvirio.center.sdk.mvp.inter;

import org.json.JSONObject;

public interface IWechatLogin {

    interface Presenter extends IBaseAccount.Presenter {
        void wxlogin(JSONObject resp);
    }

    interface View extends IBaseAccount.View {
        boolean isAgreePrivacyAndAgreement();
        void onWxSuccess();
    }
}
