/*
 * Keeps one process-wide list of payment-state listeners and maps each order status string to a
 * success, cancel or failure callback on every listener. getInstance creates the singleton lazily
 * with double-checked locking on the volatile field.
 */
package com.talvirio.gamesdk;

import android.text.TextUtils;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.listener.PaymentStateListener;
import com.talvirio.gamesdk.zoo.PayParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 支付状态分发：订单状态查询的结果（/merge/status 的 data）转给已注册的 PaymentStateListener。
 * 状态码：1 生成订单（未支付），2 订单已付款，3 订单完成（回调CP成功），4 回调CP失败。
 */
public class EventBus {

    private static volatile EventBus instance;
    /**
     * Copy-on-write lets listeners register or unregister while postPaymentState is looping; the
     * loop sees the list as it was when it began.
     */
    private final List<PaymentStateListener> paymentStateListeners = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void registerPaymentStateListener(PaymentStateListener listener) {
        // contains compares with equals, so a listener added twice is kept once.
        if (listener != null && !paymentStateListeners.contains(listener)) {
            paymentStateListeners.add(listener);
        }
    }

    public void unregisterPaymentStateListener(PaymentStateListener listener) {
        paymentStateListeners.remove(listener);
    }

    /**
     * 2、3、4 都表示已付款，分发为成功；1 表示订单生成后未付款，分发为取消；其它为失败。
     */
    public void postPaymentState(PayParams payParams, String status) {
        XHHDLogger.getInstance().d("postPaymentState status = " + status);
        for (PaymentStateListener listener : paymentStateListeners) {
            // Example: "3" calls onPaymentSucceeded, while null or "5" falls through to
            // onPaymentFailed, because TextUtils.equals never matches null against a string.
            if (TextUtils.equals(status, "2") || TextUtils.equals(status, "3") || TextUtils.equals(status, "4")) {
                listener.onPaymentSucceeded(payParams);
            } else if (TextUtils.equals(status, "1")) {
                listener.onPaymentCanceled(payParams);
            } else {
                listener.onPaymentFailed(payParams);
            }
        }
    }
}
