/*
 * Stand-in for Tencent YSDK's anti-addiction instruction
 * (com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet): the fields YSDKTimeAntiAddictRet
 * reads. type 1 tip, 2 confirm dialog, 3 web page; modal 1 logs the user out on close.
 */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public int type;
    public int modal;
    public String title = "";
    public String content = "";
    public String url = "";
}
