package com.dalmetro.ysdk;

import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.zoo.PayParams;

/**
 * @Describe: [渠道]pay模块逻辑
 */
public class XYTencentPay extends IPay {



    /**
     * @param method [method]方法名，如login, pay, logout等
     * @Describe: 判断当前渠道是否支持[method]对应的方法
     */
    @Override
    public boolean isSupportMethod(String method) {
        // Every method is reported as supported; pay forwards its data unchanged.
        return true;
    }

    /**
     * @Describe: pay模块对应pay接口
     */
    @Override
    public void pay(PayParams data) {
        XYTencentSDK.getInstance().pay(data);
    }
}
