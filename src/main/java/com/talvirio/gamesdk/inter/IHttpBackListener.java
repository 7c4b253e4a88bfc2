package com.talvirio.gamesdk.inter;

import org.json.JSONObject;

/**
 * 自定义http处理结果回调接口
 */
public interface IHttpBackListener {

	/**
	 * 请求开始
	 */
	public void onHttpStart();

	/**
	 * 成功回调
	 * 
	 * @param jsonObject
	 *            返回数据
	 */
	public void onHttpSuccess(JSONObject jsonObject);

	/**
	 * 失败回调
	 * 
	 * @param errorMsg
	 *            错误消息
	 * @param btnMsg
	 *            重试按钮上显示的消息
	 */
	public void onHttpFailure(String errorMsg, String btnMsg);

	/**
	 * 异常回调
	 * 
	 * @param errorMsg
	 *            错误消息
	 */
	public void onHttpException(String errorMsg);

	/***
	 * 处理请求的错误状态回调
	 * @param code 错误码
	 * @param message  错误信息
     */
	void onResponseCode(int code, String message);

	/**
	 * 请求结束
	 */
	public void onHttpFinish();

}
