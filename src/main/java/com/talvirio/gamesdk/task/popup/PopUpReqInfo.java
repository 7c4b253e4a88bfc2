/*
 * Request body for an ad popup fetch: the numeric ad position, plus the order number and user id
 * when they are non-empty. The body is signed in the constructor once all fields are set.
 */
package com.talvirio.gamesdk.task.popup;

import android.text.TextUtils;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;

/**
 * 请求广告参数 包装
 */
@Deprecated
public class PopUpReqInfo extends BaseReqInfo {
    public String position;// 广告位
    public String orderID;// 订单号，为空时不设置
    public String xyid;// 用户 id，为空时不设置

    public PopUpReqInfo(POSITION position, String payOrderNo) {
        // The enum's code is sent as text, e.g. PAY_POSITION becomes "7".
        this.position = String.valueOf(position.getValue());
        // With an empty or null order number, orderID stays null.
        if (!TextUtils.isEmpty(payOrderNo)) {
            this.orderID = payOrderNo;
        }
        // The uid comes from DataCenterFuse; when it is empty, xyid stays null. sign() is called
        // last so that it sees the final field values.
        String uid = DataCenterFuse.getInstance().getUid();
        if (!TextUtils.isEmpty(uid)) {
            this.xyid = uid;
        }
        // 签名
        sign();
    }

    @Override
    public String toString() {
        return "PopUpReqInfo{" +
                "position='" + position + '\'' +
                ", orderID='" + orderID + '\'' +
                ", xyid='" + xyid + '\'' +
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

    /**
     * 广告位端点
     */
    public enum POSITION {
        /**
         * The numeric codes 5 to 8 are what the request sends as position.
         */
        INIT_POSITION(5),
        LOGIN_POSITION(6),
        PAY_POSITION(7),
        EXIT_POSITION(8);//exit

        int position;

        POSITION(int position) {
            this.position = position;
        }

        public int getValue() {
            return this.position;
        }
    }


}
