/*
 * Wraps the YSDK API in a lazily created singleton that the channel layer drives through init,
 * login, pay, switch account, logout, exit and role-data calls. initSDK must run first. It reads
 * the channel parameters, calls YSDKApi.init, sets isInit, registers the user, crash and
 * anti-addiction listeners, and installs lifecycle and merge-login hooks with ApiCenterFuse. login
 * either opens ChooseLoginView or calls YSDKApi.autoLogin, depending on the stored login type.
 * Results come back through the merge-login and user-callback listeners, which close the dialog,
 * report register or login events to LogCore and start anti-addiction timing. pay scales the game
 * amount by the configured ratio and sends it through recharge or buyGoods, chosen by payPattern.
 */
package com.dalmetro.ysdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.talvirio.common.Ut;
import com.talvirio.common.inter.LogMethod;
import com.talvirio.common.logic.LogCore;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.net.NetUtil;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.channel.MergeLoginImpl;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.view.BaseFunction;
import com.talvirio.gamesdk.view.GameExitDialog;
import com.talvirio.gamesdk.zoo.PayParams;
import com.dalmetro.ysdk.listener.IGameExitListener;
import com.dalmetro.ysdk.listener.LoginCallbackListener;
import com.dalmetro.ysdk.listener.YSDKBuglyCallback;
import com.dalmetro.ysdk.listener.YSDKPayCallback;
import com.dalmetro.ysdk.listener.YSDKTimeAntiAddictRet;
import com.dalmetro.ysdk.listener.YSDKUserCallback;
import com.dalmetro.ysdk.view.ChooseLoginView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 腾讯SDK逻辑
 */
public class XYTencentSDK {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private volatile static XYTencentSDK instance;

    /**
     * initSDK moves the state to StateIniting, then to StateInited, or back to StateDefault if it
     * fails. login sets StateLogined, and switchLogin and logout set it back to StateInited.
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    private Activity activity;
    private SDKState state = SDKState.StateDefault;
    private boolean loginAfterInit = false;

    /**
     * Built in the constructor and configured once by initDGT. Checkout, purchase, register,
     * login, role-creation and level events are all reported through it.
     */
    private LogCore logCore;

    private boolean DEBUG_MODES = false;//调试模式
    private boolean multiServers;
    private boolean isCanChange;
    /**
     * Multiplier from the game's money value to the amount sent to YSDK. With the default of 10, a
     * money value of "6" is sent as 60.
     */
    private int payBiLi = 10;

    public boolean isLoginSucc = false;

    private String coinIconName;//用户需要在活动activity 中添加的支付名称
    private String midasAppkey;//米大师密钥

    /**
     * login resets this to -1 on every call. onLoginResult reports "wx" only for 1 and "QQ" for
     * every other value.
     */
    public int requestType = -1;                //请求得类型   0==qq      1==wx
    private String payVerify;//支付验证地址
    /**
     * Any value other than 1 or 2 makes pay send no payment request at all.
     */
    private int payPattern;//支付模式  1 ysdk  2 米大师

    private GameExitDialog exitDialog;

    private XYTencentSDK() {
        logCore = new LogCore(LogMethod.GDTACTION);
    }

    public static XYTencentSDK getInstance() {
        if (instance == null) {
            synchronized (XYTencentSDK.class) {
                if (instance == null) {
                    instance = new XYTencentSDK();
                }
            }
        }
        return instance;
    }

    public LogCore getGdtActionHelper() {
        return logCore;
    }

    /**
     * Parameters are parsed before initSDK runs, so DEBUG_MODES is already known when initSDK
     * decides whether to show the debug icon.
     */
    public void initSDK(XhhdParams params) {
        parseSDKParams(params);
        initSDK();
        DataCenterFuse.getInstance().setLoginMode("99");
    }

