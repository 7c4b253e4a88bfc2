/*
 * Sends HTTP GET and POST requests off the caller's thread, retries them a fixed number of times
 * and reports the outcome through an HttpCallback. Builder collects the options, and execute picks
 * httpGet, httpPost or postJson. Each of these wraps one attempt in a Runnable that builds the URL
 * or body, sends it through a fresh RealRequest carrying this helper's log flag and the
 * HttpdnsHelper, and calls onSuccess only for status 200. Any other status makes the Runnable call
 * the same public method again with one attempt fewer, so each retry is a new task; onError fires
 * only after the last attempt. POST bodies are form-encoded, RSA-encrypted JSON built from the map
 * (optionally Base64-encoded first), or caller-supplied JSON sent as is or Base64-encoded and
 * encrypted.
 */
package com.talvirio.common.network;

import android.text.TextUtils;

import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RequestHelper {

    /**
     * Content type used for every postJson request and for httpPost when isRSA is set, since the
     * map is then sent as encrypted JSON.
     */
    private static final String JSON = "application/json;charset=utf-8";

    /**
     * Content type for the plain key=value&key=value bodies that getPostBody builds when isRSA is
     * false.
     */
    private static final String FORM = "application/x-www-form-urlencoded";

    /**
     * Passed to every RealRequest this instance creates and gates some log lines; dispatch, GET
     * URL and form-body logs are written regardless. It defaults to false here, while Builder
     * defaults it to true.
     */
    private boolean isLog;

    public void setLog(boolean log) {
        isLog = log;
    }

    /**
     * Returns at once; splicing, the request, callbacks and retries all run on a pool or new
     * thread, so callbacks must not assume the caller's thread. retryCount is the total number of
     * attempts.
     */
    public void httpGet(final String url, final Map<String, String> paramsMap, final Map<String, String> headerMap,
            int retryCount, boolean isStartThreadPool, final HttpdnsHelper httpdnsHelper, final HttpCallback callBack) {
        // Example: retryCount 3 gives requestCount 2, so a failure retries with 2, then with 1,
        // where requestCount is 0 and onError is called: three attempts in all. A direct call with
        // 0 still makes one attempt.
        final int requestCount = retryCount - 1;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = paramsMap;
                if (callBack != null) {
                    // Runs on the worker thread before the query string is built; the spliced map
                    // is used for this attempt and is also the one handed to the retry.
                    params = callBack.splicingCommonData(params);
                }
                RealRequest realRequest = new RealRequest();
                realRequest.setLog(isLog);
                realRequest.setHttpdnsHelper(httpdnsHelper);
                // Parameters go only into the query string; headerMap is sent as request headers.
                RealResponse response = realRequest.getData(getUrl(url, params), headerMap);
                // Only exactly 200 counts as success; every other code goes to the retry or error
                // branch.
                if (response.code == 200) {
                    if (callBack != null) {
                        callBack.onSuccess(response);
                    }
                } else {
                    if (requestCount > 0) {
                        // Re-entering httpGet from the worker queues a new Runnable rather than
                        // looping, and since the spliced params are passed, splicingCommonData is
                        // applied to them again on the next attempt.
                        httpGet(url, params, headerMap, requestCount, isStartThreadPool, httpdnsHelper, callBack);
                    } else {
                        if (callBack != null) {
                            callBack.onError(response);
                        }
                    }
                }

            }
        };

        // The pool path goes through HttpManager.execute; otherwise every attempt, retries
        // included, starts its own Thread.
        if (isStartThreadPool) {
            XHHDLogger.getInstance().d("httpGet线程池执行，url: " + url);
            HttpManager.execute(runnable);
        } else {
            XHHDLogger.getInstance().d("httpGet自建线程执行，url: " + url);
            new Thread(runnable).start();
        }
    }

    /**
     * Same threading and retry rules as httpGet, but the parameters become a POST body. isBase64
     * only has an effect when isRSA is true.
     */
    public void httpPost(final String url, final Map<String, String> paramsMap, final boolean isRSA,
            boolean isBase64, final Map<String, String> headerMap, int retryCount, boolean isStartThreadPool,
            final HttpdnsHelper httpdnsHelper, final HttpCallback callBack) {
        final int requestCount = retryCount - 1;

        if (isLog) {
            XHHDLogger.getInstance().d("httpPost_POST请求的url : " + url);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String bodyType = FORM;
                Map<String, String> params = paramsMap;
                // The encrypted body is built from JSON, so its content type is JSON; plain
                // parameters stay form-encoded.
                if (isRSA) {
                    bodyType = JSON;
                }
                if (callBack != null) {
                    //拼接参数
                    params = callBack.splicingCommonData(params);
                }

                RealRequest realRequest = new RealRequest();
                realRequest.setLog(isLog);
                realRequest.setHttpdnsHelper(httpdnsHelper);
                // Built after splicing, so common data is encoded, and with isRSA encrypted,
                // together with the caller's parameters.
                String body = getPostBody(url, params, isRSA, isBase64);
                RealResponse response = realRequest.postData(url, body, bodyType, headerMap);
                if (response.code == 200) {
                    if (callBack != null) {
                        callBack.onSuccess(response);
                    }
                } else {
                    if (requestCount > 0) {
                        // Passes the caller's original paramsMap, not the spliced one, so each
                        // attempt splices common data onto the unspliced map and rebuilds the
                        // body.
                        httpPost(url, paramsMap, isRSA, isBase64, headerMap, requestCount, isStartThreadPool,
                                httpdnsHelper, callBack);
                    } else {
                        if (callBack != null) {
                            callBack.onError(response);
                        }
                    }
                }
            }
        };

        if (isStartThreadPool) {
            XHHDLogger.getInstance().d("httpPost_POST线程池执行，url: " + url);
            HttpManager.execute(runnable);
        } else {
            XHHDLogger.getInstance().d("httpPost_POST自建线程执行，url: " + url);
            new Thread(runnable).start();
        }
    }

    /**
     * Sends a ready JSON string with the JSON content type; unlike the map-based methods it never
     * calls splicingCommonData.
     */
    public void postJson(final String url, final String json, int retryCount, final boolean isRSA,
            final Map<String, String> headerMap, boolean isStartThreadPool, final HttpdnsHelper httpdnsHelper,
            final HttpCallback callBack) {
        final int requestCount = retryCount - 1;
        if (isLog) {
            XHHDLogger.getInstance().d("postJson_POST请求的url : " + url);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RealRequest realRequest = new RealRequest();
                realRequest.setLog(isLog);
                realRequest.setHttpdnsHelper(httpdnsHelper);
                String jsonData;
                if (isRSA) {
                    if (isLog) {
                        XHHDLogger.getInstance().d("POST请求的 json : " + json);
                    }

                    // Here Base64 encoding is unconditional under RSA: JSON text, then Base64,
                    // then encryption. getBytes uses the platform default charset.
                    jsonData = Base64.encode(json.getBytes());

                    RSAUtils rsaUtils = new RSAUtils();
                    jsonData = rsaUtils.encrypt(XyHttpSnc.ORDER_PRIKEY,
                            jsonData);
                    if (isLog) {
                        XHHDLogger.getInstance().d(url + " POST请求的RSA jsonData : " + jsonData);
                    }
                } else {
                    jsonData = json;
                }

                RealResponse response = realRequest.postData(url, jsonData, JSON, headerMap);
                if (response.code == 200) {
                    if (callBack != null) {
                        callBack.onSuccess(response);
                    }
                } else {
                    if (requestCount > 0) {
                        // Retries pass the untouched json, so Base64 and encryption are redone on
                        // every attempt.
                        postJson(url, json, requestCount, isRSA, headerMap, isStartThreadPool, httpdnsHelper, callBack);
                    } else {
                        if (callBack != null) {
                            callBack.onError(response);
                        }
                    }
                }
            }
        };
        if (isStartThreadPool) {
            XHHDLogger.getInstance().d("postJson_POST线程池执行，url: " + url);
            HttpManager.execute(runnable);
        } else {
            XHHDLogger.getInstance().d("postJson_POST自建线程执行，url: " + url);
            new Thread(runnable).start();
        }
    }

    private String getPostBodyType(Map<String, String> paramsMap, String json) {
        if (paramsMap != null) {
            return FORM;
        }

        if (!TextUtils.isEmpty(json)) {
            return JSON;
        }

        return null;
    }

    /**
     * 获得body
     */
    private String getPostBody(String url, Map<String, String> params, boolean isRSA, boolean isBase64) {
        // A null map yields this empty string as the body, which is then posted as is.
        String jsonData = "";
        if (params != null) {
            StringBuilder result = new StringBuilder();
            boolean first = true;

            try {
                if (isRSA) {
                    JSONObject jsonObject = new JSONObject();
                    // RSA path: each entry becomes a JSON string member in the map's iteration
                    // order, e.g. {a=1} becomes {"a":"1"}.
                    Iterator keys = params.entrySet().iterator();
                    while (keys.hasNext()) {
                        Map.Entry<String, String> entry = (Map.Entry<String, String>) keys.next();
                        String value = entry.getValue();
                        jsonObject.put(entry.getKey(), value);
                    }
                    jsonData = jsonObject.toString();
                    if (isLog) {
                        XHHDLogger.getInstance().d(url + " POST请求的 json : " + jsonData);
                    }

                    // Encoding happens before encryption, so the encrypted payload is the Base64
                    // text of the JSON.
                    if (isBase64) {
                        jsonData = Base64.encode(jsonData.getBytes());
                    }

                    RSAUtils rsaUtils = new RSAUtils();
                    jsonData = rsaUtils.encrypt(XyHttpSnc.ORDER_PRIKEY,
                            jsonData);
                    if (isLog) {
                        XHHDLogger.getInstance().d(url + " POST请求的RSA jsonData : " + jsonData);
                    }
                } else {
                    // Form path: keys are appended raw and values URL-encoded in UTF-8, with &
                    // only between pairs; {a="x y", b=""} becomes "a=x+y&b=".
                    Iterator keys = params.entrySet().iterator();
                    while (keys.hasNext()) {
                        Map.Entry<String, String> entry = (Map.Entry<String, String>) keys.next();
                        if (first) {
                            first = false;
                        } else {
                            result.append("&");
                        }

                        result.append(entry.getKey());
                        result.append("=");

                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            result.append(URLEncoder.encode(value, "UTF-8"));
                        }
                    }
                    jsonData = result.toString();
                    // Logged regardless of isLog, so the full form body appears in the log.
                    XHHDLogger.getInstance().d(url + " POST请求的拼接串 jsonData : " + jsonData);
                }
            } catch (Exception e) {
                // The exception is printed, not rethrown; the method returns whatever jsonData
                // held when it was thrown.
                e.printStackTrace();
            }

        }
        return jsonData;
    }

    /**
     * Appends the map as a query string, using & when the URL already has a ?. Null URL or null
     * map returns the URL unchanged.
     */
    private String getUrl(String getUrl, Map<String, String> paramsMap) {
        String urlWithParams = getUrl;

        if (getUrl != null && paramsMap != null) {
            XHHDLogger.getInstance().d("GET请求的params : " + paramsMap);
            StringBuffer sb = new StringBuffer(getUrl);
            if (getUrl.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            try {
                Iterator keys = paramsMap.entrySet().iterator();
                while (keys.hasNext()) {

                    Map.Entry<String, String> entry = (Map.Entry<String, String>) keys.next();
                    sb.append(entry.getKey()).append("=");
                    String value = entry.getValue();
                    // A null or empty value leaves just "key=" in the query.
                    if (!TextUtils.isEmpty(value)) {
                        sb.append(URLEncoder.encode(value, "UTF-8"));
                    }

                    sb.append("&");
                }

                urlWithParams = sb.toString();
                urlWithParams = urlWithParams.substring(0, urlWithParams.length() - 1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        XHHDLogger.getInstance().d("GET请求的url : " + urlWithParams);
        return urlWithParams;
    }

    /**
     * Collects options for one request; defaults are one attempt, logging on, no RSA, no Base64
     * and a new thread per attempt.
     */
    public static class Builder {
        private HttpMethod httpMethod;
        private String url; // 请求的url
        private Map<String, String> params; // 请求的参数
        private String json;
        private boolean isRSA; // 是否是RSA加密
        private boolean isLog = true; // 是否打印日志
        private boolean isBase64; // 是否进行base64编码
        private boolean isStartThreadPool = false;
        private Map<String, String> headerMap; // http请求头
        private HttpCallback callBack; // 请求回调
        /**
         * Total attempts, not extra ones; execute raises values below 1 to 1.
         */
        private int retryCount = 1; // 失败重试次数
        private HttpdnsHelper httpdnsHelper;

        public Builder(HttpMethod httpMethod, String url) {
            this.httpMethod = httpMethod;
            this.url = url;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * A non-empty json makes a POST go through postJson, where the map, isBase64 and splicing
         * are not used.
         */
        public Builder params(String json) {
            this.json = json;
            return this;
        }

        public Builder isLog(boolean isLog) {
            this.isLog = isLog;
            return this;
        }

        public Builder isRSA(boolean isRSA) {
            this.isRSA = isRSA;
            return this;
        }

        public Builder isBase64(boolean isBase64) {
            this.isBase64 = isBase64;
            return this;
        }

        public Builder isStartThreadPool(boolean isStartThreadPool) {
            this.isStartThreadPool = isStartThreadPool;
            return this;
        }

        public Builder header(Map<String, String> headerMap) {
            this.headerMap = headerMap;
            return this;
        }

        public Builder callback(HttpCallback callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setHttpdnsHelper(HttpdnsHelper httpdnsHelper) {
            this.httpdnsHelper = httpdnsHelper;
            return this;
        }

        /**
         * Creates a new RequestHelper per call, so the log flag is never shared between builders.
         * Methods other than POST and GET send nothing and never call the callback.
         */
        public void execute() {
            if (this.retryCount < 1) {
                this.retryCount = 1;
            }

            RequestHelper requestHelper = new RequestHelper();
            requestHelper.setLog(isLog);

            if (httpMethod == HttpMethod.POST) {

                // The map-based path is taken whenever json is empty according to
                // StringUtil.isStringEmpty, including when neither params nor json was set.
                if (StringUtil.isStringEmpty(json)) {
                    requestHelper.httpPost(this.url, this.params, this.isRSA, this.isBase64, this.headerMap,
                            this.retryCount, isStartThreadPool, httpdnsHelper, this.callBack);
                } else {
                    requestHelper.postJson(url, json, retryCount, this.isRSA, headerMap, isStartThreadPool, httpdnsHelper,
                            callBack);
                }
            } else if (httpMethod == HttpMethod.GET) {

                // GET uses only the map; json, isRSA and isBase64 are ignored.
                requestHelper.httpGet(this.url, this.params, this.headerMap, this.retryCount, isStartThreadPool,
                        httpdnsHelper, this.callBack);
            }
        }
    }
}
