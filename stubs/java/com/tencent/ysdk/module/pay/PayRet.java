/*
 * Stand-in for Tencent YSDK's pay result (com.tencent.ysdk.module.pay.PayRet): the fields
 * YSDKPayCallback and PayVerifyTask read.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int payState;
    public int provideState;
    public int realSaveNum;
    public String payChannel = "";
    public String extendInfo = "";
    public String payReserve1 = "";
    public String payReserve2 = "";
    public String payReserve3 = "";
    public String ysdkExtInfo = "";

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", payState=" + payState
                + ", provideState=" + provideState + ", realSaveNum=" + realSaveNum
                + ", payChannel=" + payChannel + ", ysdkExtInfo=" + ysdkExtInfo + "}";
    }
}
