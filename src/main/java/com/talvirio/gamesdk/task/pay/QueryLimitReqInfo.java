/*
 * Builds the signed request body for a payment-limit query. It holds the amount and extension from
 * PayParams and the user id from DataCenterFuse. Unlike the other request classes, the values are
 * copied directly without StringUtil.getStringParameter, so a null passes through as null. sign()
 * runs after all four fields are set.
 */
package com.talvirio.gamesdk.task.pay;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;
import com.talvirio.gamesdk.zoo.PayParams;

class QueryLimitReqInfo extends BaseReqInfo {
    public String money; // 付款金额
    public String xyid; // 用户 id
    public String method; // 空字符串
    public String extension;

    public QueryLimitReqInfo(PayParams param) {
        money = param.getMoney(); // 付款金额
        xyid = DataCenterFuse.getInstance().getUid(); // 用户 id
        method = ""; // 空字符串
        // Reads whatever extension the params hold; OrderTaskV2 overwrites it with the server's
        // extension once an order is placed.
        extension = param.getExtension();


        // Called after the fields are assigned, so everything sign() reads from this object is
        // already set.
        sign();
    }

    @Override
    public String toString() {
        return "QueryLimitReqInfo{" +
                "money='" + money + '\'' +
                ", xyid='" + xyid + '\'' +
                ", method='" + method + '\'' +
                ", extension='" + extension + '\'' +
                ", gameId='" + gameId + '\'' +
                ", imei='" + imei + '\'' +
                ", version='" + version + '\'' +
                ", mac='" + mac + '\'' +
                ", cid='" + cid + '\'' +
                ", udid='" + udid + '\'' +
                ", type='" + type + '\'' +
                ", channel='" + channel + '\'' +
                ", model='" + model + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
