/*
 * Deprecated no-op implementation of IFunctionProcessListener: every callback body is empty, so a
 * subclass overrides only the events it wants to handle.
 */
package com.talvirio.gamesdk.zoo;

import com.talvirio.gamesdk.inter.IFunctionProcessListener;

/**
 * @Description 通过实现该类, 可以获取到 SDK 初始化、登录等流程发生的事件, 可以更灵活的根据事件去做对应的处理
 */
@Deprecated
public class GameUnionProcessListener implements IFunctionProcessListener {

    /**
     * Unlike TomatoGameProcessListener, this overload does not build an InitResult and forward it,
     * so a subclass must override whichever init form is actually invoked.
     */
    @Override
    public void onInitCallBack(boolean isInit, String initMessage) {

    }

    @Override
    public void onInitCallBack(InitResult initResult) {

    }

    /**
     * This overload also does not wrap uid and token into an AccountInfo, so the two login
     * overloads stay independent of each other.
     */
    @Override
    public void onLoginSuccess(String uid, String token) {

    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {

    }

    @Override
    public void onLoginFailure(String msg) {

    }

    @Override
    public void onSignOutSuccess() {

    }

    @Override
    public void onSureQuitResult() {

    }

    @Override
    public void onAgreePrivacy(boolean isAgreePrivacy) {

    }

    @Override
    public void onUserLoginAuthorization(boolean isAgreePrivacy) {

    }

    @Override
    public void onBindAccountCallback(String method, boolean isResult, String msg) {

    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void onShareFailure() {

    }

    @Override
    public void onShareError() {

    }

    @Override
    public void onCancellationAccountSuccess() {

    }

    @Override
    public void onCancellationAccountFailure() {

    }

    @Override
    public void bindSuccess(int bindState) {
    }

    @Override
    public void onAiHelpMessageArrived(int cnt) {
    }

    /**
     * The five ad callbacks are empty as well, so override only the ones whose events the game
     * handles.
     */
    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdShowFailed() {

    }

    @Override
    public void onAdLoading() {

    }

    @Override
    public void onUserEarnedReward() {

    }

    @Override
    public void privilegeStart(boolean openState, String openTime) {

    }

}
