/*
 * Redeems an activation code: doInBackground builds a parameter set, signs it and posts a JSON
 * body, and onPostExecute hands the server's code and msg to the callback on the main thread. The
 * signature is an MD5 of the parameters sorted by key and joined as key=value pairs, with the key
 * field appended. The header carries the signature and its inputs, while the body carries only,
 * cid and code.
 */
package com.talvirio.gamesdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.inter.IActivationCodeCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 兑换用户提交激活码
 */
public class ActivationCodeTask extends AsyncTask<String, String, String> {
    /**
     * 兑换码
     */
    private final String code;

    /**
     * Appended to the sorted parameter string before hashing; it is never put in the header or
     * body.
     */
    private final String key = "YOUR_SIGN_KEY";

    private final String appid = "YOUR_APP_ID";
    /**
     * 监听
     */
    private final IActivationCodeCallback listenter;

    private XyHttpSnc mXyHttpSnc;

    /**
     * 兑换用户提交激活码
     *
     * @param code      兑换码
     * @param listenter 监听
     */
    public ActivationCodeTask(String code, IActivationCodeCallback listenter) {
        XHHDLogger.getInstance().i("ActivationCodeTask 激活码code：" + code);
        this.code = code;
        this.listenter = listenter;
        // The client serves one request: doInBackground sets it to null afterwards, in line with
        // an AsyncTask running only once.
        mXyHttpSnc = new XyHttpSnc();
    }

    @Override
    protected String doInBackground(String... strings) {
        String result = null;
        try {
            Map<String, String> map = new HashMap<>(16);
            map.put("appid", appid);
            // Milliseconds since the epoch, included in both the signature and the header.
            map.put("timestamp", String.valueOf(System.currentTimeMillis()));
            map.put("tranCode", "ac10001");
            //判断当前是否账号绑定
            if (DataCenterFuse.getInstance().isAccountLinkPattern()) {
                //非游客模式时，传游戏传递的sdkUserId
                map.put("only", ApiCenterFuse.getInstance().getSdkUserId());
            } else {
                //游客模式时，传DeviceId
                map.put("only", DataCenterFuse.getInstance().getDeviceId());
            }
            map.put("cid", DataCenterFuse.getInstance().getCurrChannels());
            map.put("code", code);
            map.put("signType", "MD5");

            // TreeMap orders the keys by natural String order, which gives the order shown in the
            // example below.
            TreeMap<String, String> treeMap = new TreeMap<>(map);

            StringBuilder signSb = new StringBuilder();
            for (String tkey : treeMap.keySet()) {
                String value = treeMap.get(tkey);
                signSb.append(tkey).append("=").append(value).append("&");
            }
            // Drops the trailing '&', e.g.
            // "appid=A&cid=C&code=X&only=U&signType=MD5&timestamp=T&tranCode=ac10001".
            String signValue = signSb.substring(0, signSb.toString().length() - 1);
            XHHDLogger.getInstance().d(signValue);
            // The key is concatenated directly after the last value, with no separator.
            String md5 = EncryptUtils.md5(signValue + key);
            XHHDLogger.getInstance().d("md5: " + md5);
            Map<String, String> header = new HashMap<>(8);
            header.put("appid", treeMap.get("appid"));
            header.put("timestamp", treeMap.get("timestamp"));
            header.put("tranCode", treeMap.get("tranCode"));
            header.put("signType", "MD5");
            header.put("sign", md5);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("only", treeMap.get("only"));
            jsonObject.put("cid", treeMap.get("cid"));
            jsonObject.put("code", treeMap.get("code"));
            // 发起请求，获取结果
            result = mXyHttpSnc.onPostJson(DataCenterFuse.getInstance().getActCodeUrl(),
                    jsonObject.toString(), header);
            XHHDLogger.getInstance().d("激活码: " + result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mXyHttpSnc = null;
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        try {
            // Null comes from a failed request, since doInBackground returns null when any step
            // throws; the callback then receives code "-1".
            if (TextUtils.isEmpty(s)) {
                XHHDLogger.getInstance().d("激活码: 服务器出错！");
                if (listenter != null) {
                    listenter.onAuthResult("-1", "服务器出错！");
                }
            } else {
                // optString returns "" for a missing field; a body that is not a JSON object
                // throws here and is only printed, so the callback is not called.
                JSONObject obj = new JSONObject(s);
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                if (listenter != null) {
                    listenter.onAuthResult(code, msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
