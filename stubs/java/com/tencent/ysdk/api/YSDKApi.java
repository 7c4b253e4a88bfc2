/*
 * Stand-in for Tencent YSDK's entry point (com.tencent.ysdk.api.YSDKApi); the YSDK jar is not
 * served by any registry here. Only the members the YSDK channel (com.dalmetro.ysdk) calls.
 * A sign-in and billing service, not rebuilt:
 * - login(platform) answers a signed-in user of that platform through the UserListener; autoLogin
 *   answers the session kept since the last login, or flag 3100 (not signed in) when there is none;
 * - recharge/buyGoods answer unpaid (ret 1, flag 4001) unless a test has called setPayPaid(true);
 * - every answer is posted to the main thread, as a callback from outside the app would arrive; a
 *   pay answer 1 s after the call (the player's time in YSDK's pay screen).
 * Test hooks: setPayPaid, antiAddict, getCalls, reset.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDK-standin";
    private static final long PAY_SCREEN_MILLIS = 1000;

    private static UserListener userListener;
    private static AntiAddictListener antiAddictListener;
    private static AntiRegisterWindowCloseListener windowCloseListener;
    private static BuglyListener buglyListener;
    private static boolean antiAddictLogEnable;

    /** The signed-in user, null when signed out. */
    private static UserLoginRet session;
    private static boolean payPaid;
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void init(boolean enable) {
        record("init " + enable);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        windowCloseListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        antiAddictLogEnable = enable;
    }

    public static void showDebugIcon(Activity activity) {
        record("showDebugIcon");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- sign-in ----

    public static void login(ePlatform platform) {
        record("login " + platform);
        session = newUser(platform == ePlatform.WX ? 2 : 1,
                platform == ePlatform.WX ? "ysdk_wx_user" : "ysdk_qq_user",
                platform == ePlatform.WX ? "微信用户" : "QQ用户");
        notifyLogin(session);
    }

    public static void autoLogin() {
        record("autoLogin");
        if (session != null) {
            notifyLogin(session);
        } else {
            UserLoginRet ret = new UserLoginRet();
            ret.ret = 1;
            ret.flag = 3100;
            ret.msg = "not signed in";
            notifyLogin(ret);
        }
    }

    public static void logout() {
        record("logout");
        session = null;
    }

    public static boolean isVisitorState() {
        return false;
    }

    public static String getChannelId() {
        return "";
    }

    public static String getRegisterChannelId() {
        return "";
    }

    /**
     * Nothing wakes the app from another account here, so either choice keeps the local session,
     * answered through OnLoginNotify. Returns false when there is no session.
     */
    public static boolean switchUser(boolean useWakeupAccount) {
        record("switchUser " + useWakeupAccount);
        if (session == null) {
            return false;
        }
        notifyLogin(session);
        return true;
    }

    // ---- anti-addiction ----

    public static void setAntiAddictGameStart() {
        record("setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        record("setAntiAddictGameEnd");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        record("reportAntiAddictExecute " + ret.type);
    }

    // ---- billing ----

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExt, PayListener listener) {
        record("recharge " + zoneId + " " + saveValue + " " + ysdkExt);
        int amount = 0;
        try {
            amount = Integer.parseInt(saveValue);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        notifyPay(listener, amount, ysdkExt);
    }

    public static void buyGoods(boolean isShowRecharge, String zoneId, PayItem item, String midasAppKey,
                                byte[] appResData, String midasExt, String ysdkExt, PayListener listener) {
        record("buyGoods " + zoneId + " " + item.id + " " + item.price * item.num + " " + ysdkExt);
        notifyPay(listener, item.price * item.num, ysdkExt);
    }

    // ---- test hooks ----

    /** Whether later pay calls answer paid. Unpaid until a test sets it. */
    public static void setPayPaid(boolean paid) {
        payPaid = paid;
    }

    /** Sends an anti-addiction instruction to the listener (login limit or time limit). */
    public static void antiAddict(final AntiAddictRet ret, final boolean loginLimit) {
        post(new Runnable() {
            @Override
            public void run() {
                if (antiAddictListener == null) {
                    return;
                }
                if (loginLimit) {
                    antiAddictListener.onLoginLimitNotify(ret);
                } else {
                    antiAddictListener.onTimeLimitNotify(ret);
                }
            }
        });
    }

    /** Every call made, in order ("login QQ", "recharge 1 60 <order id>", ...). */
    public static List<String> getCalls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    /** Signs out, forgets the hooks' settings and the recorded calls. */
    public static void reset() {
        session = null;
        payPaid = false;
        calls.clear();
    }

    // ---- inside ----

    private static UserLoginRet newUser(int platform, String openId, String nickName) {
        UserLoginRet ret = new UserLoginRet();
        ret.ret = 0;
        ret.flag = 0;
        ret.msg = "success";
        ret.platform = platform;
        ret.open_id = openId;
        ret.nick_name = nickName;
        ret.pf = platform == 2 ? "wechat" : "qq";
        ret.pf_key = UUID.randomUUID().toString().replace("-", "");
        ret.accessToken = UUID.randomUUID().toString().replace("-", "");
        ret.payToken = UUID.randomUUID().toString().replace("-", "");
        ret.refreshToken = UUID.randomUUID().toString().replace("-", "");
        ret.regChannel = "";
        ret.userType = 1;
        ret.loginType = 1;
        return ret;
    }

    private static void notifyLogin(final UserLoginRet ret) {
        post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.OnLoginNotify(ret);
                }
            }
        });
    }

    private static void notifyPay(final PayListener listener, int amount, String ysdkExt) {
        final PayRet ret = new PayRet();
        ret.ysdkExtInfo = ysdkExt;
        ret.payChannel = "ysdk";
        if (payPaid) {
            ret.ret = 0;
            ret.flag = 0;
            ret.msg = "success";
            ret.payState = 0;
            ret.provideState = 0;
            ret.realSaveNum = amount;
        } else {
            ret.ret = 1;
            ret.flag = 4001;
            ret.msg = "用户取消支付";
            ret.payState = 1;
            ret.provideState = -1;
            ret.realSaveNum = 0;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnPayNotify(ret);
                }
            }
        }, PAY_SCREEN_MILLIS);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void record(String call) {
        calls.add(call);
        Log.d(TAG, call);
    }
}
