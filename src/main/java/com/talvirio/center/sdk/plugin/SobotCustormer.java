/*
 * Fetches the customer-service profile for the current user, turns the response's "data" object
 * into a SobotCustomerBean, and stores it in DataCenter. When the request finishes, the listener
 * receives DataCenter's customerBean. On failure nothing is stored, so the listener gets whatever
 * value DataCenter already held.
 */
package com.talvirio.center.sdk.plugin;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.ICustomerDataListener;
import com.talvirio.center.sdk.mvp.model.UserCenterModel;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SobotCustormer {

    /**
     * Runs asynchronously and returns at once. The listener is called from onHttpFinish rather
     * than from onHttpSuccess, so a null listener is allowed and only skips that notification.
     */
    public static void fetchSobotData(ICustomerDataListener listener) {
        new UserCenterModel().onSobotCustomer(new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                //解析数据
                SobotCustomerBean sobotCustomerBean = getSobot(json);
                // getSobot creates the bean before reading the JSON, so even a response with no
                // "data" object still stores a bean holding default values.
                if (sobotCustomerBean != null) {
                    DataCenter.getInstance().setSobotCustomerBean(sobotCustomerBean);
                }
            }

            @Override
            public void onHttpFailure(String code, String msg) {
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                if (listener != null) {
                    listener.onpeSobot(DataCenter.getInstance().customerBean);
                }
            }
        });
    }

    /**
     * Every field is read with opt* calls, so missing keys give "" for strings and leave the
     * booleans false instead of throwing. Any exception, such as a null jsonObject, is printed and
     * the bean built so far is returned.
     */
    public static SobotCustomerBean getSobot(JSONObject jsonObject) { //解析数据
        SobotCustomerBean sobotCustomerBean = null;
        try {
            sobotCustomerBean = new SobotCustomerBean();
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                // Only the value 1 sets isVip. For example, "isVip":1 gives true, while 0, 2 or a
                // missing key leave the default.
                if (1 == data.optInt("isVip")) {
                    sobotCustomerBean.isVip = true;
                }
                sobotCustomerBean.vipLevel = data.optString("vipLevel");
                sobotCustomerBean.totalMoney = data.optString("totalMoney");
                sobotCustomerBean.mobile = data.optString("mobile");
                JSONObject sobotConfig = data.optJSONObject("sobotConfig");
                if (sobotConfig != null) {
                    // This writes into the bean's existing sobotConfig object and never assigns a
                    // new one.
                    sobotCustomerBean.sobotConfig.faqid = sobotConfig.optString("faqid");
                    sobotCustomerBean.sobotConfig.ext = sobotConfig.optString("ext");
                    sobotCustomerBean.sobotConfig.chooseAdminid = sobotConfig.optString("chooseAdminid");
                    sobotCustomerBean.sobotConfig.groupId = sobotConfig.optString("groupId");
                    sobotCustomerBean.sobotConfig.groupName = sobotConfig.optString("groupName");
                    sobotCustomerBean.sobotConfig.serviceMode = sobotConfig.optString("serviceMode");
                    // The flag follows the same rule as isVip: only 1 sets is_Queue_First to true.
                    if (1 == sobotConfig.optInt("isQueueFirst")) {
                        sobotCustomerBean.sobotConfig.is_Queue_First = true;
                    }
                    sobotCustomerBean.sobotConfig.robotAlias = sobotConfig.optString("robotAlias");
                    sobotCustomerBean.sobotConfig.robotCode = sobotConfig.optString("robotCode");
                    sobotCustomerBean.sobotConfig.routeGroupIds = sobotConfig.optString("routeGroupIds");
                }
            }
            return sobotCustomerBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sobotCustomerBean;
    }
}
