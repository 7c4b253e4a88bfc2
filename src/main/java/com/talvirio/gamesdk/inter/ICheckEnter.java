package com.talvirio.gamesdk.inter;

/**
 * 用于判断是否可以进入游戏的回调接口。
 */
public interface ICheckEnter {

    /**
     * 逻辑层完成所有资源的下载以及检测之后，调用该回调接口
     */
    void onEnter();
}
