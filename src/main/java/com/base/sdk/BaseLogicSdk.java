/*
 * Connects the channel framework (BaseXhhdChannelSdk, ApiCenterFuse) to the user-center SDK
 * (XoSDK, XoCore, DataCenter). doInitSdk registers listeners for login, logout, lifecycle,
 * merge-login, activation, welcome, privacy, game process, binding and game-account messages, and
 * reports init finished partway through. A login result from the login listener goes to the
 * channel layer through doLoginChannelWX or doLoginChannelResult. A merged login then opens the
 * welcome page, closes SDK activities and copies binding flags onto the UserToken. Subclasses hook
 * in through empty methods such as onMergeLoginSuccess, onSignOut and onClearUser, and initConfig
 * must already be set when the privacy-agreement callback reads it.
 */
package com.base.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.inter.IGameAccountInfoCallBack;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.utils.NotchScreenUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.bean.BindAccountBean;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.channel.BaseXhhdChannelSdk;
import com.talvirio.gamesdk.channel.MergeLoginImpl;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.inter.IActivationDialogListener;
import com.talvirio.gamesdk.listener.OnRetryCallback;
import com.talvirio.gamesdk.zoo.PayParams;
import com.talvirio.gamesdk.zoo.TomatoGameProcessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 中间层业务对接层
 */
public abstract class BaseLogicSdk extends BaseXhhdChannelSdk {

    /**
     * Cleared on the first onResume, so the delayed notch-screen check is scheduled once per
     * instance.
     */
    private boolean isApply = true;
    /**
     * Filled by doParseChannelParams from LogicDataCenter and possibly null; onAgreePrivacy reads
     * the WeChat app id and the Shanyan app id from it.
     */
    protected InitConfig initConfig;

    //闪验是否已初始化
    private boolean isInitShanYan = false;
    /**
     * Set by deleteAllActivity, and reset to false after the merge-login result is handled and on
     * logout.
     */
    private boolean isDeleteAllActivity = false;

    /**
     * Set when the phone-state permission result arrives while isInitShanYan is false.
     */
    private boolean isPermission = false;
    /**
     * When true, a phone-state result that arrives while isInitShanYan is false calls doLoginSdk
     * again.
     */
    private boolean isCallLogin = false;

    private PayParams param;
    private static int PAY_CODE = 1999;

