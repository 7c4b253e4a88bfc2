/*
 * Performs blocking GET and POST calls and turns every outcome into a RealResponse instead of
 * throwing. Both entry points share one pipeline. getHttpURLConnection builds the connection,
 * switching the host to an HttpDNS address when one is found. Headers are then applied, POST
 * writes its body, and getRealResponse reads the status and body. Any exception along the way
 * becomes getExceptionResponse. The connection is disconnected in finally on both paths. isLog and
 * httpdnsHelper are read on each call, so set them before the calls they should affect.
 */
package com.talvirio.common.network;

import android.text.TextUtils;

import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.utils.XHHDLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * One synchronous HTTP call over HttpURLConnection (RequestHelper runs it off the main thread).
 * The answer is a RealResponse: code is the HTTP status, or -1 with exception set when the call
 * failed; result is the body of a 2xx answer, errorMsg the error body otherwise.
 */
public class RealRequest {

    /**
     * Both values are in milliseconds: 10 seconds to connect, and 10 seconds to wait for data
     * while reading.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;

    private boolean isLog;
    private HttpdnsHelper httpdnsHelper;

    public void setLog(boolean log) {
        isLog = log;
    }

    /**
     * When set and it resolves the host, the request goes to the IP with the host name in the
     * Host header (https still verifies the certificate against the host name).
     */
    public void setHttpdnsHelper(HttpdnsHelper httpdnsHelper) {
        this.httpdnsHelper = httpdnsHelper;
    }

    /**
     * GET请求
     */
    public RealResponse getData(String requestURL, Map<String, String> headerMap) {
        HttpURLConnection conn = null;
        try {
            conn = getHttpURLConnection(requestURL, "GET");
            // Headers must be set before connect(), because request properties cannot be changed
            // once the connection is open.
            setHeader(conn, headerMap);
            conn.connect();
            return getRealResponse(conn);
        } catch (Exception e) {
            return getExceptionResponse(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * POST请求: body (may be empty or null) is sent as UTF-8 with Content-Type bodyType.
     */
    public RealResponse postData(String requestURL, String body, String bodyType, Map<String, String> headerMap) {
        HttpURLConnection conn = null;
        try {
            conn = getHttpURLConnection(requestURL, "POST");
            conn.setDoOutput(true);
            // Content-Type is set before setHeader, so a Content-Type entry in headerMap replaces
            // bodyType.
            if (!TextUtils.isEmpty(bodyType)) {
                conn.setRequestProperty("Content-Type", bodyType);
            }
            setHeader(conn, headerMap);
            // The length is counted in encoded bytes, not characters. For example, "é" is one
            // character but two UTF-8 bytes.
            byte[] data = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            // Fixed-length streaming sends Content-Length as data.length and writes the body
            // without buffering all of it. Writing a different number of bytes fails.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.flush();
            out.close();
            return getRealResponse(conn);
        } catch (Exception e) {
            return getExceptionResponse(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection getHttpURLConnection(String requestURL, String method) throws Exception {
        URL url = new URL(requestURL);
        final String host = url.getHost();
        // With no helper, or an empty or null lookup, the URL is used exactly as given.
        String ip = httpdnsHelper == null ? null : httpdnsHelper.getAddrByName(host);
        HttpURLConnection conn;
        if (!TextUtils.isEmpty(ip)) {
            // An answer may list several addresses ("ip1;ip2"): the first one is used.
            ip = ip.split(";")[0].trim();
            // An IPv6 literal gets square brackets so the URL parser does not read its colons as a
            // port separator.
            if (ip.contains(":") && !ip.startsWith("[")) {
                ip = "[" + ip + "]";
            }
            if (isLog) {
                XHHDLogger.getInstance().d("httpdns " + host + " -> " + ip);
            }
            // Protocol, port, and path with query (getFile) are kept; only the host is replaced. A
            // port of -1 means the URL named none, so the scheme's default applies.
            URL ipUrl = new URL(url.getProtocol(), ip, url.getPort(), url.getFile());
            conn = (HttpURLConnection) ipUrl.openConnection();
            // The Host header keeps the original name so the server sees the request as addressed
            // to it. The port is appended only when the URL named one, for example "host:8080".
            conn.setRequestProperty("Host", url.getPort() == -1 ? host : host + ":" + url.getPort());
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // The hostname argument would be the IP the connection used, so the
                        // original host is checked against the session instead.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    }
                });
            }
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }
        conn.setRequestMethod(method);
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        conn.setDoInput(true);
        conn.setRequestProperty("Charset", "utf-8");
        return conn;
    }

    private void setHeader(HttpURLConnection conn, Map<String, String> headerMap) {
        if (headerMap == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            // Entries with a null key or value are skipped rather than passed to
            // setRequestProperty.
            if (entry.getKey() != null && entry.getValue() != null) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    private RealResponse getRealResponse(HttpURLConnection conn) throws Exception {
        RealResponse response = new RealResponse();
        // Only 200–299 read the input stream. Every other status reads the error stream, which may
        // be null; read turns that into "".
        response.code = conn.getResponseCode();
        // -1 when the server sent no length.
        response.contentLength = conn.getContentLength();
        if (response.code >= 200 && response.code < 300) {
            response.result = read(conn.getInputStream());
        } else {
            response.errorMsg = read(conn.getErrorStream());
        }
        if (isLog) {
            XHHDLogger.getInstance().d(conn.getURL() + " 响应: " + response);
        }
        return response;
    }

    private RealResponse getExceptionResponse(Exception e) {
        RealResponse response = new RealResponse();
        // -1 cannot be an HTTP status, so callers can detect a failed call from code alone.
        // errorMsg is null when the exception has no message.
        response.code = -1;
        response.exception = e;
        response.errorMsg = e.getMessage();
        if (isLog) {
            XHHDLogger.getInstance().e("请求异常: " + e);
        }
        return response;
    }

    /**
     * Reads the whole stream into memory and decodes it as UTF-8, whatever charset the server
     * declares. The stream is closed even when reading throws, and the exception then reaches the
     * caller's catch.
     */
    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
