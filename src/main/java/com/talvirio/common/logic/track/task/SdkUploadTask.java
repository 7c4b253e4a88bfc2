/*
 * Builds and sends internal monitoring events. onEvent fills a SdkUploadBean with device, app and
 * stored account values, converts it to JSON, and adds time, type, the action name and any extra
 * fields. It then signs the JSON and passes it to sendEvent. sendEvent posts through RequestHelper
 * with the RSA and Base64 flags set, on a thread pool, and its callback only logs the outcome. The
 * URL holds the upload app key, while the signature uses a different key from TomatoAnalytics.
 */
package com.talvirio.common.logic.track.task;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自有监控数据--用于 sdk 内部进行数据监控
 */
public class SdkUploadTask {
    /**
     * Base address that starts every event URL; it is used as given, so a trailing slash would put
     * a double slash in the path.
     */
    protected String uploadUrl;
    protected Context context;
    /**
     * Controls signature and response logging and is passed on to RequestHelper; sendEvent logs
     * the URL and JSON regardless of it.
     */
    private boolean isLog = false;

    public SdkUploadTask(Context context, String uploadUrl) {
        this.context = context;
        this.uploadUrl = uploadUrl;
    }

    public void setLog(boolean isLog) {
        this.isLog = isLog;
    }

    /**
     * Fills the bean in place and returns the same instance. A null bean or null context comes
     * back unchanged, and the event then goes out without device fields.
     */
    private SdkUploadBean getlogData(SdkUploadBean uploadBean) {
        if (uploadBean == null) {
            return uploadBean;
        }

        if (context == null) {
            return uploadBean;
        }

        uploadBean.model = DeviceUtils.getPhoneModel();
        uploadBean.androidId = Ut.getAndroidId(context);
        uploadBean.ua = Ut.getUserAgent(context);
        uploadBean.network_type = DeviceUtils.getNetType(context);
        uploadBean.device_no = DeviceUtils.getDeviceId(context);
        uploadBean.os_version = DeviceUtils.getOsVersion(context);
        uploadBean.phone_model = DeviceUtils.getPhoneModel();
        uploadBean.ip = DeviceUtils.getIpAddress(context);
        uploadBean.advertisingId = DeviceUtils.getGoogleId(context);
        uploadBean.mac = DeviceUtils.getMac(context);
        uploadBean.udid = DeviceUtils.getUDID(context);
        uploadBean.oaid = DeviceUtils.getOaid(context);
        uploadBean.androidId = DeviceUtils.getAndroidId(context);
        uploadBean.version = Ut.getAppVersionName(context);
        // gid and device_no both come from DeviceUtils.getDeviceId.
        uploadBean.gid = DeviceUtils.getDeviceId(context);
        // These four come from Ut's stored parameters and default to an empty string when unset;
        // the stored appid goes into game_id.
        uploadBean.uid = Ut.getStringParam(context, "uid", "");
        uploadBean.cid = Ut.getStringParam(context, "cid", "");
        uploadBean.channel = Ut.getStringParam(context, "channel", "");
        uploadBean.game_id = Ut.getStringParam(context, "appid", "");
        return uploadBean;
    }


    /**
     * Same as the four-argument form with no extra fields.
     */
    public void onEvent(String requestEvent, String addressEvent, SdkUploadBean uploadBean) {
        onEvent(requestEvent, addressEvent, uploadBean, null);
    }

