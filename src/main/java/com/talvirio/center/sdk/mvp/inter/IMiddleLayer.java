/*
 * Two no-argument callbacks, which MiddleLayerImpl implements with empty bodies.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IMiddleLayer {

    //欢迎界面回调
    void onWelcomeFinish();

    //可以进入游戏回调
    void onAllowEnter();
}
