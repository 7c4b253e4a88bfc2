/*
 * Static helpers that drive one-tap phone login through ShanyanHelper and report the outcome to a
 * PhoneVerifyListener. quickLogin opens the auth screen, oriented by CONFIG_ENUM as last set by
 * isNeedDoLandSpace. It then dispatches on the result code to WeChat authorization, a fallback
 * login screen, or a token. A token goes to onMobileAccountList on the server. If exactly one
 * account comes back, onTokenLogin signs in directly. If several come back, the list and the
 * listener are stored in DataCenter and an account picker is opened through CrustFragmentActivity
 * with fragmentType 6. Static state, the orientation value and the last activity, is shared across
 * calls.
 */
package com.talvirio.center.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IWxLoginCallback;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.task.ShanyanLoginTask;
import com.talvirio.center.sdk.task.WxAuthTackle;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.shanyan.ShanyanHelper;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.callback.IShanyanListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述： 闪验</p>
 */
public class ShanyanVerifyTask {

    /**
     * Sets CONFIG_ENUM to 2 in landscape and 1 in portrait and returns whether it is landscape. It
     * must run before quickLogin for the orientation to apply; otherwise the previous value,
     * initially 2, is used.
     */
    static Boolean isNeedDoLandSpace(Context context) {
        if (ScreenOrientationUtil.isLandscape(context)) {
            CONFIG_ENUM = 2;
            return true;
        } else {
            CONFIG_ENUM = 1;
            return false;
        }
    }

    private static int CONFIG_ENUM = 2;//闪验界面方向

    /**
     * Reports failure with both flags false and the helper's result text. If a helper exists, it
     * then forwards agreement as accepted when either the auth screen's checkbox or the stored
     * agreement flag is true.
     */
    private static void doOtherLogin(String result, final PhoneVerifyListener verifyListener, boolean isAgree) {
        verifyListener.quickLoginFail(false, false, result);
        ShanyanHelper shanyanHelper = DataCenter.getInstance().getShanyanHelper();
        if (shanyanHelper != null) {
            XoSDK.getInstance().onCheckedAgreement(shanyanHelper.isChecked() || isAgree);
        }
    }