    /**
     * 解析渠道配置参数
     *
     * @param params
     */
    private void parseSDKParams(XhhdParams params) {
        // All reads share one try block. If one key throws, the fields read after it keep their
        // earlier values, for example payBiLi stays at 10.
        try {
            DEBUG_MODES = params.getBoolean("DEBUG_MODES");
            isCanChange = params.getBoolean("YSDK_FIXEDPAY");
            payBiLi = params.getInt("YSDK_PAY_BILI");
            multiServers = params.getBoolean("YSDK_MULTI_SERVERS");
            coinIconName = params.getString("YSDK_COIN_ICON_NAME");
            payVerify = params.getString("YSDK_PAY_URL_PAY");
            payPattern = params.getInt("YSDK_PAY_PATTERN");
            midasAppkey = params.getString("YSDK_PAY_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private YSDKUserCallback mYSDKUserCallback;
    private boolean isInit = false;

    /**
     * The inner try catches YSDK setup errors, so the hooks are still installed and
     * onInitResult(true) is still reported. Only exceptions that escape to the outer catch report
     * false and reset the state to StateDefault.
     */
    private void initSDK() {
        try {
            XHHDLogger.getInstance().d("----initSDK()-----");
            state = SDKState.StateIniting;
            try {

                // This activity is used later for toasts, dialogs, the lifecycle hooks and loading
                // the pay icon.
                activity = DataCenterFuse.getInstance().getActivity();

                mYSDKUserCallback = new YSDKUserCallback();

                YSDKApi.init(false);
                // Set right after YSDKApi.init returns. If init throws, isInit stays false, login
                // returns early and the lifecycle hooks skip their YSDK calls.
                isInit = true;
                YSDKApi.setAntiRegisterWindowCloseListener(new AntiRegisterWindowCloseListener() {
                    @Override
                    public void onWindowClose() {
                        XHHDLogger.getInstance().d("===关闭实名认证弹窗==");
                    }
                });
                YSDKApi.setUserListener(mYSDKUserCallback);
                YSDKApi.setBuglyListener(new YSDKBuglyCallback());
                YSDKApi.setAntiAddictListener(new YSDKTimeAntiAddictRet());
                YSDKApi.setAntiAddictLogEnable(false);

                if (DEBUG_MODES) {
                    YSDKApi.showDebugIcon(activity);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when the YSDK setup above failed, because it sits outside the inner try.
            initDGT();
            ApiCenterFuse.getInstance().setActivityLifeCycle(new ActivityLifeCycleImpl() {

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);

                    try {
                        // Activity results are forwarded to YSDK only after it has been
                        // initialized.
                        if (isInit) {
                            YSDKApi.onActivityResult(requestCode, resultCode, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResume() {
                    super.onResume();

                    if (logCore != null) {
                        logCore.onActivityResume(activity);
                    }
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    // Ends the anti-addiction game timing that onLoginResult starts with
                    // setAntiAddictGameStart.
                    if (isInit) {
                        YSDKApi.setAntiAddictGameEnd();
                    }
                }

            });

            ApiCenterFuse.getInstance().setMergeLoginListener(new MergeLoginImpl() {

                @Override
                public void onLoginResult(UserToken userToken) {
                    // Closes the login chooser once the merged login has been verified.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    isLoginSucc = true;

                    XHHDLogger.getInstance().d("=======onVerifyAthResult 准备hideProgressDialog======");

                    try {
                        UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
                        Ut.logFirstChannelRegister(activity, uploadBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    baseFunction.hideProgressDialog(activity);

                    if (isInit) {
                        YSDKApi.setAntiAddictGameStart();
                    }

                    if (userToken != null) {

                        if (logCore != null) {
                            logCore.setUniqueID(userToken.getSuid());

                            // This local variable hides the SDK state field. A value of "1" is
                            // reported as a registration and any other value, including null, as a
                            // login.
                            String state = userToken.getState();
                            String method = "QQ";
                            if (requestType == 0) {
                                method = "QQ";
                            } else if (requestType == 1) {
                                method = "wx";
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("method", method);

                            if (TextUtils.equals(state, "1")) {
                                //注册
                                logCore.onEventRegister(params);
                            } else {
                                //登录
                                logCore.onEventLogin(params);
                            }
                        }
                    }
                }

                @Override
                public void onLoginFail(String errorMsg) {
                    // After a failed verification, the method logs out of YSDK, removes the stored
                    // entry and calls login() again, so the login flow starts over.
                    isLoginSucc = false;
                    baseFunction.hideProgressDialog(activity);
                    XHHDLogger.getInstance().d("=======switchLogin======");
                    if (isInit) {
                        YSDKApi.logout();
                    }
                    ChooseLoginsShared.getInstance().remove("cgcgcg");
                    XYTencentSDK.this.login();
                }

            });

            // Created here and shared with ChooseLoginView. The login listeners use it to hide the
            // progress dialog.
            baseFunction = new BaseFunction();

            mYSDKUserCallback.setLoginCallbackListener(new LoginCallbackListener() {

                @Override
                public void onSucc() {
                }

                @Override
                public void onFail(int flag) {
                    isLoginSucc = false;
                    baseFunction.hideProgressDialog(activity);
                    // The chooser dialog is dismissed only for this one flag value. For other
                    // flags only the progress dialog is hidden.
                    if (flag == 3103 && dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }

            });

            XHHDLogger.getInstance().d("======初始化成功======");
            // Success is reported before the delayed analytics thread below starts.
            ApiCenterFuse.getInstance().onInitResult(true);
            this.state = SDKState.StateInited;

            // The thread waits 2 seconds and then logs the first channel init, but only if
            // analytics already has a non-empty distinct id. An interrupt is rethrown as a
            // RuntimeException, which ends only this thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        String distinctId = TomatoAnalytics.getInstance().getDistinctId();
                        UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();

                        if (!StringUtil.isStringEmpty(distinctId)) {
                            Ut.logFirstChannelInit(activity, uploadBean, true);
                        }
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }).start();
        } catch (Exception e) {
            XHHDLogger.getInstance().d("======初始化失败======" + e.getMessage());
            ApiCenterFuse.getInstance().onInitResult(false);
            this.state = SDKState.StateDefault;
        }
    }

    /**
     * initDGT sets this flag before its try block, so it runs at most once, even if that one
     * attempt throws.
     */
    private boolean isInitDGT = false;

    public void initDGT() {
        if (isInitDGT) {
            return;
        }
        isInitDGT = true;

        try {
            if (logCore != null) {
                XhhdParams params = ApiCenterFuse.getInstance().getSdkParams();
                Map<String, String> data = new HashMap<>();
                data.put("logChannel", DataCenterFuse.getInstance().getChannelSyId());
                // The SDK parameters actionSetId and appSecretKey are passed on as logAppId and
                // logAppName.
                data.put("logAppId", params.getString("actionSetId"));
                data.put("logAppName", params.getString("appSecretKey"));
                logCore.init(ApiCenterFuse.getInstance().getApplication(), null, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * money is turned into a string, so 30 is reported as "30".
     */
    public void onPurchase(String productType, String productName, String productId, int money) {
        if (logCore != null) {
            Map<String, String> params = new HashMap<>();
            params.put("logProductName", productName);
            params.put("logMoney", "" + money);
            params.put("logProductId", productId);
            logCore.onEventPurchase(params);
        }
    }

    /**
     * 登录
     */
    public void login() {

        // The network check comes before the init check, so with no network the user sees the
        // toast even when YSDK is not initialized.
        if (!NetUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isInit) {
            XHHDLogger.getInstance().i("YSDK 还没初始化");
            return;
        }

        requestType = -1;
        try {
            // The state is set to StateLogined before the login result is known. Only an exception
            // thrown here puts it back to StateInited.
            this.state = SDKState.StateLogined;
            String loginType = ChooseLoginsShared.getInstance().getI();
            XHHDLogger.getInstance().i("YSDK openChooseLogin:");
            XHHDLogger.getInstance().i("YSDK 登陆开始");
            XHHDLogger.getInstance().e("YSDK --进入: " + loginType);

            // When the stored login type is "NULL", the chooser dialog is shown, and a chooser
            // that is already showing is not opened a second time. Any other stored value skips
            // the chooser and calls autoLogin.
            if (TextUtils.equals(loginType, "NULL")) {
                XHHDLogger.getInstance().d("YSDK 第一次进入: ");
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                dialog = new ChooseLoginView(activity, baseFunction);
                dialog.show();
            } else {
                XHHDLogger.getInstance().d("YSDK 直接进入游戏: ");
                YSDKApi.autoLogin();
            }
        } catch (Exception e) {
            this.state = SDKState.StateInited;
            XHHDLogger.getInstance().i("Login Exception..." + e.toString());
        }
    }

    /**
     * The checkout is always reported to LogCore, even when no payment request is sent because the
     * money value is empty or payPattern is not 1 or 2.
     */
    public void pay(PayParams param) {

        if (!NetUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            if (logCore != null) {
                Map<String, String> params = new HashMap<>();
                params.put("logProductName", param.getProductName());
                params.put("logProductId", param.getProductId());
                logCore.onCheckout(params);
            }

            String ysdkExtId = param.getOrderID();

            XHHDLogger.getInstance().d("游戏是否分区：" + multiServers);
            XHHDLogger.getInstance().d("游戏支付比例：" + payBiLi);

            // With an empty money value no payment request is sent and no pay callback runs.
            if (TextUtils.isEmpty(param.getMoney())) {
                XHHDLogger.getInstance().d("游戏金额出错");
            } else {
                XHHDLogger.getInstance().d("开始支付");
                XHHDLogger.getInstance().d("支付金额 : " + param.getMoney());
                String string = param.getMoney();
                // Any fraction is cut off, not rounded: "12.99" becomes "12", which times 10 gives
                // 120. Text that is not a number makes Integer.valueOf throw, and the exception is
                // caught and logged below.
                if (string.contains(".")) {
                    string = string.substring(0, string.indexOf("."));
                }
                XHHDLogger.getInstance().d("支付最终金额 : " + string);
                int parseInt = Integer.valueOf(string) * payBiLi;

                // The region is always "1" unless multiServers is set. In that case the game's
                // server id is used.
                String region = "1";//游戏大区

                if (multiServers) {
                    region = param.getServerId() + "";
                }
                if (payPattern == 1) {
                    // Game-currency recharge. isCanChange comes from YSDK_FIXEDPAY, and the icon
                    // bytes come from readImageBitmap, which may be null.
                    YSDKApi.recharge(region, String.valueOf(parseInt), isCanChange, readImageBitmap(), ysdkExtId, new YSDKPayCallback(param, payPattern));
                } else if (payPattern == 2) {
                    // Goods purchase. The scaled amount is the price of one unit, and the order id
                    // is passed both as the purchase id and as the extra id.
                    PayItem m = new PayItem();
                    m.id = param.getProductId();
                    m.name = param.getProductName();
                    m.desc = param.getProductDesc();
                    m.price = parseInt;
                    m.num = 1;
                    m.unit = "";
                    String midasystdkid = param.getOrderID();
                    YSDKApi.buyGoods(false, region, m, midasAppkey, readImageBitmap(), midasystdkid, ysdkExtId, new YSDKPayCallback(param, payPattern));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            XHHDLogger.getInstance().d("======pay======" + e.getMessage());
        }
    }

    /**
     * Does the same steps as logout apart from the log text. Both clear the login state, log out
     * of YSDK, remove the stored entry and notify ApiCenterFuse through onSwitchAccount.
     */
    public void switchLogin() {

        if (!NetUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            this.state = SDKState.StateInited;
            isLoginSucc = false;
            XHHDLogger.getInstance().d("=======switchLogin======");
            if (isInit) {
                YSDKApi.logout();
            }
            ChooseLoginsShared.getInstance().remove("cgcgcg");
            ApiCenterFuse.getInstance().onSwitchAccount();
        } catch (Exception e) {
            XHHDLogger.getInstance().d("======switchLogin======" + e.getMessage());
        }
    }

    public void logout() {

        if (!NetUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络异常，请稍后重试（103）", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            this.state = SDKState.StateInited;
            isLoginSucc = false;
            XHHDLogger.getInstance().d("=======logout======");
            if (isInit) {
                YSDKApi.logout();
            }
            ChooseLoginsShared.getInstance().remove("cgcgcg");
            ApiCenterFuse.getInstance().onSwitchAccount();
        } catch (Exception e) {
            XHHDLogger.getInstance().d("======logout======" + e.getMessage());
        }
    }

    /**
     * 退出游戏
     */
    public void exit() {
        // Nothing happens when there is no activity or when an exit dialog is already showing.
        try {
            if (activity != null) {
                if (exitDialog == null || !exitDialog.isShowing()) {
                    final IGameExitListener exitListener = new IGameExitListener() {

                        @Override
                        public void onConfirm() {
                            // 确认退出
                            try {
                                ApiCenterFuse.getInstance().onSureQuitResult();
                            } catch (Exception e) {
                            }

                            // The activity is closed and then the whole process is ended.
                            // Exceptions from onSureQuitResult are ignored so that exit still goes
                            // ahead.
                            activity.finish();
                            System.exit(0);
                        }

                        @Override
                        public void onCancel() {
                        }
                    };
                    // GameExitDialog shows itself when built; its buttons report to the listener.
                    exitDialog = new GameExitDialog(activity);
                    exitDialog.setPositiveOnClickListener(v -> exitListener.onConfirm());
                    exitDialog.setNegativeOnClickListener(v -> {
                        exitDialog.dismiss();
                        exitListener.onCancel();
                    });
                }
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().d("======exit======" + e.getMessage());
        }
    }

    /**
     * 提交扩展接口
     *
     * @param userExtraData
     */
    public void submitExtraData(UserExtraData userExtraData) {

        // Only data type 2 (role created) and type 4 (level update) are reported. All other types
        // are ignored.
        if (userExtraData != null) {
            if (logCore != null) {
                Map<String, String> params = new HashMap<>();
                params.put("logRoleName", userExtraData.getRoleName());
                params.put("logRoleLevel", "" + getRoLev(userExtraData.getRoleLevel()));

                if (userExtraData.getDataType() == 2) {
                    logCore.onCreateGameRole(params);
                } else if (userExtraData.getDataType() == 4) {
                    logCore.onUpdateLevel(params);
                }
            }
        }
    }

    /**
     * Keeps only the digits and parses them: "Lv.12" becomes "12", which gives 12. With no digits,
     * a null input or a value too large for an int, the exception is caught and 0 is returned.
     */
    private int getRoLev(String string) {
        int teng = 0;
        try {
            String rslt = "";
            for (int j = 0; j < string.length(); j++) {
                char temp = string.charAt(j);
                if (temp >= '0' && temp <= '9')
                    rslt += temp;
            }
            teng = Integer.valueOf(rslt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return teng;
    }

    /**
     * Looks up the drawable named by coinIconName and encodes it as PNG, which is lossless, so the
     * quality value of 90 has no effect. The bitmap is recycled after encoding. If any step fails,
     * for example because the resource is missing, the method returns null.
     */
    private byte[] readImageBitmap() {
        ByteArrayOutputStream baos = null;
        byte[] appResData = null;
        Bitmap bmp = null;
        try {
            int appIconRes = ResourceUtils.getDrawableId(activity, coinIconName);
            bmp = BitmapFactory.decodeResource(activity.getResources(), appIconRes);
            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 90, baos);
            appResData = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bmp != null) {
                bmp.recycle();
            }
        }
        return appResData;
    }

    public String getPayVerify() {
        return payVerify;
    }

    /**
     * The login chooser is shared by login and the login listeners. It is set to null once
     * dismissed, so the next login can open a new one.
     */
    private ChooseLoginView dialog;
    private BaseFunction baseFunction;

}
