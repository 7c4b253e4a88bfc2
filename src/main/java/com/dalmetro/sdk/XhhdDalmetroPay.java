package com.dalmetro.sdk;

import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.zoo.PayParams;

/**
 * Every method name counts as supported, and pay goes to the XhhdDalmetroSdk singleton.
 */
public class XhhdDalmetroPay extends IPay {
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(PayParams params) {
        XhhdDalmetroSdk.getInstance().pay(params);
    }

    @Override
    public boolean isNewPayment() {
        return true;
    }
}
