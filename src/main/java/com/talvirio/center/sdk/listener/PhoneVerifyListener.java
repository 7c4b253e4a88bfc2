/*
 * Base class of empty phone-login callbacks. Subclasses override only the callbacks they need, and
 * none is required.
 */
package com.talvirio.center.sdk.listener;

public class PhoneVerifyListener {
    public void doPhoneCodeLogin(String mPhone) {

    }

    public void showShanyan(boolean isCancel, String errorMsg) {

    }

    public void quickLoginSuc() {

    }

    public void quickLoginFail(boolean errorMsg, boolean isRecoveredPwd, String mobile) {

    }
}
