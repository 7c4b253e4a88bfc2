/*
 * Adapts one channel SDK to the fusion layer. For logout, switch account and exit, the subclass
 * hook's boolean decides whether the fusion layer's default reaction also runs. False brings in
 * ApiCenterFuse's logout, account-switch or exit-dialog handling, while true leaves it all to the
 * channel. initSDK also records this adapter with DataCenterFuse before any hook runs.
 */
package com.talvirio.gamesdk.channel;

import android.app.Activity;
import android.view.View;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.listener.OnRetryCallback;
import com.talvirio.gamesdk.zoo.PayParams;

import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道 SDK 基类。对外方法（initSDK、login、pay ...）取当前游戏 Activity
 * （DataCenterFuse.getActivity()）调用对应的 do* 钩子，渠道子类实现这些钩子；
 * 渠道结果通过 doInitFinish / doLoginChannelResult / doLoginChannelWX 交回融合层。
 */
public abstract class BaseXhhdChannelSdk {

    /**
     * 初始化渠道：先解析渠道参数，再初始化渠道 SDK（doInitSdk 要用解析出的配置）。
     */
    public void initSDK(XhhdParams params) {
        XHHDLogger.getInstance().d("-----channel initSDK()-----" + getClass().getName());
        // Passes the runtime subclass's name, not this base class's, together with the instance
        // itself.
        DataCenterFuse.setLoginClass(getClass().getName(), this);
        // Fetched once and handed to both the permission hook and the init hook.
        Activity activity = getActivity();
        doParseChannelParams(params);
        doRequestPermission(activity);
        doInitSdk(activity);
    }

    public void login() {
        doLoginSdk(getActivity());
    }

    /**
     * 渠道未处理注销时，由融合层清除登录状态并通知游戏。
     */
    public void logout() {
        // False means the channel did not handle logout, so ApiCenterFuse.onLogout runs instead;
        // true skips the fusion layer completely.
        if (!doLogoutSdk(getActivity())) {
            ApiCenterFuse.getInstance().onLogout();
        }
    }

    /**
     * 渠道未处理切换账号时，由融合层清除登录状态并通知游戏。
     */
    public void switchLogin() {
        if (!doSwitchLogin(getActivity())) {
            ApiCenterFuse.getInstance().onSwitchAccount();
        }
    }

    /**
     * 渠道未处理退出时，显示默认的退出确认框。
     */
    public void exitSDK() {
        final Activity activity = getActivity();
        if (!doExitSdk(activity)) {
            // onSafeExitGame is not called here; it is deferred to the click handler given to the
            // default dialog.
            ApiCenterFuse.getInstance().exitGame(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiCenterFuse.getInstance().onSafeExitGame();
                }
            });
        }
    }

    public void submitExtraData(UserExtraData extraData) {
        doSubmitExtraData(getActivity(), extraData);
    }

    public void pay(PayParams params) {
        doPaySdk(getActivity(), params);
    }

    /**
     * Looked up on every call rather than cached, so each hook gets whatever Activity
     * DataCenterFuse holds at that moment.
     */
    private Activity getActivity() {
        return DataCenterFuse.getInstance().getActivity();
    }

    /**
     * 渠道初始化结束，通知融合层
     */
    protected void doInitFinish(boolean isSuccess) {
        ApiCenterFuse.getInstance().onInitResult(isSuccess);
    }

    /**
     * 渠道登录成功，把渠道账号（uid、token...）交给融合登录校验。
     * 先记下登录方式：AuthTaskV2 读它，"0" 时由欢迎页回调游戏登录成功。
     *
     * @param loginIdentify 登录方式，渠道账号体系为 "0"
     */
    protected void doLoginChannelResult(JSONObject result, String loginIdentify, OnRetryCallback onRetryCallback) {
        DataCenterFuse.getInstance().setLoginMode(loginIdentify);
        // The JSON is passed on as text via toString, with the retry callback handed over
        // unchanged.
        ApiCenterFuse.getInstance().onChannelLoginResult(result.toString(), loginIdentify, onRetryCallback);
    }

    /**
     * 渠道已直接给出账号信息（userId、account、token、state、verified、regSource，
     * 可选 mobile、bindMobile、bindEmail），不再请求融合登录。
     * 同样走欢迎页，登录方式记为 "0"。
     */
    protected void doLoginChannelWX(Map<String, String> map) {
        // Same order as doLoginChannelResult: the mode is stored before the account map is handed
        // over.
        DataCenterFuse.getInstance().setLoginMode("0");
        DataCenterFuse.getInstance().doLoginChannelWX(map);
    }

    protected abstract void doParseChannelParams(XhhdParams params);

    protected abstract void doRequestPermission(Activity activity);

    protected abstract void doInitSdk(Activity activity);

    protected abstract void doLoginSdk(Activity activity);

    /**
     * @return true 表示渠道已处理
     */
    protected abstract boolean doLogoutSdk(Activity activity);

    /**
     * @return true 表示渠道已处理
     */
    protected abstract boolean doSwitchLogin(Activity activity);

    /**
     * @return true 表示渠道已处理（显示了自己的退出界面）
     */
    protected abstract boolean doExitSdk(Activity activity);

    protected abstract void doSubmitExtraData(Activity activity, UserExtraData extraData);

    protected abstract void doPaySdk(Activity activity, PayParams params);
}
