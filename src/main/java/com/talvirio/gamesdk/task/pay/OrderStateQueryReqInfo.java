/*
 * Builds the signed request body for asking the server about an order's state. The order number
 * comes from PayParams.getOrderID(), and extension is always the empty string. A device-id JSON is
 * added as extSdkData, in the same way as OrderReqInfo. sign() is called after all fields are set.
 */
package com.talvirio.gamesdk.task.pay;

import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;
import com.talvirio.gamesdk.zoo.PayParams;

import org.json.JSONObject;

class OrderStateQueryReqInfo extends BaseReqInfo {
    /**
     * Fixed at "" and not taken from PayParams, unlike the order request.
     */
    public String extension = "";
    public String orderNo;
    public String extSdkData;

    public OrderStateQueryReqInfo(PayParams param) {

        // The order number must already be set on PayParams, normally from the order response
        // handled in OrderTaskV2.
        orderNo = StringUtil.getStringParameter(param.getOrderID());

        String smDevId = DataCenterFuse.getInstance().getSmDeviceId();
        if (!StringUtil.isStringEmpty(smDevId)) {
            try {
                JSONObject object = new JSONObject();
                object.put("smDeviceId", smDevId);
                // Left null when the device id is empty or the JSON step throws; the exception is
                // only logged.
                extSdkData = object.toString();
            } catch (Exception e) {
                XHHDLogger.getInstance().d("sm ", e);
            }
        }

        // Must stay after the field assignments so that the signed state covers orderNo and
        // extSdkData.
        sign();
    }

    @Override
    public String toString() {
        return "DalmetroPayReqInfo{" +
                "extension='" + extension + '\'' +
                ", orderNo='" + orderNo + '\'' +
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
