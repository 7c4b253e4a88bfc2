/*
 * Stand-in for Tencent YSDK's pay callback (com.tencent.ysdk.module.pay.PayListener), as
 * YSDKPayCallback implements it.
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
