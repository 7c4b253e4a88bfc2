package com.talvirio.common.inter;

/**
 * description ： TapTap离开社区回调接口
 *
 */
public interface ILeaveListener {
    /**
     * 返回离开社区的结果
     *
     * @param success 结果
     * @param data    离开社区的数据描述
     */
    void onLeave(boolean success, String data);
}
