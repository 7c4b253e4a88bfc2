/*
 * Stand-in for Tencent YSDK's wake-up result (com.tencent.ysdk.module.user.WakeupRet): the fields
 * YSDKUserCallback.OnWakeupNotify reads.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg = "";
    public int platform;

    @Override
    public String toString() {
        return "WakeupRet{flag=" + flag + ", msg=" + msg + ", platform=" + platform + "}";
    }
}