    private static void onMobileAccountList(final String token, final PhoneVerifyListener verifyListener) {
        final String xyid = "";
        // Asks the server which accounts belong to the verified phone, using the one-tap token and
        // the fixed "MOBTECH" channel string.
        new AccountLoginRegisterModel().onMobileAccountList(xyid, token, "MOBTECH", new HttpListener() {
            @Override
            public void onHttpException(String ex) {
                super.onHttpException(ex);
                verifyListener.quickLoginFail(true, true, ex);
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMessage) {
                super.onHttpFailure(errorCode, errorMessage);
                verifyListener.quickLoginFail(true, true, errorMessage);
            }

            @Override
            public void onHttpSuccess(String url, JSONObject result, String errorMessage) throws JSONException {
                super.onHttpSuccess(url, result, errorMessage);
                // A null result fails and returns before quickLoginSuc. Otherwise quickLoginSuc is
                // reported before data is parsed, so a later data problem produces both a success
                // and a failure call.
                if (result == null) {
                    verifyListener.quickLoginFail(true, true, "服务器校验闪验，返回json为空，已上报闪验成功");
                    return;
                } else {
                    verifyListener.quickLoginSuc();
                }

                try {
                    JSONArray jsonArray = result.optJSONArray("data");
                    if (jsonArray != null) {
                        // Exactly one account: its token, xyid and mobile go straight to token
                        // login.
                        if (jsonArray.length() == 1) {//当只查到一条数据时
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String mobileToken = jsonObject.optString("token");
                            String mobileXyid = jsonObject.optString("xyid");
                            String mobile = jsonObject.optString("mobile");
                            onTokenLogin(mobileToken, mobileXyid, mobile);
                        } else if (jsonArray.length() > 1) {//当查到多条数据时
                            DataCenter.getInstance().setJsonMobileAccountList(jsonArray);
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            String mobile = jsonObject.optString("mobile");
                            Intent intent = new Intent(SdkActivityManager.getInstance().getTopActivity(), CrustFragmentActivity.class);
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("source_type", 1);
                            intent.putExtra("fragmentType", 6);
                            DataCenter.getInstance().setPhoneVerifyListener(verifyListener);
                            SdkActivityManager.getInstance().getTopActivity().startActivity(intent);
                        }
                    } else {
                        verifyListener.quickLoginFail(true, true, "服务器校验闪验，返回data为空，已上报闪验成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    verifyListener.quickLoginFail(true, true, e.toString());
                }
            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }
        });
    }


    /**
     * Returns silently when either the token or the xyid is empty. Otherwise it logs in by token
     * and hands the returned data to mobileLoginSucHandle as a phone login.
     */
    private static void onTokenLogin(String token, String xyid, final String mobile) {
        if (StringUtil.isStringEmpty(token) || StringUtil.isStringEmpty(xyid)) {
            XHHDLogger.getInstance().d("接口返回的token、xyid 为空");
            return;
        }
        final AccountLoginRegisterModel model = new AccountLoginRegisterModel();
        model.onTokenLogin(token, xyid, new HttpListener() {
            @Override
            public void onHttpException(String ex) {
                super.onHttpException(ex);
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMessage) {
                super.onHttpFailure(errorCode, errorMessage);
            }

            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHttpSuccess(String url, JSONObject result, String errorMessage) throws JSONException {
                super.onHttpSuccess(url, result, errorMessage);
                JSONObject data = result.optJSONObject("data");
                if (data == null) {
                    // Missing data is routed to onHttpFailure, which here only calls the
                    // superclass, so the listener is not told.
                    onHttpFailure("-1", "server exception");
                } else {
                    //服务器返回参数
                    try {
                        model.mobileLoginSucHandle(data, EnumType.UCTaskType.LOGIN, mobile, EnumType.Cache.PHONE_TYPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Set on every quickLogin call to the activity passed in.
     */
    private static Context mcontext;

    /**
     * Returns immediately, with no callback, when DataCenter has no ShanyanHelper. The stored
     * "center_agree_privacy" flag, default false, is read once here and reused in the 101/103/104
     * branches. The agreement and privacy URLs are passed to the auth screen in the map.
     */
    public static void quickLogin(Activity mcontext, final PhoneVerifyListener verifyListener) {
        ShanyanVerifyTask.mcontext = mcontext;
        final ShanyanHelper shanyanHelper = DataCenter.getInstance().getShanyanHelper();
        if (shanyanHelper == null) {
            return;
        }
        shanyanHelper.setShowLogo(DataCenter.getInstance().getInitConfig().isShowLogo());
        HashMap<String, String> maps = new HashMap<>();
        final boolean isAgreePrivacy = Ut.getBoolParam(mcontext, "center_agree_privacy", false);
        maps.put("is_agreep_rivacy", "false");
        maps.put("user_agreement_url", DataCenter.getInstance().getAgreementUrl());
        maps.put("privacy_policy_url", DataCenter.getInstance().getPrivacyAgreement());
        shanyanHelper.openLoginAuth(mcontext, DataCenter.getInstance().isDalmetroSdk(), CONFIG_ENUM, maps, new IShanyanListener() {
            @Override
            public void onShanyanResult(int resultCode, boolean isChecked, String token, String result) {
                switch (resultCode) {
                    // Runs WeChat authorization. Only error code 0 continues to WxAuthTackle,
                    // whose success closes the auth screen and removes all SDK activities; other
                    // codes are ignored.
                    case 105:// 微信登录
                        ApiMiddle.getInstance().sendLogin(new IAuthWXListener() {
                            @Override
                            public void onAuthCallback(int errorCode, JSONObject contentJson) {
                                if (errorCode == 0) {
                                    //微信授权成功
                                    WxAuthTackle wxAuthTackle = new WxAuthTackle();
                                    wxAuthTackle.onWxTackle(contentJson, new IWxLoginCallback() {
                                        @Override
                                        public void onSuccess() {
                                            //登录成功
                                            shanyanHelper.finishAuthActivity();
                                            SdkActivityManager.getInstance().deleteAllActivity();
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    // 103 and 101 share the fallback path.
                    case 103:
                    case 101:
                        doOtherLogin(result, verifyListener, isAgreePrivacy);
                        break;
                    case 100://一键登录成功
                        // Agreement is marked accepted before the token is checked, so it holds
                        // even when the token turns out to be empty.
                        XoSDK.getInstance().onCheckedAgreement(true);
                        if (StringUtil.isStringEmpty(token)) {
                            verifyListener.quickLoginFail(false, true, result);
                            XHHDLogger.getInstance().d("获取闪验token失败 : ");
                        } else {
                            XHHDLogger.getInstance().d("获取闪验token成功");
                            onMobileAccountList(token, verifyListener);//获取手机号账户列表
                        }
                        break;
                    case 102://一键登录失败
                        // Reports failure with the helper's result text and flags false, true.
                        verifyListener.quickLoginFail(false, true, result);
                        break;
                    case 104:
                        // Opens CrustFragmentActivity with fragmentType 2 from the game's main
                        // activity, then forwards the same combined agreement state as
                        // doOtherLogin.
                        Intent intent = new Intent(DataCenter.getInstance().getGameMainActivity(), CrustFragmentActivity.class);
                        intent.putExtra("fragmentType", 2);
                        DataCenter.getInstance().getGameMainActivity().startActivity(intent);

                        XoSDK.getInstance().onCheckedAgreement(shanyanHelper.isChecked() || isAgreePrivacy);

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onOpenLogin(boolean isSuccess, String result) {
                // Tells the listener whether the auth screen opened, along with the helper's
                // result text.
                verifyListener.showShanyan(isSuccess, result);
                XHHDLogger.getInstance().d("onOpenLogin_result:" + result);
            }

            @Override
            public void onClickAction(int type, int actionType, String message) {
            }

            @Override
            public void onContactCustomService() {
                // Opens the customer-service web page using the URL held by DataCenter.
                WebViewUt.oPenNetYu(DataCenter.getInstance().getGameMainActivity(),
                        DataCenter.getInstance().getNetYuUrl());
            }
        }, DataCenter.getInstance().isShowCustomer());

    }

    @Deprecated
    private static void shanyanLoginSuccess(final String token, final PhoneVerifyListener verifyListener) {
        final String url = Api.SHANYAN_QUICK_LOGIN;
        new ShanyanLoginTask().quickLogin(url, token, new HttpListener() {
            @Override
            public void onHttpException(String ex) {
                verifyListener.quickLoginFail(true, true, ex);
            }

            @Override
            public void onHttpFailure(String errorCode, String errorMessage) {
                verifyListener.quickLoginFail(true, true, errorMessage);
            }

            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHttpSuccess(String errorCode, JSONObject result, String errorMessage) throws JSONException {
                super.onHttpSuccess(errorCode, result, errorMessage);
                verifyListener.quickLoginSuc();
                quickLoginSuccess(url, token, errorCode, result, errorMessage, verifyListener);
            }
        });
    }

    /**
     * 第一步闪验，第二步 quickLogin
     *
     * @param url          上传给服务器的接口地址
     * @param token        闪验获取的token
     * @param errorCode    返回值
     * @param result       服务器登录鉴权返回的参数信息
     * @param errorMessage 错误信息
     * @param verifyListener
     * @throws JSONException
     */
    @Deprecated
    private static void quickLoginSuccess(String url, String token, String errorCode, JSONObject result, String errorMessage, final PhoneVerifyListener verifyListener) throws JSONException {
        String message;
        // An errorCode of "0" goes straight to the failure message; every other code continues to
        // the data handling below.
        if (!"0".equals(errorCode)) {
            AccountLoginRegisterModel model = new AccountLoginRegisterModel();
            JSONObject extension = new JSONObject();
            extension.put("type", "PHONE_VERIFY_SHANYAN");
            extension.put("flashToken", token);
            JSONObject data = result.optJSONObject("data");
            if (data != null) {
                String mobile = data.optString("mobile");
                // For code "2" with a non-empty phoneList, the picker is opened with an extension
                // JSON carrying the verify type and the token, then the method returns. Code "2"
                // with an empty or missing list falls through to direct login.
                if ("2".equals(errorCode)) {
                    JSONArray mobileAccountList = data.optJSONArray("phoneList");
                    if (mobileAccountList != null && mobileAccountList.length() > 0) {
                        DataCenter.getInstance().setJsonMobileAccountList(mobileAccountList);
                        Intent intent = new Intent(SdkActivityManager.getInstance().getTopActivity(), CrustFragmentActivity.class);
                        intent.putExtra("extension", extension.toString());
                        intent.putExtra("mobile_account_list", "");
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("source_type", 1);
                        intent.putExtra("fragmentType", 6);
                        DataCenter.getInstance().setPhoneVerifyListener(verifyListener);
                        SdkActivityManager.getInstance().getTopActivity().startActivity(intent);
                        return;

                    }
                }

                try {
                    model.mobileLoginSucHandle(data, EnumType.UCTaskType.LOGIN, mobile, EnumType.Cache.PHONE_TYPE);
                    return;//登录成功一定要return
                } catch (Exception e) {
                    e.printStackTrace();
                    message = e.toString();
                }
            } else {
                message = "服务器校验闪验，返回data为空，已上报闪验成功";
            }
        } else {
            message = "服务器校验闪验失败：" + errorMessage;
        }
        // Every path that did not return earlier ends here with exactly one failure report.
        verifyListener.quickLoginFail(true, true, message);
    }

}
