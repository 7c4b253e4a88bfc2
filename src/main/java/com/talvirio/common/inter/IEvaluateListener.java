package com.talvirio.common.inter;

/**
 * description ： TapTap评价接口回调
 */
public interface IEvaluateListener {
    /**
     * 返回评价结果
     *
     * @param success 用户评价结果：true 成功；false 失败
     */
    void onEvaluate(boolean success);
}
