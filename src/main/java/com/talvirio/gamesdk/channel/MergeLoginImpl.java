/*
 * Supplies a default IMergeLoginListener in which every callback does nothing: the enter check,
 * login result and failure, float view show and hide, and the activation dialog. doCheckEnter
 * never calls back the ICheckEnter it receives.
 */
package com.talvirio.gamesdk.channel;

import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.inter.ICheckEnter;
import com.talvirio.gamesdk.inter.IMergeLoginListener;

/**
 * 合并登录接口，默认空实现
 * <p>
 * 提供合并登录所需的数据等接口
 */
public class MergeLoginImpl implements IMergeLoginListener {
    @Override
    public void doCheckEnter(ICheckEnter checkEnterListener) {

    }

    @Override
    public void onLoginResult(UserToken userToken) {

    }

    @Override
    public void onLoginFail(String msg) {

    }

    @Override
    public void showFloatView() {

    }

    @Override
    public void hideFloatView() {

    }

    @Override
    public void onShowActivationDialog() {

    }
}
