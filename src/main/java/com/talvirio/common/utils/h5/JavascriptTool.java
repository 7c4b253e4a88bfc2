/*
 * Runs JavaScript inside a WebView. The varargs invokeJavascript turns each argument into a
 * single-quoted JS string literal through escapeJsString and assembles a javascript: call from
 * them. It then hands that call to the two-argument invokeJavascript, which logs it and runs it
 * with evaluateJavascript on KitKat and later, or with loadUrl on older versions.
 */
package com.talvirio.common.utils.h5;

import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

/**
 * javascript 执行工具类
 */
public class JavascriptTool {

	/**
	 * Example: function "show" with params "a" and "it's" builds javascript:show('a','it\'s');
	 * with no params it still builds show(''), so one empty string is passed.
	 */
	public static void invokeJavascript(WebView webView, String function, String... params) {
		boolean isFirstParam = false;
		String head = "javascript:" + function + "('";
		String end = "')";
		StringBuilder stringBuilder = new StringBuilder(head);
		for (String param : params) {
			if (!isFirstParam) {
				stringBuilder.append(escapeJsString(param));
				isFirstParam = true;
				continue;
			}
			stringBuilder.append("','").append(escapeJsString(param));
		}
		stringBuilder.append(end);
		if (webView != null) {
			invokeJavascript(webView, String.valueOf(stringBuilder));
		} else {
			XHHDLogger.getInstance().w("webView 为空，不执行javascript");
		}
	}

	private static String escapeJsString(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '\\':
					sb.append("\\\\");
					break;
				case '\'':
					sb.append("\\'");
					break;
				case '"':
					sb.append("\\\"");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				default:
					if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>' || c == '%') {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
					break;
			}
		}
		return sb.toString();
	}

	public static void invokeJavascript(WebView webView, String invoke) {
		if (webView == null || StringUtil.isStringEmpty(invoke)) {
			XHHDLogger.getInstance().w("webView 为空，不执行javascript");
			return;
		}
		XHHDLogger.getInstance().d("invokeJavascript--> " + invoke);
		// Older versions lack evaluateJavascript, so the javascript: URL is loaded instead and no
		// return value is reported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.evaluateJavascript(invoke, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					XHHDLogger.getInstance().d("onReceiveValue: " + value + "!!!");
				}
			});
		} else {
			webView.loadUrl(invoke);
		}
	}

}