    //退出游戏
    @Override
    protected boolean doExitSdk(final Activity activity) {
        // Shows the user-center exit confirmation: confirming exits through onSafeExitGame, and
        // cancelling reports onCancelQuitResult. The method returns true at once, without waiting
        // for the answer.
        XoSDK.getInstance().onBackPressed(new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                ApiCenterFuse.getInstance().onSafeExitGame();
            }

            @Override
            public void onCancel() {
                ApiCenterFuse.getInstance().onCancelQuitResult();
            }
        });
        return true;
    }

    /**
     * Registers all callbacks in a single pass and calls doInitFinish(true) before the bind and
     * game-account listeners are set, all inside this one method run.
     */
    @Override
    protected void doInitSdk(final Activity activity) {
        // 注册登录监听
        XoSDK.getInstance().setLoginListener(listener);

        XoSDK.getInstance().setLogoutListener(outlistener);

        //注册生命周期监听
        ApiCenterFuse.getInstance().setActivityLifeCycle(new ActivityLifeCycleImpl() {
            @Override
            public void onResume() {
                super.onResume();
                // Only the first resume schedules the check, on the main thread after 2000 ms;
                // later resumes skip it.
                if (isApply) {
                    isApply = false;
                    ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                            /**
                             * 首次 onResume 后延迟检测刘海屏
                             */
                            NotchScreenUtil.hasNotchInScreen(activity);
                        }
                    }, 2000);
                }

            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Releases the user-center SDK when the host activity is destroyed.
                XoSDK.getInstance().destroy();
            }

            @Override
            public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                // Only the Shanyan phone-state request code is handled here; other codes reach
                // only the superclass.
                if (ShowUt.SHANYAN_READ_PHONE_STATE == requestCode) {
                    // The analytics event is chosen by checking the current grant state with
                    // ContextCompat, not by reading grantResults.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        TomatoAnalytics.getInstance().logEvent("sdk_accessrequest_fail");
                    } else {
                        TomatoAnalytics.getInstance().logEvent("sdk_accessrequest_success");
                    }
                    //闪验未初始化时记录权限结果，已发起登录则重新登录
                    if (!isInitShanYan) {
                        isPermission = true;
                        if (isCallLogin) doLoginSdk(activity);
                    }
                    // Subclasses get the raw permissions and results, but only for this request
                    // code.
                    BaseLogicSdk.this.onRequestPermissions(permissions, grantResults);
                }
            }

        });
        /**
         * 注册账号合并监听
         */
        ApiCenterFuse.getInstance().setMergeLoginListener(new MergeLoginImpl() {
            @Override
            public void onLoginResult(UserToken token) {
                // Shows the welcome page, then closes the activities tracked by SdkActivityManager
                // and clears the flag that deleteAllActivity just set.
                XoSDK.getInstance().openWelcomeActivity();
                deleteAllActivity();
                isDeleteAllActivity = false;
                UserBean userBean = DataCenter.getInstance().getCurrUserBean();
                // Copies the verification and email/mobile binding flags from the current user
                // onto the token and stores it. With no current user, the token is neither changed
                // nor stored.
                if (userBean != null) {
                    token.setVerified(userBean.getVerified());
                    token.setBindEmail(userBean.getBindEmail());
                    token.setBindMobile(userBean.getBindMobile());
                    ApiCenterFuse.getInstance().setUserToken(token);
                }
                // The subclass hook runs whether or not the token was stored.
                onMergeLoginSuccess(token);

                XHHDLogger.getInstance().d("设置微信名称");
                List<BindAccountBean> accountBeanList = token.getBeanList();
                if (accountBeanList != null) {
                    // Takes the name of the first bound account whose type is exactly "weixin". A
                    // null list, or a list without such an account, leaves the WeChat name
                    // unchanged.
                    for (BindAccountBean bean : accountBeanList) {
                        if (TextUtils.equals("weixin", bean.type)) {
                            XoCore.getInstance().setWxName(bean.name);
                            break;
                        }
                    }
                }

                //延迟回调手机号绑定结果
                if (DataCenter.getInstance().getIsLogBindMob()) {
                    // The flag is cleared only when the task runs, 5000 ms later. The bind
                    // listener then gets a mobile success with the full mobile number, or null if
                    // no current user was found when the merge result arrived.
                    ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            DataCenter.getInstance().setIsLogBindMob(false);
                            IBindAccountListener bindListener = DataCenter.getInstance().getBindAccountListener();
                            if (bindListener != null) {
                                bindListener.onBindCallback("mobile", true, userBean != null ? userBean.getIntactMobile() : null);
                            }
                        }
                    }, 5000);
                }

            }

            @Override
            public void onShowActivationDialog() {
                // The SDK activities are closed before the activation dialog is shown.
                deleteAllActivity();
            }

            @Override
            public void onLoginFail(String msg) {
                // A failed merge clears the user-center login data.
                XoSDK.getInstance().cleanLoginData();
            }
        });

        ApiCenterFuse.getInstance().setActivationDialogListener(new IActivationDialogListener() {
            @Override
            public void changeClose() {
                // Closing the activation dialog dismisses the user-center dialogs through
                // DataCenter.
                DataCenter.getInstance().dismissWholeDialog();
            }
        });

        //注册欢迎页回调
        XoSDK.getInstance().setWelcomeListener(new IWelcomeListener() {
            @Override
            public void onFinish() {
                // callbackCp is triggered from here when the welcome page finishes; the
                // merge-login result is what opens that page.
                ApiCenterFuse.getInstance().callbackCp();
            }
        });

        //用户取消授权时的回调
        XoCore.getInstance().setPrivacyListener(new IPrivacyListener() {
            @Override
            public void onSafeExit() {
                //用户取消授权 清除自动登录并关闭页面
                XoCore.getInstance().cleanAutoLogin();
                // Declining the privacy terms unchecks the agreement and closes SDK activities. It
                // then reports refusal for both login authorization and privacy, tells the
                // subclass, and exits the game 60 ms later on the main thread.
                XoCore.getInstance().onCheckedAgreement(false);
                SdkActivityManager.getInstance().deleteAllActivity();
                /**
                 * 用户取消授权
                 */
                ApiCenterFuse.getInstance().onUserLoginAuthorization(false);

                ApiCenterFuse.getInstance().onAgreePrivacy(false);
                agreePrivary(false);
                ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ApiCenterFuse.getInstance().onSafeExitGame();
                    }
                }, 60);
            }

            @Override
            public void onAgreePrivary() {
            }
        });
        ApiCenterFuse.getInstance().setProcessListener(new TomatoGameProcessListener() {
            @Override
            public void onAgreePrivacy(boolean isAgree) {
                // initConfig must be non-null here. This registers the WeChat API with the
                // configured app id and passes whether that succeeded, plus the Shanyan app id,
                // into Shanyan init. isAgree is not checked, so the subclass always receives true.
                Logger.d("在onAgreePrivacy初始化微信:" + initConfig.wxAppid);
                BaseIMiddleHelper iMiddleHelper = ApiMiddle.getInstance().createWXApi(ApiCenterFuse.getInstance().getApplication(), initConfig.wxAppid);
                XoCore.getInstance().initShanyan(ApiCenterFuse.getInstance().getApplication(), iMiddleHelper.isSuccessful(), initConfig.getShanyanAppId());
                agreePrivary(true);
            }

            @Override
            public void onSignOutSuccess() {
                super.onSignOutSuccess();
                // A sign-out success from the process listener reaches subclasses through
                // onSignOut.
                onSignOut();
            }
        });

        XHHDLogger.getInstance().d("======初始化成功======");
        // Init is reported successful unconditionally, even when doParseChannelParams found no
        // config.
        doInitFinish(true);

        XoCore.getInstance().setBindListener(new IBindAccountListener() {
            @Override
            public void onBindCallback(String bindType, boolean success, String accountName) {
                // Bind results from XoCore are forwarded unchanged to ApiCenterFuse.
                ApiCenterFuse.getInstance().onBindAccount(bindType, success, accountName);
            }

        });

        ApiMiddle.getInstance().setiGameAccountInfoCallBack(new IGameAccountInfoCallBack() {
            @Override
            public void onAccountMessage(JSONObject jsonObject) {
                // A null message is ignored. Missing keys become empty strings through optString.
                if (jsonObject == null) {
                    return;
                }

                String xyid = jsonObject.optString("xyid");
                String gameToken = jsonObject.optString("token");
                XHHDLogger.getInstance().d("游戏返回的账号信息 ： xyid=" + xyid);

                //回调用户中心
                UserToken userToken = ApiCenterFuse.getInstance().getToken();
                // The game token and xyid are attached to the current UserToken, which is stored
                // back. Nothing is stored when no token exists yet.
                if (userToken != null) {
                    userToken.setGame_token(gameToken);
                    userToken.setGame_xyid(xyid);
                    ApiCenterFuse.getInstance().setUserToken(userToken);
                }

            }
        });

    }

    /**
     * Records that SDK activities were closed, then closes every activity that SdkActivityManager
     * tracks.
     */
    private void deleteAllActivity() {
        isDeleteAllActivity = true;

        SdkActivityManager.getInstance().deleteAllActivity();

    }


    @Override
    protected void doLoginSdk(Activity activity) {
        // Delegates to XoCore. This method is also re-entered from the permission callback when
        // isCallLogin is true.
        XoCore.getInstance().doLogin();
    }


    @Override
    protected void doParseChannelParams(XhhdParams params) {
        //解析渠道必要参数
        initConfig = LogicDataCenter.getInstance().getInitConfig();
        // A missing config is only reported through setTesting; execution continues with
        // initConfig null.
        if (initConfig == null) {
            //中间层获取配置失败
            XHHDLogger.getInstance().setTesting(0, 4, "中间层 Application 未配置或接入错误");
        }
    }

    @Override
    protected void doPaySdk(final Activity activity, final PayParams param) {
        this.param = param;
    }

    @Override
    protected void doRequestPermission(Activity activity) {
    }

    /**
     * Logout and switch-login both make the same XoSDK.doLogout call and both return true.
     */
    @Override
    protected boolean doLogoutSdk(Activity activity) {
        XoSDK.getInstance().doLogout();
        return true;
    }

    @Override
    protected boolean doSwitchLogin(Activity activity) {
        XoSDK.getInstance().doLogout();
        return true;
    }

    //登录监听器
    private final LoginListener listener = new LoginListener() {
        // Packs the account fields into a map for doLoginChannelWX, adding mobile and bind flags
        // when a current user exists. A null result is ignored.
        @Override
        public void onSuccess(AccountBean data) {
            if (data != null) {
                XHHDLogger.getInstance().i("Login success...id:" + data.userId);
                XHHDLogger.getInstance().i("Login success...name:" + data.sdkAccount);
                XHHDLogger.getInstance().i("Login success...token received");

                Map map = new HashMap<>();
                map.put("userId", data.userId);
                map.put("account", data.sdkAccount);
                map.put("token", data.token);
                map.put("state", data.state);
                map.put("verified", data.verified);
                map.put("regSource", data.regSource);
                UserBean userBean = DataCenter.getInstance().getCurrUserBean();
                if (userBean != null) {
                    map.put("mobile", userBean.getMobile());
                    map.put("bindMobile", userBean.getBindMobile());
                    map.put("bindEmail", userBean.getBindEmail());
                }
                doLoginChannelWX(map);

            }
        }

        @Override
        public void onSuccess(EnumType.Cache cache, final UserBean data) {
            if (data != null) {
                XHHDLogger.getInstance().i("Login success...id:" + data.getXyid());
                XHHDLogger.getInstance().i("Login success...name:" + data.getAccount());
                XHHDLogger.getInstance().i("Login success...token received");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", data.getXyid());
                    jsonObject.put("token", data.getToken());
                    // reg_source "3" is added when the cache type is WeChat or the registration
                    // source is already "3"; otherwise the key is omitted.
                    if (cache == EnumType.Cache.WECHAT_TYPE || "3".equals(data.getRegSource())) {
                        XHHDLogger.getInstance().d("当前是微信登录");
                        jsonObject.put("reg_source", "3");
                    }
                    // Forwards uid and token with code "0". Both retry-callback methods are empty.
                    doLoginChannelResult(jsonObject, "0", new OnRetryCallback() {
                        @Override
                        public void onNeedRetry() {
                        }

                        @Override
                        public void LoginSuccess() {
                        }
                    });
                } catch (Exception e) {
                    // If building the JSON throws, the error is printed and doLoginChannelResult
                    // is not called.
                    e.printStackTrace();
                }


            }

        }

        @Override
        public void onFailure(String errorMessage) {
            // Failures are only logged; unlike onCancel, nothing is reported to ApiCenterFuse.
            XHHDLogger.getInstance().i("Login onFailure...");
        }

        @Override
        public void onCancel() {
            XHHDLogger.getInstance().i("Login onCancel...");
            // A cancelled login is reported as a login failure with the message "取消登录".
            ApiCenterFuse.getInstance().callbackCpLoginFail("取消登录");
        }

    };

    /**
     * On logout, the subclass clears its user data through onClearUser before ApiCenterFuse is
     * told to switch accounts.
     */
    private final LogoutListener outlistener = new LogoutListener() {
        @Override
        public void onLogout() {
            isDeleteAllActivity = false;
            XHHDLogger.getInstance().i("LogoutListener onLogout:");
            onClearUser();
            ApiCenterFuse.getInstance().onSwitchAccount();
            XHHDLogger.getInstance().i(" 调用 onSwitchAccount");
        }
    };

    @Override
    protected void doSubmitExtraData(Activity activity, UserExtraData extraData) {
        // extraData must be non-null. Its role name, role id, server name and server id are passed
        // in that order.
        XoSDK.getInstance().onRoleData(extraData.getRoleName(), extraData.getRoleID(), extraData.getServerName(), extraData.getServerID());

        XHHDLogger.getInstance().d("UserExtraData : " + extraData.toString());
        extraData.getDataType();
    }


    /**
     * These hooks have empty bodies for subclasses to override. onMergeLoginSuccess runs after a
     * merged login, onSignOut after a sign-out success, and onRequestPermissions after the Shanyan
     * phone-state result.
     */
    public void onMergeLoginSuccess(UserToken token) {

    }

    public void onSignOut() {

    }

    public void onRequestPermissions(String[] permissions, int[] grantResults) {

    }

    /**
     * 用户退出登录时 清除cp业务数据
     */
    public void onClearUser() {

    }

    /**
     * 用户同意隐私协议
     */
    public void agreePrivary(boolean b) {

    }


}
