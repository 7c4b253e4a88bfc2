/*
 * Bridges a game SDK's login, role, sign-out and payment callbacks to an ad-attribution LogCore
 * and to TomatoAnalytics tracking, with an optional gravity engine path for purchase postbacks.
 * initLog has to run first: it picks the LogCore and actionTypeNum from the actionType param,
 * publishes the channel, and registers an init listener that builds gravityEngineSDKInstance from
 * ylKey. doParseChannelParams then calls initLogCore, and doInitSdk wires activity lifecycle and
 * the pay-result callback. A successful payment goes either to doPayUpload, where the gravity
 * postback list decides the reported amount, or straight to uploadPurchase. Each branch tracks a
 * numeric TomatoUpload code under the event sdk_is_media_pay_upload.
 */
package com.dalmetro.sdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.belnoro.android.a_2;
import cn.belnoro.android.b;
import cn.belnoro.android.c;
import cn.belnoro.android.m;
import cn.belnoro.android.n;
import cn.belnoro.android.p;
import cn.belnoro.android.t;

import com.base.sdk.BaseLogicSdk;
import com.base.sdk.LogicDataCenter;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.listener.IWechatShareListener;
import com.talvirio.common.inter.LogMethod;
import com.talvirio.common.logic.LogCore;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.BindAccountBean;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.listener.InitSuccessListener;
import com.talvirio.gamesdk.zoo.IPayState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by the callbacks registered in initLog and doInitSdk, which fire
 * later on this one instance.
 */
public class XhhdDalmetroSdk extends BaseLogicSdk {

    /**
     * Set in doInitSdk; the init listener in initLog skips gravity setup while it is still null.
     */
    private Activity mactivity;
    /**
     * Stays null unless initLog saw a known actionType; every use is null-guarded, so without it
     * login, role and purchase events are simply not reported to a LogCore.
     */
    private LogCore logCore;
    /**
     * A code from "1" to "6" set by initLog per actionType and compared with a click company's
     * code in checkClickCompany; null while no known actionType has been seen.
     */
    private String actionTypeNum;

    public static XhhdDalmetroSdk getInstance() {
        return DalmetroSDKInstance.INSTANCE;
    }

    /**
     * The JVM initialises this holder class once, on the first getInstance call, so the instance
     * is created lazily.
     */
    private static class DalmetroSDKInstance {
        private static final XhhdDalmetroSdk INSTANCE = new XhhdDalmetroSdk();
    }

