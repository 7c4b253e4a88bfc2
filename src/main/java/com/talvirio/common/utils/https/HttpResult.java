/*
 * Holds one request's outcome: the body text, the caught exception, and the status code, which
 * stays -1 until a response code is read.
 */
package com.talvirio.common.utils.https;

/**
 * 记录http请求返回的响应的实体类
 */
public class HttpResult {
	/**接口请求返回的数据*/
	public String result = null;
	
	/**接口请求返回的异常信息*/
	public Exception excep = null;
	
	/**接口请求返回的状态码*/
	public int statuCode = -1;
	
	@Override
	public String toString() {
		return "HttpResult [result=" + result + ", statuCode=" + statuCode + ", excep=" + excep + "]";
	}
	
	
}
