/*
 * Adds the fields shared by server requests to a caller's parameter map and signs the result with
 * the app key, and supplies the fixed headers for merge requests.
 */
package com.talvirio.gamesdk.task;

import com.talvirio.common.Ut;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;

import java.util.HashMap;
import java.util.Map;

public class BaseHttp {

    /**
     * 获取merge接口共有请求头
     *
     * @return 请求头
     */
    public Map<String, String> getMergeHeader() {
        // A new map on each call, so callers can add their own headers.
        Map<String, String> header = new HashMap<>();
        header.put("version", "v3");
        header.put("encryptType", "RSA");
        return header;
    }

    /**
     * @param pars 请求参数
     * @return Map<String, String>
     */
    protected Map<String, String> getCommonData(Map<String, String> pars) {
        // Includes the device number and OAID.
        return getCommonData(pars, true);
    }

    /**
     * @param pars   请求参数
     * @param isOaid 是否需要获取oaid和设备号
     * @return 加上公共参数和签名的请求参数
     */
    protected Map<String, String> getCommonData(Map<String, String> pars, boolean isOaid) {
        // Writes into and returns the caller's map, so pars must be mutable and non-null, and any
        // caller value under one of these keys is overwritten.
        pars.put("gameId", DataCenterFuse.getInstance().getAppId());
        pars.put("imei", DataCenterFuse.getInstance().getImei());
        pars.put("version", DataCenterFuse.getInstance().getVersion());
        pars.put("mac", DataCenterFuse.getInstance().getMac());
        pars.put("cid", DataCenterFuse.getInstance().getCurrChannels());
        pars.put("udid", DataCenterFuse.getInstance().getUdid());
        pars.put("type", "0");
        pars.put("channel", DataCenterFuse.getInstance().getChannelSyId());
        pars.put("model", DataCenterFuse.getInstance().getModel());
        pars.put("ua", Ut.getUserAgent(ApiCenterFuse.getInstance().getApplication()));
        pars.put("gid", DataCenterFuse.getInstance().getDistinctId());
        String androidId = Ut.getAndroidId(ApiCenterFuse.getInstance().getApplication());
        pars.put("androidId", androidId);
        // 当前SDK版本号
        pars.put("sdk_version", "4.3.9");
        String network = DeviceUtils.getNetType(ApiCenterFuse.getInstance().getApplication());
        pars.put("network", network);
        if (isOaid) {
            pars.put("device_no", DataCenterFuse.getInstance().getDeviceId());
            String oaid = Ut.getOaid(ApiCenterFuse.getInstance().getApplication());
            pars.put("oaid", oaid);
        } else {
            // Without OAID the two keys are still present as empty strings, so the signed key set
            // is the same in both modes.
            pars.put("device_no", "");
            pars.put("oaid", "");
        }
        // Values that StringUtil reports as empty become "" before signing; replacing the value of
        // an existing key does not change a HashMap's structure, so this iteration is not
        // disturbed.
        for (Map.Entry<String, String> entry : pars.entrySet()) {
            if (StringUtil.isStringEmpty(entry.getValue())) {
                pars.put(entry.getKey(), "");
            }
        }
        String sign = EncryptUtils.getParamsSign(pars, DataCenterFuse.getInstance().getAppKey());
        // The sign field is added after the signature is computed, so it is not part of its own
        // input.
        pars.put("sign", sign);
        return pars;
    }
}