    /**
     * Keeps only ASCII digits and parses them, so "Lv.30" gives 30 and "1a2" gives 12; input with
     * no digits, a null input or more digits than an int holds all throw inside the try and yield
     * 0.
     */
    private int getRoLev(String rolLev) {
        int result = 0;
        try {
            String numberOnly = "";
            for (int i = 0; i < rolLev.length(); i++) {
                if (rolLev.charAt(i) >= '0' && rolLev.charAt(i) <= '9') {
                    numberOnly += rolLev.charAt(i);
                }
            }
            result = Integer.valueOf(numberOnly);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The three recognised company strings map to "1", "2" and "7", any other string to "". The
     * result is true when either code is empty, else true only on equality. With actionTypeNum
     * "2", the company mapped to "2" gives true and the one mapped to "1" gives false; with
     * actionTypeNum "3", no recognised company matches, while an unknown company still gives true.
     * A null clickCompany throws from the switch.
     */
    public boolean checkClickCompany(String clickCompany, String actionTypeNum) {
        String actionTypeNum2 = ""; // 用于存储对应的 actionType 字符串

        switch (clickCompany) {
            case "bytedance":
                actionTypeNum2 = "1";
                break;
            case "tencent":
                actionTypeNum2 = "2";
                break;
            case "baidu":
                actionTypeNum2 = "7";
                break;

            default:
                // 如果 clickCompany 不匹配任何 case，则 actionTypeNum2 保持为空字符串
                break;
        }

        boolean isClick;
        if (StringUtil.isStringEmpty(actionTypeNum) || StringUtil.isStringEmpty(actionTypeNum2)) {
            // 如果 actionTypeNum 或者 actionTypeNum2 有一个为空，则返回 true
            isClick = true;
        } else {
            // 否则比较两个值，如果相等则返回 true，否则返回 false
            isClick = actionTypeNum.equals(actionTypeNum2);
        }

        return isClick;
    }

    /**
     * LogCore create is forwarded only if initLog already built logCore; a LogCore built later
     * never receives it.
     */
    @Override
    protected void doInitSdk(Activity activity) {
        mactivity = activity;
        XoSDK.getInstance().initTomato(activity, initConfig, null);

        if (logCore != null) {
            logCore.onActivityCreate(activity);
        }
        // These callbacks capture the activity passed in here, not mactivity, and check logCore on
        // each call, so a LogCore created after this point still gets pause, resume and destroy.
        ApiCenterFuse.getInstance().setActivityLifeCycle(new ActivityLifeCycleImpl() {
            @Override
            public void onPause() {
                if (logCore != null) {
                    logCore.onActivityPause(activity);
                }
            }

            @Override
            public void onResume() {
                if (logCore != null) {
                    logCore.onActivityResume(activity);
                }
            }

            @Override
            public void onDestroy() {
                if (logCore != null) {
                    logCore.onActivityDestroy(activity);
                }
            }
        });

        //同步支付接口
        ApiCenterFuse.getInstance().setPayState(new IPayState() {
            @Override
            public void getPayResultBySuc(XHHDPayParams payParams) {
                try {
                    // Money arrives as a yuan string and is passed on in cents, so "6.00" becomes
                    // 600, rounded to the nearest cent ("2.10" is 210). A null or
                    // non-numeric amount throws and is tracked as code 12.
                    int TomatoPayMoney = (int) Math.round(Double.valueOf(payParams.getMoney()) * 100);
                    JSONObject object = new JSONObject();
                    XHHDLogger.getInstance().d("sdkOrder_id_number:" + payParams.getOrderID());
                    // Both flags are Boolean and get unboxed by the && below, so a null flag
                    // throws and is tracked as code 12 by the catch.
                    Boolean yanlian_open = DataCenterFuse.getInstance().getYanlian_open();
                    Boolean gravity_status = DataCenterFuse.getInstance().getGravity_status();
                    // With both flags on, the cent amount goes to doPayUpload with a fixed
                    // pay-tool string; otherwise uploadPurchase reports the original yuan string
                    // directly.
                    if (yanlian_open&&gravity_status){
                        XHHDLogger.getInstance().d("演练通知回传");
                        object.put("TomatoUpload", "1");
                        // object.toString() is evaluated before this key is added, so the stored
                        // value is the snapshot {"TomatoUpload":"1"}.
                        object.put("Gravity_pay_upload_postbackList",object.toString());
                        TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);
                        doPayUpload(TomatoPayMoney,payParams.getOrderID(),payParams.getProductName(),"wechat",payParams);
                    }else {
                        XHHDLogger.getInstance().d("本地回传");
                        object.put("TomatoUpload", "2");
                        object.put("Gravity_pay_upload_postbackList",object.toString());
                        TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);
                        uploadPurchase(payParams);
                    }
                }catch (Exception e){
                    // Also reached when doPayUpload fails synchronously: it uploads locally,
                    // tracks code 11 and rethrows, so that case is tracked twice, as 11 and then
                    // 12.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("Exception", e.toString());
                        object.put("TomatoUpload", "12");
                        object.put("TomatoUpload_Money", payParams.getMoney());
                        TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);
                    } catch (JSONException jsonException) {
                        // A JSON failure while tracking leaves getPayResultBySuc unchecked,
                        // skipping the log lines below.
                        throw new RuntimeException(jsonException);
                    }
                    XHHDLogger.getInstance().d("回传异常Exception"+e);
                    e.printStackTrace();
                }


            }

            // Failed and errored payments are only logged; nothing is tracked or uploaded for
            // them.
            @Override
            public void getPayResultByFailed(Object object) {
                XHHDLogger.getInstance().d("----doPayUpload----" + "支付失败");
            }

            @Override
            public void getPayResultByErrCatch(Exception e) {
                XHHDLogger.getInstance().d("----doPayUpload----" + "支付错误");
            }
        });

        // Runs only after both callbacks are registered.
        super.doInitSdk(activity);
    }


    @Override
    protected void doParseChannelParams(XhhdParams xhhdParams) {
        // The params are parsed by super before initLogCore reads them.
        super.doParseChannelParams(xhhdParams);
        initLogCore(xhhdParams);
    }

    /**
     * The flag is set only inside the non-null branch, so a call made before initLog chose a
     * LogCore returns without setting it, and a later call can still initialise. logChannel is
     * read from DataCenterFuse, which initLog fills from logCore.getChannel, so initLog has to
     * come first.
     */
    public void initLogCore(XhhdParams xhhdParams) {

        if (isInitLog) {
            return;
        }

        if (logCore != null) {
            isInitLog = true;
            Map<String, String> logCoreParams = new HashMap<>();
            logCoreParams.put("logChannel", DataCenterFuse.getInstance().getChannelSyId());
            // For "gdtaction" the id and name come from actionSetId and appSecretKey instead of
            // logAppId and logAppName.
            if ("gdtaction".equals(xhhdParams.getString("actionType"))) {
                logCoreParams.put("logAppId", xhhdParams.getString("actionSetId"));
                logCoreParams.put("logAppName", xhhdParams.getString("appSecretKey"));
            } else {
                logCoreParams.put("logAppId", xhhdParams.getString("logAppId"));
                logCoreParams.put("logAppName", xhhdParams.getString("logAppName"));
            }
            logCore.init(ApiCenterFuse.getInstance().getApplication(), DataCenterFuse.getInstance().getActivity(), logCoreParams);
        }
    }

    @Override
    public void onMergeLoginSuccess(UserToken userToken) {
        super.onMergeLoginSuccess(userToken);
        if (userToken != null) {
            ApiCenterFuse.getInstance().getSdkParams();

            // Needs isGravity on and a ylKey longer than 5 characters, the same test initLog uses
            // before building gravityEngineSDKInstance; with the default "" the whole block is
            // skipped.
            if (isGravity&&ylKey.length()>5) {
                // A positive create_time takes the y call, which also receives the token's company
                // and create_time; zero or negative takes w. The log texts mark these as the
                // non-first-login and first-login cases, and both pass the xyid to E on success.
                if (userToken.create_time > 0) {
                    userToken.getBindMobile();
                    gravityEngineSDKInstance.y(ylKey, DataCenter.getInstance().getXyid(), DataCenter.getInstance().getUserName(), "base_channel", new n() {
                        @Override
                        public void onFailed(String msg, JSONObject result) {
                            XHHDLogger.getInstance().d("引力用户非首次登录失败");
                        }

                        @Override
                        public void onSuccess(JSONObject result, JSONObject instant) {
                            XHHDLogger.getInstance().d("引力用户非首次登录成功");
                            gravityEngineSDKInstance.E(DataCenter.getInstance().getXyid());
                        }
                    }, true, userToken.company, userToken.create_time);
                } else {
                    gravityEngineSDKInstance.w(ylKey, DataCenter.getInstance().getXyid(), DataCenter.getInstance().getUserName(), "base_channel", new n() {
                        @Override
                        public void onFailed(String msg, JSONObject result) {
                            XHHDLogger.getInstance().d("引力用户首次登录失败");
                        }

                        @Override
                        public void onSuccess(JSONObject result, JSONObject instant) {
                            XHHDLogger.getInstance().d("引力用户首次登录成功");
                            gravityEngineSDKInstance.E(DataCenter.getInstance().getXyid());
                        }
                    }, true);
                }
            }

            List<BindAccountBean> beanList = userToken.getBeanList();
            if (beanList != null) {
                for (BindAccountBean bean : beanList) {
                    // The first bound WeChat account whose name equals the username sets the WeChat
                    // name; later matches are skipped.
                    if (TextUtils.equals("weixin", bean.type) && TextUtils.equals(userToken.getUsername(), bean.name)) {
                        XoCore.getInstance().setWxName(bean.name);
                        break;
                    }
                }
            }
            if (logCore != null) {
                logCore.setUniqueID(userToken.getSuid());
                String isRegister = userToken.getState();

                Map<String, String> infoMap = new HashMap<>();
                infoMap.put("method", "tomato");
                infoMap.put("logXyid", userToken.getSuid());
                infoMap.put("logUserName", userToken.getUsername());
                // State "1" reports a registration; any other state, null included, reports a
                // login, each with the suid and username.
                if (TextUtils.equals(isRegister, "1")) {
                    logCore.onEventRegister(infoMap);
                } else {
                    logCore.onEventLogin(infoMap);
                }
            }
        }
    }

    @Override
    public void onSignOut() {
        super.onSignOut();
        // The unique ID is cleared, then a login event is sent with a null map.
        if (logCore != null) {
            logCore.setUniqueID(null);
            logCore.onEventLogin(null);
        }
    }

    /**
     * The share result is relayed to ApiCenterFuse as success or failure.
     */
    public void shareMiniProgram(Map<String, String> params) {
        XoCore.getInstance().shareMiniProgram(params, new IWechatShareListener() {
            @Override
            public void onShareMini(boolean result) {

                if (result) {
                    ApiCenterFuse.getInstance().onShareSuccess();
                } else {
                    ApiCenterFuse.getInstance().onShareFailure();
                }
            }
        });
    }

    @Override
    protected void doSubmitExtraData(Activity activity, UserExtraData extraData) {
        super.doSubmitExtraData(activity, extraData);
        if (logCore != null) {
            Map<String, String> infoMap = new HashMap<>();

            infoMap.put("logRoleid", extraData.getRoleID());
            infoMap.put("logServerID", extraData.getServerID());
            infoMap.put("logServerName", extraData.getServerName());
            infoMap.put("logRoleName", extraData.getRoleName());
            infoMap.put("logRoleLevel", getRoLev(extraData.getRoleLevel()) + "");
            // Data type 2 reports role creation, 4 a level-up and 3 entering the game; other types
            // reach only super. The level is stored via getRoLev, so "Lv.30" becomes "30" and
            // non-numeric text "0".
            if (extraData.getDataType() == 2) {
                logCore.onCreateGameRole(infoMap);
            } else if (extraData.getDataType() == 4) {
                logCore.onUpdateLevel(infoMap);
            } else if (extraData.getDataType() == 3) {
                logCore.onEnterGame(infoMap);
            }
        }
    }

    /**
     * Money is sent as the original yuan string, such as "6.00", unlike the postback path, which
     * sends a whole-yuan figure. Nothing is sent when logCore is null, though callers still track
     * their code.
     */
    public void uploadPurchase(XHHDPayParams payParams) {
        if (logCore != null) {
            XHHDLogger.getInstance().d("进入回传方法3");
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("logRoleid", payParams.getRoleId());
            infoMap.put("logRoleName", payParams.getRoleName());

            infoMap.put("logOrderID", payParams.getOrderID());
            infoMap.put("logProductName", payParams.getProductName());
            infoMap.put("logMoney", payParams.getMoney());
            infoMap.put("logProductDesc", payParams.getProductDesc());
            infoMap.put("logProductId", payParams.getProductId());

            logCore.onEventPurchase(infoMap);
        }
    }

    /**
     * orderaccount is in cents. The string returned by c0 is the trace id that, with ylKey, forms
     * the request passed to I, whose callback decides what is reported. A synchronous exception
     * reports the purchase locally, tracks code 11 and rethrows.
     */
    public void doPayUpload(int orderaccount,String quickSdkPayOrderId,String productName,String pay_tools,XHHDPayParams payParams) {
        try {
            // One object is shared by every callback and loop pass below, so keys such as errorMsg
            // or Gravity_pay_upload_Money from an earlier track stay in later tracks unless
            // overwritten.
            JSONObject object = new JSONObject();
            XHHDLogger.getInstance().d("Money:"+orderaccount+"Order_id2："+quickSdkPayOrderId+"ProductName2："+productName);
            String payTraceId = gravityEngineSDKInstance.c0(orderaccount, "CNY", quickSdkPayOrderId, productName, pay_tools);
            XHHDLogger.getInstance().d("引力演练TraceId:"+payTraceId+"Order_id:"+quickSdkPayOrderId+"ProductName:"+productName+"PayChannel:"+pay_tools+"yinli:"+ylKey);

            b params = new b(ylKey, payTraceId);
            gravityEngineSDKInstance.I(params, new p() {
                @Override
                public void onFailed(String errorMsg) {
                    // On failure the purchase is reported locally, then code 3 is tracked with the
                    // error message.
                    uploadPurchase(payParams);

                    try {
                        object.put("TomatoUpload", "3");
                        object.put("TomatoUpload_Money", payParams.getMoney());
                        object.put("errorMsg", errorMsg);

                        TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    XHHDLogger.getInstance().d("引力演练模式 run failed:");
                }
                @Override
                public void onSuccess(JSONArray result) {
                    try {
                        // A null or empty list only tracks code 9; no purchase is reported in that
                        // case.
                        if (result != null && result.length() != 0) {
                            // Each item is handled on its own, so two "pay" items report two
                            // purchases for one order.
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject item = result.getJSONObject(i);
                                // getString and getInt throw JSONException on a missing or
                                // mistyped key, which jumps to the catch below: a local report and
                                // code 10, with the remaining items skipped and earlier items
                                // already handled.
                                String action = item.getString("action");
                                String click_company = item.getString("click_company");
                                boolean isok = checkClickCompany(click_company,actionTypeNum);
                                int actionValue = item.getInt("postback_value");
                                // 处理 action 和 amount 数据
                                XHHDLogger.getInstance().d("Action: " + action);
                                XHHDLogger.getInstance().d("Postback Value: " + actionValue);

                                object.put("TomatoUpload", "4");
                                object.put("Gravity_pay_upload_postbackList",item.toString()+"notEmpty");
                                TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);
                                // String.valueOf of an int always has at least one digit, so this
                                // branch turns on action being "pay" alone.
                                if (action.equals("pay") && !StringUtil.isStringEmpty(String.valueOf(actionValue))) {
                                    // A purchase is reported only when the click company agrees
                                    // with actionTypeNum as checkClickCompany decides.
                                    if (logCore != null && isok) {
                                        // postback_value is in cents and integer division drops
                                        // the remainder: 650 gives 6, 99 gives 0.
                                        int payValue = actionValue / 100;
                                        XHHDLogger.getInstance().d("进入回传方法1");
                                        Map<String, String> infoMap = new HashMap<>();
                                        infoMap.put("logRoleid", payParams.getRoleId());
                                        infoMap.put("logRoleName", payParams.getRoleName());
                                        infoMap.put("logOrderID", payParams.getOrderID());
                                        infoMap.put("logProductName", payParams.getProductName());
                                        infoMap.put("logMoney", String.valueOf(payValue));
                                        infoMap.put("logProductDesc", payParams.getProductDesc());
                                        infoMap.put("logProductId", payParams.getProductId());

                                        logCore.onEventPurchase(infoMap);

                                        object.put("TomatoUpload", "5");
                                        object.put("Gravity_pay_upload_Money",payValue);
                                        object.put("Gravity_pay_upload_postbackList",item.toString());
                                        TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);

                                    }
                                    // This second call, marked with a_2.PAY, runs for every "pay"
                                    // item even when no purchase was reported because logCore was
                                    // null or the company did not match; its outcome is tracked as
                                    // 7 on success and 6 on failure.
                                    b params2 =  new b(ylKey, payTraceId);

                                    params2.e(a_2.PAY);
                                    gravityEngineSDKInstance.J(params2, new t() {
                                        @Override
                                        public void onSuccess() {
                                            try {
                                                object.put("TomatoUpload", "7");
                                                object.put("Gravity_pay_upload_postbackList",item.toString());
                                                TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            XHHDLogger.getInstance().d("引力演练模式 send success");
                                        }
                                        @Override
                                        public void onFailed(String errorMsg) {
                                            try {
                                                object.put("TomatoUpload", "6");
                                                object.put("errorMsg", errorMsg);
                                                object.put("Gravity_pay_upload_postbackList",item.toString());
                                                TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);

                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                            XHHDLogger.getInstance().d("引力演练模式 result failed");
                                        }
                                    });
                                }else {
                                    // A non-pay action falls back to the local report with the
                                    // original money and is tracked as 8.
                                    uploadPurchase(payParams);
                                    object.put("TomatoUpload", "8");
                                    object.put("TomatoUpload_Money",payParams.getMoney());
                                    TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);
                                }
                            }
                        } else {
                            try {
                                object.put("TomatoUpload", "9");
                                object.put("TomatoUpload_Money",payParams.getMoney());
                                TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        XHHDLogger.getInstance().d("Error parsing JSONArray: " + e.getMessage());
                        uploadPurchase(payParams);
                        try {
                            // A fresh object, so keys from the shared one are not carried into
                            // code 10.
                            JSONObject object = new JSONObject();
                            object.put("TomatoUpload", "10");
                            object.put("Exception", e.toString());
                            object.put("TomatoUpload_Money",payParams.getMoney());
                            TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);
                        } catch (JSONException ex) {
                            throw new RuntimeException(ex);
                        }
                    }
                }
            });
        } catch (Exception e) {
            uploadPurchase(payParams);
            try {
                JSONObject object = new JSONObject();
                object.put("Exception", e.toString());
                object.put("TomatoUpload", "11");
                object.put("TomatoUpload_Money", payParams.getMoney());
                TomatoAnalytics.getInstance().track("sdk_is_media_pay_upload", object);
            } catch (JSONException jsonException) {
                throw new RuntimeException(jsonException);
            }
            // The caller sees the failure: in getPayResultBySuc this lands in its catch and tracks
            // code 12.
            throw new RuntimeException(e);
        }
    }

    /**
     * Built by the init listener in initLog only when ylKey is long enough; stays null otherwise.
     */
    protected m gravityEngineSDKInstance;
    /**
     * Empty until init success copies the configured key; the length > 5 test gates every gravity
     * use.
     */
    private String ylKey = "";
    /**
     * True until init success overwrites it with gravity_status.
     */
    private Boolean isGravity = true;
    public void initLog(XhhdParams xhhdParams) {
        ApiCenterFuse.getInstance().setInitListener(new InitSuccessListener() {
            @Override
            public void onInitializeSuccess(Boolean result) {
                // Gravity setup happens only when init succeeded and doInitSdk has already stored
                // an activity.
                if (result) {

                    if (mactivity != null) {
                        isGravity = DataCenterFuse.getInstance().getGravity_status();
                        if (isGravity) {
                            ylKey = LogicDataCenter.getInstance().getInitConfig().getYlKey();

                            if (ylKey.length() > 5) {
                                c config = c.d(mactivity, ylKey);
                                //初始化
                                gravityEngineSDKInstance = m.O(config);
                                XHHDLogger.getInstance().d("引力初始化成功了");
                            } else {
                                XHHDLogger.getInstance().d("引力初始化失败了");
                            }
                        }

                    }
                }
            }
        });
        String actionType = xhhdParams.getString("actionType");
        // An empty or missing actionType returns before the switch, leaving actionTypeNum and
        // logCore as they were and the channel unpublished.
        if (TextUtils.isEmpty(actionType)) {
            return;
        }
        // Codes run from "1" to "6" in case order; unknown values leave both fields unchanged.
        switch (actionType) {
            case "toutiao":
                actionTypeNum = "1";
                logCore = new LogCore(LogMethod.TOUTIAO);
                break;
            case "gdtaction":
                actionTypeNum = "2";
                logCore = new LogCore(LogMethod.GDTACTION);
                break;
            case "monitor":
                actionTypeNum = "3";
                logCore = new LogCore(LogMethod.MONITOR);
                break;
            case "aiqilin":
                actionTypeNum = "4";
                logCore = new LogCore(LogMethod.AIQILIN);
                break;
            case "ucgism":
                actionTypeNum = "5";
                logCore = new LogCore(LogMethod.UCGISM);
                break;
            case "taptap":
                actionTypeNum = "6";
                logCore = new LogCore(LogMethod.TAPTAP);
                break;
            default:
                break;
        }

        // The channel goes to both data centers; initLogCore later reads it back as logChannel.
        if (logCore != null) {
            String channel = logCore.getChannel(ApiCenterFuse.getInstance().getApplication());
            DataCenterFuse.getInstance().setChannelSyId(channel);
            DataCenter.getInstance().setChannel(channel);
        }
    }

    /**
     * Set by initLogCore once a LogCore is initialised and never reset in this class.
     */
    private boolean isInitLog = false;


    public interface PaymentUploadListener {
        void onUploadComplete(Boolean result);
    }
}
