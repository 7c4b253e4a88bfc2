/*
 * Builds request parameters for password, phone, quick, token and WeChat sign-in, for
 * registration, verification codes and WeChat binding, and stores the user after a successful
 * login. Most methods fill a HashMap and pass it to HttpUtils.post with the caller's HttpListener,
 * so results arrive only through that listener. The WeChat login, QR and bind calls instead start
 * a MergeTaskV3, with the JSON argument stored as one string under "extension". Phone requests add
 * fixed areaCode and languageCode values. After a login response, a UserBean reaches
 * saveGlobalData, which writes it to DataCenter and AccountCacheUtil and can notify XoCore.
 */
package com.talvirio.center.sdk.mvp.model;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.task.MergeTaskV3;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登陆注册
 */
public class AccountLoginRegisterModel {

    /**
     * 账号密码登陆
     */
    public void login(String username, String password, HttpListener httpListener) {
        // The "method" value comes from the same endpoint constant that the map is posted to, so
        // the two always match.
        Map<String, String> params = new HashMap<>();
        params.put("account", username);
        params.put("password", password);
        params.put("method", Api.getMethodName(Api.LOGIN));
        HttpUtils.post(Api.LOGIN, params, httpListener);
    }

    /**
     * 用户名注册
     */
    public void onRegister(String account, String password, HttpListener httpListener) {
        // Sends the same fields to the same endpoint as doRegister, so either entry point gives
        // the same request.
        String url = Api.REG;
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("account", account);
        params.put("password", password);
        params.put("method", Api.getMethodName(url));
        HttpUtils.post(url, params, httpListener);
    }

    /**
     * 用户名注册
     */
    public void doRegister(String newAcount,String newpwd, HttpListener httpListener){
        String url = Api.REG;
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("account", newAcount);
        params.put("password", newpwd);
        params.put("method", Api.getMethodName(url));
        HttpUtils.post(url, params, httpListener);
    }

    /**
     * 发送手机登陆验证码
     */
    public void onSendCode(String phoneNo, HttpListener httpListener) {
        // Apart from the event call on this line, the request matches onSendWXcode field for
        // field.
        Ut.AppSdkActionEvent("sdk_send_code_success", DataCenter.getInstance().getGameMainActivity(), null);
        String url = Api.SEND_PHONE_CODE;
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("mobile", phoneNo);
        params.put("method", Api.getMethodName(url));
        params.put("areaCode", "86");
        params.put("languageCode", "zh");
        HttpUtils.post(url, params, httpListener);
    }

    /**
     * 发送微信代找验证码
     */
    public void onSendWXcode(String phoneNo, HttpListener httpListener) {
        String url = Api.SEND_PHONE_CODE;
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("mobile", phoneNo);
        params.put("method", Api.getMethodName(url));
        params.put("areaCode", "86");
        params.put("languageCode", "zh");
        HttpUtils.post(url, params, httpListener);
    }

    /**
     * 一键登陆
     */
    public void onQuickLogin(HttpListener httpListener) {
        String url = Api.QUICK_LOGIN;
        // The map holds only the method entry, so this class adds no account field to the
        // quick-login request.
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("method", Api.getMethodName(url));
        Logger.i("quick_login_params" + params);
        Logger.i("quicklogin_url" + url);
        HttpUtils.post(url, params, httpListener);
    }

    /**
     * 手机号登陆
     * @param phoneNo
     * @param vcode #mobile=手机,vcode=验证码
     */
    public void onMobileLogin(String phoneNo , String vcode ,HttpListener httpListener){
        // vcode is sent as given here; onMobileListLogin posts to the same endpoint but adds xyid
        // and takes vcode from a JSON extension.
        String url = Api.LOGIN_PHONE;
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("mobile", phoneNo);
        params.put("vcode", vcode);
        params.put("method", Api.getMethodName(url));
        params.put("areaCode", "86");
        params.put("languageCode", "zh");
        HttpUtils.post(url, params, httpListener);
    }

