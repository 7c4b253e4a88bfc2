package com.talvirio.common.logic.track;

/**
 * @Description 数据上报回调接口
 **/
public interface IAutoTrackDataListener {
    /**
     * 数据上报回调
     *
     * @param params:上报的数据内容
     */
    void onCallBack(String params);
}
