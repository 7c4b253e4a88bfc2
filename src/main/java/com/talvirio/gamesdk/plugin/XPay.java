/*
 * Entry point for payments. pay() throttles repeated calls, checks login and parameters, and runs
 * a limit query first when anti-addiction status is 2. It then checks the token and hands the
 * params to OrderTaskV2 together with the static payPlugin. loadPluginInstance must run before
 * paying so that plugin is set. executePayTask stores the params in curPayParams, which
 * setXyOrderNo and doQueryPayResult later use, so those need a prior payment.
 */
package com.talvirio.gamesdk.plugin;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.TimeUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.inter.IXhhdListener;
import com.talvirio.gamesdk.task.pay.OrderStateQueryTask;
import com.talvirio.gamesdk.task.pay.OrderTaskV2;
import com.talvirio.gamesdk.task.pay.QueryLimitTask;
import com.talvirio.gamesdk.zoo.PayParams;
import com.talvirio.plugin_framework.beab.ConfigureBean;

/**
 *  支付入口，校验参数后创建订单并调用支付插件
 */
public class XPay {

    /**
     * Window in milliseconds within which repeat calls to pay() are dropped.
     */
    private static final int EXIT_INVAL_TIME = 5 * 1000; //5秒内不要多次调用支付
    /**
     * Set before the login and parameter checks, so even a rejected call starts a new window. A
     * failed call at t=0 makes a call at t=3000 be ignored, while t=5000 passes because 5000-0 is
     * not below 5000.
     */
    private long lastExitTime = 0;
    private String xyOrderNo;
    /**
     * Null until the first executePayTask; setXyOrderNo dereferences it.
     */
    private PayParams curPayParams;
    private boolean isPayConduct = false;
    /**
     * Static, so one plugin serves every caller; loadPluginInstance overwrites it and may set it
     * to null.
     */
    private static IPay payPlugin;
    private static volatile XPay instance;

    /**
     * Writing the id into curPayParams means the object handed to the order task carries the
     * server order number.
     */
    public void setXyOrderNo(String xyOrderNo) {
        this.xyOrderNo = xyOrderNo;
        this.curPayParams.setOrderID(xyOrderNo);
    }

    public String getXyOrderNo(){
        return xyOrderNo;
    }

    /**
     * 标记是否有支付在进行中，H5 支付页关闭时置为 false
     */
    public void setPayConduct(boolean payConduct) {
        this.isPayConduct = payConduct;
    }

    public static XPay getInstance() {
        if (instance == null) {
            synchronized (XPay.class) {
                if (instance == null) {
                    instance = new XPay();
                }
            }
        }
        return instance;
    }

    /**
     * Records the params before starting the task so later order-number updates and state queries
     * refer to this order. Exceptions are only logged.
     */
    private void executePayTask(PayParams payPrams) {
        try {
            XHHDLogger.getInstance().setTesting(4086, 3,"-----------DalmetroPay pay()-----------");
            this.curPayParams = payPrams;
            OrderTaskV2 task = new OrderTaskV2();
            task.start(payPrams, payPlugin);
        } catch (Exception e) {
            XHHDLogger.getInstance().setTesting(4086, 4, "# " + e.toString());
        }
    }

    /**
     * Tries the app_purchase_class key first and falls back to XT_Channel_Pay only when the first
     * load returns null.
     */
    public static IPay loadPluginInstance(){
        XHHDLogger.getInstance().e("-------loadPluginInstance--------");
        Object obj = ChannelFactory.getInstance().loadChannelPlugin("app_purchase_class");
        if (obj == null){
            obj = ChannelFactory.getInstance().loadChannelPlugin("XT_Channel_Pay");
        }
        payPlugin = (IPay) obj;
        return payPlugin;
    }

    public void init(){

    }

    /**
     * Returns false until a plugin is loaded; otherwise it asks the plugin with the enum
     * constant's name, "pay".
     */
    public boolean isSupport(MethodName.Pay method){
        if (null == payPlugin){
            return false;
        }
        XHHDLogger.getInstance().d("Pay method :"+method);
        return payPlugin.isSupportMethod(method.toString());
    }

    public void pay(final PayParams data){

        long now = TimeUtils.getCurrentTimeInLong();
        if(now-lastExitTime<EXIT_INVAL_TIME){
            XHHDLogger.getInstance().d("-------doPaySdk()-- 5秒内不要多次调用支付-");
            return;
        }
        lastExitTime = now;
        if (!ApiCenterFuse.getInstance().isLogin()) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }

        if (data== null){
            XHHDLogger.getInstance().d("----------XHHDPayParams 为空----------");
            return;
        }
        // An empty amount returns silently, unlike the toast shown for other invalid parameters
        // below.
        if (TextUtils.isEmpty(data.getMoney())){
            return;
        }
        if (StringUtil.isStringEmpty(data.getCpOrderId()) // 订单号判断
                || isMoneyInvalid(data.getMoney())
                || StringUtil.isStringEmpty(data.getProductId())
        ){
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "调用支付失败，参数非法", Toast.LENGTH_LONG).show();
            return;
        }

        // Logs whether pay is supported but does not gate the payment on it.
        XHHDLogger.getInstance().d("DalmetroPay is :" + ApiCenterFuse.getInstance().isPaySupport(MethodName.Pay.pay));
        doVerifiedPay(data);
    }

    /**
     * "6.00" is valid, while "0", "-1" and "abc" count as invalid.
     */
    private static boolean isMoneyInvalid(String money) {
        try {
            return Float.parseFloat(money) <= 0f;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void doVerifiedPay(final PayParams data){
        // 防沉迷状态为 2 时先进行限额查询，通过后再支付
        ConfigureBean configureBean = DataCenterFuse.getInstance().getConfigureBean();
        // Payment waits for the limit query. Success continues to doPayTask, and failure shows the
        // message through runOnMainThread because dialogs must be shown on the UI thread. The
        // return below stops the payment from starting before the query answers.
        if (configureBean != null && configureBean.antiAddictionBean.status == 2){
            new QueryLimitTask().start(data, new IXhhdListener() {
                @Override
                public void onSuccess(String content) {
                    doPayTask(data);
                }

                @Override
                public void onFailure(String errorCode, final String msg) {
                    ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowUt.showDialogContent(DataCenterFuse.getInstance().getActivity(), msg, null);
                        }
                    });
                }
            });
            return;
        }

       doPayTask(data);
    }

    private void doPayTask(PayParams data){
        try {
            UserToken tokenInfo = ApiCenterFuse.getInstance().getToken();
            // Checks the token again because the limit query can finish after the login state has
            // changed. A token whose isSuc() is false counts as not logged in.
            if (null == tokenInfo || !tokenInfo.isSuc() || data == null) {
                XHHDLogger.getInstance().e("The user now not logined. the token is null");
                return;
            }

            executePayTask(data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Queries the state of the most recent order, using the params stored by executePayTask.
     */
    public void doQueryPayResult() {
        new OrderStateQueryTask().start(curPayParams);
    }
}