    /**
     * 获取该手机号的用户列表
     * @param phoneNo
     * @param vcode
     * @param verifyMode
     * @param httpListener
     */
    public void onMobileAccountList(String phoneNo, String vcode, String verifyMode, HttpListener httpListener){
        // Unlike the other phone requests, the code is sent under verifyCode together with
        // verifyType rather than under vcode.
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("mobile", phoneNo);
        params.put("verifyCode", vcode);
        params.put("verifyType", verifyMode);
        params.put("areaCode", "86");
        params.put("languageCode", "zh");
        HttpUtils.post(Api.MOBILE_ACCOUNT_LIST, params, httpListener);
    }

    /**
     * 手机号用户列表后的点击登录
     * @param xyid
     * @param vcodeExtension
     * @param phoneNo
     * @param httpListener
     */
    public void onMobileListLogin(String xyid, String vcodeExtension, String phoneNo, HttpListener httpListener){
        String url = Api.LOGIN_PHONE;
        // vcode is added only when the extension's type matches one of the two branches below; any
        // other type, or text that is not valid JSON, sends the request with no vcode entry.
        String vcode = "";
        Map<String, String> params = new HashMap<String, String>(16);
        params.put("mobile", phoneNo);
        params.put("method", Api.getMethodName(url));
        params.put("xyid", xyid);
        params.put("areaCode", "86");
        params.put("languageCode", "zh");
        try{
            JSONObject vcodeJsonObject = new JSONObject(vcodeExtension);
            String vCodeType = vcodeJsonObject.optString("type");
            // For the flash-token type, only the first 32 characters of flashToken are sent: a
            // 40-character token keeps characters 0 to 31. A token shorter than 32 characters
            // makes substring throw, the catch absorbs it, and the post below still goes out
            // without vcode.
            if ("PHONE_VERIFY_SHANYAN".equals(vCodeType)){
                String vCodeSyToken = vcodeJsonObject.optString("flashToken");
                vcode = vCodeSyToken.substring(0, 32);
                params.put("vcode", vcode);
            } else if ("PHONE_VERIFY_CODE".equals(vCodeType)){
                vcode = vcodeJsonObject.optString("vcode");
                params.put("vcode", vcode);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.post(url, params, httpListener);
    }

    /**
     * 手机号登陆成功后保存用户数据
     * @param mxyUserBean
     * @param userType
     * @param regAccount
     */
    public void mobileLoginSucHandle(JSONObject mxyUserBean, EnumType.UCTaskType userType, String regAccount, EnumType.Cache cacheType) throws Exception {
        // The JSON is copied into a UserBean and marked as a phone login with enum type PHONE_TYPE
        // and cache type 1. The storage slot is still the cacheType argument, and because
        // saveGlobalData only replaces a null enum type, PHONE_TYPE stays on the bean.
        UserBean userBean = GsonUtil.parseJsonWithGson(mxyUserBean.toString(), UserBean.class);
        userBean.setType(userType.getValue());
        userBean.setIntactMobile(regAccount);
        userBean.setEnumType(EnumType.Cache.PHONE_TYPE);
        userBean.setCacheType(1);
        Logger.e("保存手机号 : " + regAccount);
        saveGlobalData(userBean, regAccount, cacheType);
    }

    /**
     * 普通微信登陆
     */
    public void onWechatLogin(JSONObject json_param, HttpListener httpListener) {
        // Api.WX_LOGIN is used as a format string whose placeholder is filled with "weixin".
        String url = String.format(Api.WX_LOGIN, "weixin");
        Map<String, String> extension = new HashMap<String, String>();
        extension.put("extension", json_param.toString());
        MergeTaskV3 mergeTaskV3 = new MergeTaskV3(url, extension, httpListener);
        mergeTaskV3.start();
    }

    /**
     * 微信二维码登陆
     */
    public void onQRLogin(JSONObject json_param, HttpListener httpListener) {
        String url = Api.QRSCANF;
        Map<String, String> extension = new HashMap<String, String>();
        extension.put("extension", json_param.toString());
        MergeTaskV3 mergeTaskV3 = new MergeTaskV3(url, extension, httpListener);
        mergeTaskV3.start();
    }

    /**
     * 使用 token 和 xyid 校验登录
     */
    public void onTokenLogin(String token, String xyid,HttpListener httpListener){
        String url = Api.TOKEN_VERIFY;
        Map<String, String> params = new  HashMap<String, String>(16);
        params.put("token",token);
        params.put("xyid",xyid);
        params.put("method",Api.getMethodName(url));
        HttpUtils.post(url,params,httpListener);
    }

    /**
     *  微信绑定
     */
    public void onBindWechat(JSONObject json_param, HttpListener httpListener) {
        String url = String.format(Api.BIND_WECHAT, "weixin");
        Map<String, String> extension = new HashMap<String, String>();
        // Binding sends the xyid and token of the session already held in DataCenter, next to the
        // WeChat JSON.
        extension.put("userId", DataCenter.getInstance().getXyid());
        extension.put("token", DataCenter.getInstance().getToken());
        extension.put("extension", json_param.toString());
        MergeTaskV3 mergeTaskV3 = new MergeTaskV3(url, extension, httpListener);
        mergeTaskV3.start();
    }

    /**
     *  微信绑定手机号
     */
    public void onBindWxMobile(String phoneNo, String smscode, HttpListener httpListener) {
        String url = Api.ON_BIND_MOBILE;
        // The user and token come from the current DataCenter session, and smscode is sent under
        // the key vcode.
        String account = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        Map<String, String> map = new HashMap<String, String>(16);
        map.put("mobile", phoneNo);
        map.put("vcode", smscode);
        map.put("userId", account);
        map.put("token", token);
        map.put("areaCode", "86");
        map.put("languageCode", "zh");
        HttpUtils.post(url, map, httpListener);
    }

    public void saveGlobalData(UserBean userBean, String account, EnumType.Cache cache) {
        //设置登录状态
        DataCenter.getInstance().setLogined(true);
        saveGlobalData(userBean, account, cache, true);
    }

    public void saveGlobalData(UserBean userBean, String account, EnumType.Cache cacheType, boolean isCallBack) {
        // An empty account in the parsed bean is filled from the login input, so the caches below
        // receive the account that was passed in.
        if (StringUtil.isStringEmpty(userBean.getAccount())) {
            userBean.setAccount(account);
        }

        DataCenter.getInstance().setCurrUserBean(userBean);

        // Registration source "3" overrides the cacheType argument: the user is saved, cached and
        // reported under WECHAT_TYPE. In both branches, an enum type already set on the bean is
        // kept.
        if("3".equals(userBean.getRegSource())) {
            Logger.d("微信账号，回调wechat");
            if(userBean.getEnumType() == null) {
                userBean.setEnumType(EnumType.Cache.WECHAT_TYPE);
            }
            AccountCacheUtil.saveUser(EnumType.Cache.WECHAT_TYPE, userBean);
            DataCenter.getInstance().setEnumTypeCache(EnumType.Cache.WECHAT_TYPE);

            if (isCallBack) {
                XoCore.getInstance().onSdkLoginSuc(EnumType.Cache.WECHAT_TYPE, userBean);
            }
        } else {
            if(userBean.getEnumType() == null) {
                userBean.setEnumType(cacheType);
            }
            AccountCacheUtil.saveUser(cacheType, userBean);
            DataCenter.getInstance().setEnumTypeCache(cacheType);
            // isCallBack only controls the XoCore notification; storing the user happens in either
            // case.
            if (isCallBack) {
                XoCore.getInstance().onSdkLoginSuc(cacheType, userBean);
            }
        }

        // Runs for both branches, after the save for the specific type.
        AccountCacheUtil.saveLoginUser(userBean);

        // The log uses the cacheType argument even when the WeChat branch stored under
        // WECHAT_TYPE. Example: account "abc", type "x" and xyid "42" give "x&abc&42&***" and
        // "abc&x"; the token itself never goes into the string.
        String type = cacheType.getValue();
        // token 不写入日志
        String AccountAll = type + "&" + account + "&" + userBean.getXyid() + "&" + "***";
        String typeAccount = account + "&" + type;
        Logger.d("saveGlobalData[ typeStr=" + type + "; loginAccount = " + AccountAll + "; showAccount = " + typeAccount + "]");
    }

}
