/*
 * Builds the signed request body for creating a pay order from a PayParams. The constructor passes
 * each order field from the game through StringUtil.getStringParameter and builds the extension
 * JSON from the current login token. When DataCenterFuse holds a non-empty device id, it also adds
 * an extSdkData JSON with that id. It calls the inherited sign() only after every field is
 * assigned.
 */
package com.talvirio.gamesdk.task.pay;

import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.task.BaseReqInfo;
import com.talvirio.gamesdk.zoo.PayParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReqInfo extends BaseReqInfo {

    /**
     * Initialised to "" and never reassigned here, so every order request carries an empty method
     * value.
     */
    public String method = "";
    public String cpOrderId;
    public String cpExtension;
    public String money;
    public String currency;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String productId;
    public String productName;
    public String extension;
    /**
     * Stays null when no device id is stored or when building the JSON fails, so callers must
     * allow a missing value.
     */
    public String extSdkData;

    public OrderReqInfo(PayParams param) {

        cpOrderId = StringUtil.getStringParameter(param.getCpOrderId());
        cpExtension = StringUtil.getStringParameter(param.getCpExtension());
        money = StringUtil.getStringParameter(param.getMoney());
        currency = StringUtil.getStringParameter(param.getCurrency());
        roleId = StringUtil.getStringParameter(param.getRoleId());
        roleName = StringUtil.getStringParameter(param.getRoleName());
        serverId = StringUtil.getStringParameter(param.getServerId());
        serverName = StringUtil.getStringParameter(param.getServerName());
        productId = StringUtil.getStringParameter(param.getProductId());
        productName = StringUtil.getStringParameter(param.getProductName());
        // The extension is taken from the token at construction time. An object built before login
        // carries "{}", and a later login does not update it.
        extension = StringUtil.getStringParameter(getExtension());

        String smDevId = DataCenterFuse.getInstance().getSmDeviceId();
        // An empty or missing device id skips the block entirely, leaving extSdkData unset rather
        // than holding an empty JSON object.
        if (!StringUtil.isStringEmpty(smDevId)) {
            try {
                JSONObject object = new JSONObject();
                object.put("smDeviceId", smDevId);
                extSdkData = object.toString();
            } catch (Exception e) {
                // A failure is only logged at debug level, and construction continues without
                // extSdkData.
                XHHDLogger.getInstance().d("sm ", e);
            }
        }

        // Runs last, so everything sign() reads from this object, including extension and
        // extSdkData, is already filled in.
        sign();
    }

    @Override
    public String toString() {
        return "OrderReqInfo{" +
                "method='" + method + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", cpExtension='" + cpExtension + '\'' +
                ", money='" + money + '\'' +
                ", currency='" + currency + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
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

    // 获取扩展项
    private String getExtension() {
        // Starts empty, so a missing token yields the string "{}" rather than null.
        JSONObject root = new JSONObject();
        UserToken token = ApiCenterFuse.getInstance().getToken();
        if (token == null) { // token为空 则填写为空值
            XHHDLogger.getInstance().e("当前用户未登录，token为空");
        } else {
            try {
                // 用户 ID
                root.put("uid", token.getSuid());
                // 用户 token
                root.put("token", token.getToken());
            } catch (JSONException e) {
                // If a put fails, the exception is only printed, and the JSON keeps whatever keys
                // were added before the failure.
                e.printStackTrace();
            }
        }
        return root.toString();
    }
}
