/*
 * Stand-in for Tencent YSDK's sign-in result (com.tencent.ysdk.module.user.UserLoginRet): the
 * fields and getters YSDKUserCallback reads. platform is 1 for QQ, 2 for WeChat.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public String nick_name = "";
    public String pf = "";
    public String pf_key = "";

    public String accessToken = "";
    public String payToken = "";
    public String refreshToken = "";
    public String regChannel = "";
    public int userType;
    public int loginType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRegChannel() {
        return regChannel;
    }

    public int getUserType() {
        return userType;
    }

    public int getLoginType() {
        return loginType;
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", platform=" + platform
                + ", open_id=" + open_id + ", nick_name=" + nick_name + "}";
    }
}
