package com.talvirio.common.utils.phone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talvirio.cnoaid.IGetter;
import com.talvirio.cnoaid.IOAID;
import com.talvirio.cnoaid.impl.DefaultImpl;
import com.talvirio.common.inter.IOaidListener;
import com.talvirio.common.utils.XHHDLogger;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/**
 * Device identity and environment for the requests' common fields. Every String answer is
 * non-null ("" when unknown).
 */
public class DeviceUtils {

    /** Android's well-known ANDROID_ID of a batch of old devices; not unique. */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private static volatile String sOaid = "";
    private static volatile String sGoogleId = "";

    /**
     * Asks the OAID source for the id, keeps it, and calls the listener exactly once (also on
     * failure, then with the id kept so far, "" at first). The listener may be null.
     */
    public static void initOaid(Context context, final IOaidListener listener) {
        // DefaultImpl is the only OAID source in the SDK: it answers "unsupported".
        IOAID oaidSource = new DefaultImpl();
        oaidSource.doGet(new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                if (oaid != null) {
                    sOaid = oaid;
                }
                XHHDLogger.getInstance().d("oaid: " + sOaid);
                if (listener != null) {
                    listener.onOAIDCallback(sOaid);
                }
            }

            @Override
            public void onOAIDGetError(Exception error) {
                XHHDLogger.getInstance().d("oaid 获取失败: " + error);
                if (listener != null) {
                    listener.onOAIDCallback(sOaid);
                }
            }
        });
    }

    public static String getOaid(Context context) {
        return sOaid == null ? "" : sOaid;
    }

    /**
     * Fetches the Google advertising id off the calling thread (Play services, when present) and
     * keeps it for getGoogleId.
     */
    public static void initGoogleId(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                    Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
                    Method getId = info.getClass().getMethod("getId");
                    String id = (String) getId.invoke(info);
                    if (id != null) {
                        sGoogleId = id;
                    }
                } catch (Throwable e) {
                    XHHDLogger.getInstance().d("googleId 获取失败: " + e);
                }
            }
        }).start();
    }

    public static String getGoogleId(Context context) {
        return sGoogleId == null ? "" : sGoogleId;
    }

    /**
     * A device id: the IMEI where it can be read, else ANDROID_ID, else a random id (callers keep
     * the answer under "gsdk_deviceId").
     */
    public static String getDeviceId(Context context) {
        String id = getImei(context);
        if (TextUtils.isEmpty(id)) {
            id = getAndroidId(context);
        }
        if (TextUtils.isEmpty(id) || BAD_ANDROID_ID.equals(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        return id;
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A stable unique id of this device: a name-based UUID of ANDROID_ID and the build's
     * fingerprint, the same on every call.
     */
    public static String getUDID(Context context) {
        String source = getAndroidId(context) + "|" + Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.MANUFACTURER;
        return UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * IMEI: below API 29 only, with READ_PHONE_STATE granted from API 23; "" otherwise.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().d("getImei: " + e);
        }
        return imei == null ? "" : imei;
    }

    /**
     * MAC of wlan0 ("AA:BB:CC:DD:EE:FF"); "" when it cannot be read.
     */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b & 0xFF));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().d("getMac: " + e);
        }
        return "";
    }

    /**
     * 网络类型: "wifi", "2g", "3g", "4g", "5g", "mobile" (other mobile), "none" when offline, ""
     * when unknown.
     */
    @SuppressLint("MissingPermission")
    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "mobile";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /**
     * The first IPv4 address that is not loopback; "" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().d("getIpAddress: " + e);
        }
        return "";
    }

    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
