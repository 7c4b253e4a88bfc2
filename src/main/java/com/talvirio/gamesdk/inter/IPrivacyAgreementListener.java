package com.talvirio.gamesdk.inter;

/**
 * 隐私协议点击回调，点击同意或者不同意后会将结果返回给SDK
 */
public interface IPrivacyAgreementListener {
    /**
     * @param userAgreended true代表同意，false代表不同意
     */
    void onUserAgreed(boolean userAgreended);
}
