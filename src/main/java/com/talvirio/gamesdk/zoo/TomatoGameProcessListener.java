/*
 * Base listener for process events that a game subclasses and passes to TomatoGame.init. Its two
 * primitive-argument overloads wrap their values and forward them to the object overloads. The
 * AccountInfo login handler also sends a first-registration report at most once per stored flag
 * and sets the Bugly user id, so overrides of the login methods should call super to keep that
 * behaviour. All other callbacks are empty.
 */
package com.talvirio.gamesdk.zoo;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.bugly.BuglyHelper;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.inter.IFunctionProcessListener;

/**
 * @Description 通过实现该类, 可以获取到 SDK 初始化、登录等流程发生的事件, 可以更灵活的根据事件去做对应的处理
 */
public class TomatoGameProcessListener implements IFunctionProcessListener {


    @Override
    public void onInitCallBack(boolean isInit, String initMessage) {
        // For example (true, "done") becomes an InitResult with isInit true and message "done",
        // delivered to the empty InitResult overload that subclasses override.
        InitResult initResult = new InitResult();
        initResult.setInit(isInit);
        initResult.setMessage(initMessage);
        onInitCallBack(initResult);
    }

    @Override
    public void onInitCallBack(InitResult initResult) {

    }

    @Override
    public void onLoginSuccess(String uid, String token) {
        // xyid is set from uid before forwarding, and the overload below reads it back as the
        // Bugly user id.
        AccountInfo accountInfo= new AccountInfo();
        accountInfo.setXyid(uid);
        XHHDLogger.getInstance().d("写入了userid："+uid);
        accountInfo.setToken(token);
        onLoginSuccess(accountInfo);
    }

    /**
     * The Bugly user id is set after the registration block on every call, whether or not the
     * report ran.
     */
    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        XHHDLogger.getInstance().d("标记0");
        if (!DataCenterFuse.getInstance().getActivity().equals("")){
            XHHDLogger.getInstance().d("标记1");
            // The flag is read through Ut under "First_Register" with a default of false, so on a
            // fresh store the report runs.
            Boolean  isRegister = Ut.getBoolParam(DataCenterFuse.getInstance().getActivity(), "First_Register", false);
            if (!isRegister){
                //注册上报
                XHHDLogger.getInstance().d("标记2");
                UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
                Ut.logFirstRegisterComplete(DataCenterFuse.getInstance().getActivity(), uploadBean);
                // The flag is set only after the report call returns, so if
                // logFirstRegisterComplete throws, it stays false and the report is attempted
                // again on the next login.
                Ut.setBoolParam(DataCenterFuse.getInstance().getActivity(), "First_Register", true);
            }
        }
        /**写入用户信息**/
        BuglyHelper.setUserId(accountInfo.getXyid());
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