    /**
     * @param requestEvent
     *             请求事件
     * @param addressEvent
     *            请求的地址
     * @param uploadBean
     *           上传的参数
     * @param jsonObject
     *           附加的参数
     */
    public void onEvent(String requestEvent, String addressEvent, SdkUploadBean uploadBean, JSONObject jsonObject) {
        // This key goes into the URL path; the key used for signing is read separately from
        // getSdkAppKey.
        String appKey = TomatoAnalytics.getInstance().getSdkUploadAppKey();

        // With no upload key nothing is built or sent; the event is only logged as failed.
        if (appKey == null || appKey.isEmpty()) {
            XHHDLogger.getInstance().d("SDK_上报失败，未获取到参数");
            return;
        }

        // A null bean is replaced by an empty one so device fields can still be filled.
        if (uploadBean == null) {
            uploadBean = new SdkUploadBean();
        }
        // Milliseconds since the epoch, put into the JSON as a number; it replaces the bean's
        // string time field.
        Long time = System.currentTimeMillis();
        try {
            // Any exception while filling, serializing or signing is caught below, and the event
            // is then dropped without sending.
            uploadBean = getlogData(uploadBean);
            JSONObject json = GsonUtil.toJsonWithGson(uploadBean);
            StringBuilder stringBuilder = new StringBuilder();
            // With uploadUrl U, key K and addressEvent E, the URL is U/collect/K/track/v1/E.
            stringBuilder.append(uploadUrl).append("/collect/").append(appKey).append("/track/v1/").append(addressEvent);
            json.put("time", time);
            // type is always "0" here, overwriting whatever the bean held.
            json.put("type", "0");
            json.put("touch_action_type", requestEvent);

            // Extras are copied after the fixed fields, so an extra key such as time or type
            // replaces the value set above; extras are also covered by the signature.
            if (jsonObject != null && jsonObject.length() > 0) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    json.put(key, jsonObject.opt(key));
                }
            }

            // The signature covers every field present at this point and is then stored under
            // signmsg, so signmsg is not part of the signed text. If signing fails it is an empty
            // string and the event is still sent.
            json.put("signmsg", signMsg(json, TomatoAnalytics.getInstance().getSdkAppKey()));
            sendEvent(stringBuilder.toString(),json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request runs on RequestHelper's thread pool and the callbacks only log, so callers get
     * no result back.
     */
    protected void sendEvent(String url, String json) {
        XHHDLogger.getInstance().d("SDK_上报的URL:" + url);
        XHHDLogger.getInstance().d("SDK_上报的JSON:" + json);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encryptType", "RSA");
        headerMap.put("contextType", "application/json");
        new RequestHelper
                .Builder(HttpMethod.POST, url)
                .params(json)
                .isRSA(true)
                .isBase64(true)
                .isLog(isLog)
                .isStartThreadPool(true)
                .header(headerMap)
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper())
                .callback(new HttpCallback() {
                    @Override
                    public void onFailure(int result_code, String errorMessage) {
                        XHHDLogger.getInstance().i("SDK_服务端失败响应_result_code:" + result_code + "  errorMessage:" + errorMessage);
                    }

                    @Override
                    public Object onParseResponse(String result) {
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                // A non-empty response is RSA-decrypted with
                                // XyHttpSnc.ORDER_PRIKEY and then Base64-decoded as UTF-8.
                                // Decoding is skipped when decryption yields an empty string, and
                                // any exception is swallowed.
                                String s = new RSAUtils().decryptByPrivateKey(result, XyHttpSnc.ORDER_PRIKEY);
                                if (!TextUtils.isEmpty(s)) {
                                    s = new String(Base64.decode(s), "utf-8");
                                }
                                if (isLog) {
                                    XHHDLogger.getInstance().d("SDK_服务端成功响应_result ：" + s);
                                }
                            }
                        } catch (Exception e) {
                        }

                        return null;
                    }

                    @Override
                    public void onResponse(final Object bean) {

                    }
                })
                .execute();
    }

    /**
     * Builds the text as secret, then each key followed by its value with no separators, then the
     * secret again, and returns its MD5. Keys follow the iteration order of the object parsed from
     * sortJson's output. Example: secret S with a=1 and b=2 in that order gives Sa1b2S, whose MD5
     * is returned. Values are appended in string form, so nested objects contribute their JSON
     * text. Any exception returns the empty string.
     */
    protected String signMsg(JSONObject json, String appSercet) {
        String signmsg = "";
        try {
            String sortStr = GsonUtil.sortJson(json.toString());
            JSONObject jsonSort = new JSONObject(sortStr);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(appSercet);
            Iterator<String> iterator = jsonSort.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                stringBuilder.append(key);
                stringBuilder.append(jsonSort.opt(key));
            }
            stringBuilder.append(appSercet);
            String jsonSign = stringBuilder.toString();

            signmsg = EncryptUtils.md5(jsonSign);
            if (isLog) {
                XHHDLogger.getInstance().i(" upload signmsg " + signmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signmsg;
    }
}
