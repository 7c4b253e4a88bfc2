/*
 * Deprecated callback contract for a payment outcome: caught exception, failure with an untyped
 * object, or success with XHHDPayParams.
 */
package com.talvirio.gamesdk.verify.interfaces;

import com.talvirio.gamesdk.bean.XHHDPayParams;

/**
 * 支付结果回调：成功、失败、异常
 */
@Deprecated
public interface IPayStateByGone
{
	public void getPayResultByErrCatch(Exception e);

	public void getPayResultByFailed(Object payParams);

	public void getPayResultBySuc(XHHDPayParams xhPayPrams);
}
