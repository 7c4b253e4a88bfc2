/*
 * Sends blocking HTTP requests over HttpURLConnection and returns each outcome as an HttpResult.
 * httpPostMap and httpPostJson turn their input into JSON text and encrypt it with RSAUtils using
 * ORDER_PRIKEY. They pass the ciphertext to the private httpPost, which sends it as an
 * application/json body; onPostJson sends caller-supplied text through the same method and keeps
 * only the body. httpGet and the public httpPost(Map) instead use map2Url to turn their map into a
 * query string or form body. Each call opens and disconnects its own connection; the static key is
 * the only shared state.
 */
package com.talvirio.common.utils.https;

import android.os.StrictMode;
import android.text.TextUtils;

import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.XHHDLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 接口请求工具类
 */
public class XyHttpSnc {

	/**
	 * Key text handed to RSAUtils.encrypt by both encrypting post methods; being public, static
	 * and non-final, any reassignment changes what all later requests are encrypted with.
	 */
	public static String ORDER_PRIKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";
	
	/**
	 * Map 参数转为json并加密后做post请求
	 *
	 * @param urlStr
	 * @param params
	 * @return
	 */
	public HttpResult httpPostMap(String urlStr, final Map<String, String> params) {
		HttpResult httpResult = new HttpResult();
		// A null map returns the default result (null body, null exception, status -1) without
		// sending anything.
		if (params == null) {
			return httpResult;
		} 		
		try {	
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求url: " + urlStr);
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求params: " + params.toString());
			// Each map entry is copied as a string member, so {id="7"} is encrypted as the JSON
			// text of an object with "id":"7".
			JSONObject ob = new JSONObject();
			Iterator<String> keyItors = params.keySet().iterator();
			String key;
			String val;
			while (keyItors.hasNext()) {
				key = keyItors.next();
				val = params.get(key);		
				ob.put(key, val);
			}
			RSAUtils rsa = new RSAUtils();
			String deviceCodeEnde = rsa.encrypt(ORDER_PRIKEY, ob.toString());
			// An empty ciphertext returns the default result instead of posting an empty body.
			if(TextUtils.isEmpty(deviceCodeEnde)){
				return httpResult;
			}
			return httpPost(urlStr, deviceCodeEnde, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpResult;
	}
	
	/**
	 * json 方式post 请求数据
	 *
	 * @param urlStr
	 * @param json
	 * @return
	 */
	public HttpResult httpPostJson(String urlStr, final JSONObject json) {
		HttpResult httpResult = new HttpResult();
		try {
			// A null json object is only logged, and the default result is returned.
			if (json != null) {
				XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求url：" + urlStr);
				XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求json：" + json);
				RSAUtils rsa = new RSAUtils();
				String deviceCodeEnde = rsa.encrypt(ORDER_PRIKEY, json.toString());
				if(TextUtils.isEmpty(deviceCodeEnde)){
					return httpResult;
				}
				return httpPost(urlStr, deviceCodeEnde, null);
			} else {
				XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求参数不能为空");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return httpResult;
	}
	
	/**
	 * Get方式请求数据
	 *
	 * @param urlStr
	 * @param params
	 * @return
	 */
	public HttpResult httpGet(String urlStr, final Map<String, String> params) {
		HttpResult httpResult = new HttpResult();
		String paramsEncoded = "";
		// Without a map, paramsEncoded stays empty and the URL ends in a bare '?'.
		if (params != null) {
			paramsEncoded = map2Url(params);
		}
		HttpURLConnection con = null;
		InputStreamReader in = null;
		
		XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址：" + urlStr);
		
		urlStr += "?" + paramsEncoded;
		try {
			StrictMode.ThreadPolicy policy = new
					StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			URL url = new URL(urlStr);
			XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址：ttpURLConnection" + urlStr);
			con = (HttpURLConnection) url.openConnection();
			// Only a connect timeout is set here; unlike the post methods, reading has no timeout.
			con.setConnectTimeout(5 * 1000);
			// getResponseCode sends the request and waits for the status before the body stream is
			// opened.
			XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get请求地址：etResponseCode:" + con.getResponseCode());
			in = new InputStreamReader(con.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			// readLine drops line breaks, so a multi-line body comes back joined into one line.
			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line);
			}
			httpResult.result = strBuffer.toString();
			XHHDLogger.getInstance().setTesting(4086, 1, "httpGet get 请求result：" + httpResult.result);
		} catch (Exception e) {
			// On failure, result stays null and excep holds the exception; for statuses of 400 and
			// above, getInputStream throws, so those bodies are not read.
			e.printStackTrace();
			httpResult.excep = e;
			XHHDLogger.getInstance().e("httpGet 请求：" + "error info:" + e.toString());
			
		} finally {
			try {
				if (con != null) {
					// Reading the status again in finally fills statuCode after both success and
					// failure; if that call throws, the code stays -1.
					httpResult.statuCode = con.getResponseCode();
					con.disconnect();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return httpResult;
	}


	/**
	 * 按url方式做post请求
	 *
	 * @param urlStr
	 * @param params
	 * @return
	 */
	public HttpResult httpPost(String urlStr, final Map<String, String> params) {
		HttpResult httpResult = new HttpResult();
		String paramsEncoded = "";
		if (params != null) {
			paramsEncoded = map2Url(params);
		}

		XHHDLogger.getInstance().d("--paramsEncoded-- : " + paramsEncoded);
		HttpURLConnection con = null;
		InputStreamReader in = null;
		try {
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求url：" + urlStr);
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求param：" + params);
			URL url = new URL(urlStr);
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setRequestProperty("Charset", "utf-8");
			con.setUseCaches(false);
			con.setConnectTimeout(5 * 1000);
			con.setReadTimeout(5 * 1000);
			DataOutputStream dop = new DataOutputStream(con.getOutputStream());
			// map2Url gives null for an empty map, and that null is sent as an empty body.
			// writeBytes keeps only the low byte of each char, which is enough for values because
			// URLEncoder turns them into ASCII.
			dop.writeBytes(paramsEncoded == null ? "" : paramsEncoded);
			dop.flush();
			dop.close();
			// Completes the request and reads the status before the body stream is opened.
			con.getResponseCode();
			in = new InputStreamReader(con.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line);
			}
			
			httpResult.result = strBuffer.toString();
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求result:" + httpResult.result);
		} catch (Exception e) {
			XHHDLogger.getInstance().e("httpPost 请求：" + "error info:" + e.toString());
			httpResult.excep = e;
		} finally {
			// Unlike httpGet, failures while reading the status or closing the stream here
			// overwrite any exception recorded earlier.
			try {
				if (con != null) {
					httpResult.statuCode = con.getResponseCode();
					con.disconnect();
				}

			} catch (Exception e) {
				e.printStackTrace();
				httpResult.excep = e;
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					httpResult.excep = e;
				}
			}
		}
		return httpResult;
	}

	/**
	 * 按json方式做post请求
	 *
	 * @param urlStr 接口url
	 * @param json   json 数据
	 * @param head   请求头信息
	 * @return
	 */
	private HttpResult httpPost(String urlStr, String json, Map<String, String> head) {
		HttpResult httpResult = new HttpResult();
		HttpURLConnection con = null;
		InputStreamReader in = null;
		try {
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post加密请求url：" + urlStr);
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post加密请求json：" + json);
			URL url = new URL(urlStr);
            // HttpsURLConnection extends HttpURLConnection, so both branches store into the same
            // variable; the first cast fails if an https URL does not open an HTTPS connection.
            if("HTTPS".equals(url.getProtocol().toUpperCase())){
                con = (HttpsURLConnection) url.openConnection();
            }else{
                con = (HttpURLConnection) url.openConnection();
            }

			con.setDoInput(true);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json");
			//头部信息
			con.setRequestProperty("Charset", "utf-8");
			// Caller headers are set after Content-Type and Charset, so a caller header with the
			// same name replaces those values.
			if (head != null && !head.isEmpty()) {
				for (Map.Entry<String, String> entry : head.entrySet()) {
					con.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			con.setUseCaches(false);
			con.setConnectTimeout(5 * 1000);
			con.setReadTimeout(5 * 1000);
			//发送string型请求参数
			DataOutputStream dop = new DataOutputStream(con.getOutputStream());
			// The body is sent as UTF-8 bytes, so non-ASCII JSON text arrives intact.
			dop.write(json.getBytes(StandardCharsets.UTF_8));
			dop.flush();
			dop.close();
			//获取请求结果
			in = new InputStreamReader(con.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line);
			}
			httpResult.result = strBuffer.toString();
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求result:" + strBuffer.toString());
		} catch (Exception e) {
			XHHDLogger.getInstance().setTesting(4086, 4, "httpPost post请求result:" + e.toString());
			httpResult.excep = e;
		} finally {
			try {
				if (con != null) {
					// statuCode comes from this second getResponseCode call, made after the body
					// was read or the request failed; an exception thrown here replaces any
					// earlier excep.
					httpResult.statuCode = con.getResponseCode();
					con.disconnect();
				}
				XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求返回操作码：" + httpResult.statuCode);
			} catch (Exception e) {
				httpResult.excep = e;
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					XHHDLogger.getInstance().setTesting(0, 4, e.toString());
					httpResult.excep = e;
				}
			}
		}
		return httpResult;
	}


	/**
	 * post请求的返回结果
	 *
	 * @param urlAddress 接口地址
	 * @param json       json 数据
	 * @param headJson   请求头
	 * @return
	 */
	public String onPostJson(String urlAddress, String json, Map<String, String> headJson) {
		// Only the body is returned; it is null when the request failed or the server answered
		// with an error status, and the exception and status code are dropped.
		HttpResult httpResult = httpPost(urlAddress, json, headJson);
		return httpResult.result;
	}

	/**
	 * Map 格式参数转换为GET 请求的格式
	 *
	 * @param paramToMap
	 * @return
	 */
	public String map2Url(Map<String, String> paramToMap) {
		// Null or empty maps give null rather than an empty string, and callers must allow for
		// that.
		if (paramToMap == null || paramToMap.isEmpty()) {
			return null;
		}
		StringBuffer url = new StringBuffer();
		boolean isfist = true;
		for (Map.Entry<String, String> entry : paramToMap.entrySet()) {
			if (isfist)
				isfist = false;
			else
				url.append("&");
			// Keys are appended without encoding, and only non-empty values go through URLEncoder,
			// so {a="x y", b=null} gives a=x+y&b= in the map's iteration order.
			url.append(entry.getKey()).append("=");
			String value = entry.getValue();
			if (!TextUtils.isEmpty(value)) {
				try {
					url.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return url.toString();
	}

}
