/*
 * Receives YSDK user events and turns them into the game SDK's login state. OnLoginNotify routes
 * each result flag: flag 0 goes through letUserLogin, which rejects failed, platform-7 and visitor
 * logins and otherwise builds a JSON record, stores it through ChooseLoginsShared and hands it to
 * ApiCenterFuse. Every other flag shows a tip or a log line and goes through letUserLogout. Both
 * paths share XYTencentSDK's requestType and the "cgcgcg" entry, which logout resets to -1 and
 * removes. OnWakeupNotify either logs out or offers an account choice dialog, and OnRelationNotify
 * only writes a summary of the result to the log.
 */
package com.dalmetro.ysdk.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.listener.OnRetryCallback;
import com.dalmetro.ysdk.ChooseLoginsShared;
import com.dalmetro.ysdk.XYTencentSDK;

import org.json.JSONObject;

/**
 * @Description: 用户登录回调监听
 */
public class YSDKUserCallback implements UserListener {

    /**
     * Optional outside observer; it is null until setLoginCallbackListener is called, and every
     * use checks for null, so without it results are simply not reported.
     */
    private LoginCallbackListener mLoginCallbackListener;

    /**
     * Entry point for login results. A nonzero flag first fires onFail with that flag, then the
     * switch picks the reaction. Flag 0 fires onSucc before letUserLogin runs its own checks, so a
     * listener is told of success even for a login that letUserLogin then logs out. Any exception,
     * such as one from a null ret, is caught and printed, so nothing is thrown back into YSDK.
     */
    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        try{
            XHHDLogger.getInstance().d("called");

            XHHDLogger.getInstance().d("ret.flag :  " + ret.flag);
            XHHDLogger.getInstance().d("ret.msg :  " + ret.msg);
            XHHDLogger.getInstance().e("YSDKUserCallback:  " + ret.toString());

            if ((ret.flag != 0) && mLoginCallbackListener != null) {
                mLoginCallbackListener.onFail(ret.flag);
            }
            switch (ret.flag) {
                case 0:
                    if (mLoginCallbackListener != null) {
                        mLoginCallbackListener.onSucc();
                    }
                    XHHDLogger.getInstance().d("YSDK Login success!");
                    letUserLogin(ret);
                    // 开始防沉迷在线时长统计
                    if (ret.getLoginType() != 2) {
                        // Called after letUserLogin returns, for every login type except 2.
                        YSDKApi.setAntiAddictGameStart();
                    }
                    break;
                case 2000:
                    // Each failure case below calls letUserLogout after its tip, which clears YSDK
                    // state, requestType and the stored "cgcgcg" entry. Case 3100 only writes a
                    // log line and shows no tip.
                    showToastTips("手机未安装微信，请安装后重试");
                    letUserLogout();
                    break;
                case 2001:
                    showToastTips("手机微信版本太低，请升级后重试");
                    letUserLogout();
                    break;
                case 2002:
                    showToastTips("用户取消授权，请重试!");
                    letUserLogout();
                    break;
                case 2003:
                    showToastTips("用户拒绝了授权，请重试");
                    letUserLogout();
                    break;
                case 2004:
                    showToastTips("微信登录失败，请重试");
                    letUserLogout();
                    break;

                case 1004:
                    showToastTips("手机未安装手Q，请安装后重试");
                    letUserLogout();
                    break;
                case 1005:
                    showToastTips("手机手Q版本太低，请升级后重试");
                    letUserLogout();
                    break;

                case 3100:
                    XHHDLogger.getInstance().e("您尚未登录或者之前的登录已过期，请重试");
                    letUserLogout();
                    break;
                case 1002:
                    showToastTips("QQ登录失败，请重试");
                    letUserLogout();
                    break;
                case 1001:
                    showToastTips("用户取消授权，请重试");
                    letUserLogout();
                    break;
                case 1003:
                    showToastTips("QQ登录异常，请重试");
                    letUserLogout();
                    break;

                //实名认证
                case 3101:
                    showToastTips("您的账号没有进行实名认证，请实名认证后重试");
                    letUserLogout();
                    break;
                case 3103:
                    showToastTips("您的账号没有进行实名认证，请实名认证后重试!");
                    letUserLogout();
                    break;

                case 3104:
                    showToastTips("免登录校验失败，请重启重试");
                    letUserLogout();
                    break;
                case 3105:
                    showToastTips("您已退出登录，请重新登录");
                    letUserLogout();
                    break;
                default:
                    // A flag that no case lists still ends in logout, so every nonzero flag leaves
                    // the user logged out.
                    XHHDLogger.getInstance().e("YSDK Login default error!");
                    letUserLogout();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Replaces any earlier listener; passing null stops reporting.
     */
    public void setLoginCallbackListener(LoginCallbackListener listener) {
        mLoginCallbackListener = listener;
    }

    /**
     * Checks a successful login and forwards it. A nonzero ret.ret, platform 7 and visitor state
     * each log out and return before requestType is set or anything is stored, so a rejected login
     * never reaches the saved record or ApiCenterFuse.
     */
    private void letUserLogin(UserLoginRet ret){
        XHHDLogger.getInstance().i("==========letUserLogin===============");

        int _type = -1; //登录平台对应的请求类型，未识别时为 -1

        XHHDLogger.getInstance().d("flag: " + ret.flag);
        XHHDLogger.getInstance().d("platform: " + ret.platform);

        if(ret.ret != 0){
            showToastTips("UserLogin error!!!" );
            XHHDLogger.getInstance().d("UserLogin error!!!" );
            letUserLogout();
            return;
        }

        // Platform 1 maps to request type 0 and platform 2 maps to 1. Any other platform except 7
        // keeps -1 and still continues; for example, platform 5 is sent on with requestType -1.
        if (1 == ret.platform) {
            _type = 0;
        } else if (2 == ret.platform) {
            _type = 1;
        }else if (7 == ret.platform) {
            showToastTips("您的账号没有进行实名认证，请实名认证后重试");
            letUserLogout();
            return;
        }

        // Visitor sessions get the same real-name tip as platform 7 and are logged out.
        if(YSDKApi.isVisitorState()){
            XHHDLogger.getInstance().d("-游客-");
            showToastTips("您的账号没有进行实名认证，请实名认证后重试");
            letUserLogout();
            return;
        }
        // Set before the try block, so XYTencentSDK already holds the type even if building or
        // forwarding the record then throws.
        XYTencentSDK.getInstance().requestType = _type;
        try{
            // Both openid and uid carry ret.open_id. Any exception while building, storing or
            // forwarding is caught below; it is only logged, and the steps after the failing one
            // are skipped.
            JSONObject json = new JSONObject();
            json.put("requestType",_type);
            json.put("openid",ret.open_id);
            json.put("token",ret.getAccessToken());
            json.put("nick_name",ret.nick_name);
            json.put("user_type",ret.getUserType());
            json.put("login_type",ret.getLoginType());
            json.put("paytoken",ret.getPayToken());
            json.put("refreshtoken",ret.getRefreshToken());
            json.put("regchannel",ret.getRegChannel());
            json.put("pf",ret.pf);
            json.put("pf_key",ret.pf_key);
            json.put("uid",ret.open_id);

            // The two channel IDs are only logged and are not added to the record.
            String channel = YSDKApi.getChannelId();
            String regchannel = YSDKApi.getRegisterChannelId();
            XHHDLogger.getInstance().e("letUserLogin -获取安装渠道- :"+channel);
            XHHDLogger.getInstance().e("letUserLogin -获取注册渠道- :"+regchannel);

            String result = json.toString();
            XHHDLogger.getInstance().e("letUserLogin -JSONObject- : openid="+ret.open_id);
            //记录用户的登录信息
            ChooseLoginsShared.getInstance().remove("cgcgcg");
            ChooseLoginsShared.getInstance().saveI(result);
            // Hands the JSON string to ApiCenterFuse as the channel login result.
            ApiCenterFuse.getInstance().onChannelLoginResult(result, new OnRetryCallback() {
                @Override
                public void onNeedRetry() {

                }

                @Override
                public void LoginSuccess() {

                }
            });
        }catch (Exception e){
            XHHDLogger.getInstance().d("letUserLogin error() : " + e.getMessage());
        }

    }

    /**
     * Handles the app being woken by another app. Flag 3302 is ignored, 3301 logs out, 3303 opens
     * the account choice dialog, and any other flag logs out.
     */
    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        XHHDLogger.getInstance().d("called");
        XHHDLogger.getInstance().d("flag:" + ret.flag);
        XHHDLogger.getInstance().d("msg:" + ret.msg);
        XHHDLogger.getInstance().d("platform:" + ret.platform);

        XHHDLogger.getInstance().e("OnWakeupNotify:  " + ret.toString());
        if (3302 == ret.flag) {
            // 无需处理
        } else if (3301 == ret.flag) {
            XHHDLogger.getInstance().d("need login");
            letUserLogout();
        } else if (3303 == ret.flag) {
            // 异账号拉起，由用户选择使用本地账号还是拉起的账号登录
            XHHDLogger.getInstance().d("diff account");
            showDiffLogin();
        } else {
            XHHDLogger.getInstance().d("logout");
            letUserLogout();
        }
    }
    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
        // Builds a text summary only for the debug log. When the list is non-empty, only the first
        // person is described; a null or empty list adds a fixed note instead.
        String result = "";
        result += "flag: " + relationRet.flag + "\n";
        result += "msg:" + relationRet.msg + "\n";
        result += "platform:" + relationRet.platform + "\n";

        if (relationRet.persons != null && relationRet.persons.size() > 0) {
            PersonInfo info = relationRet.persons.firstElement();

            String nickStr = "nick_name: " + info.nickName + "\n";
            String openIdStr = "open_id: " + info.openId + "\n";
            String useridStr = "userId: " + info.userId + "\n";
            String genderStr = "gender: " + info.gender + "\n";
            String pictureSmallStr = "picture_small: " + info.pictureSmall + "\n";
            String pictureMiddleStr = "picture_middle: " + info.pictureMiddle + "\n";
            String pictureLargeStr = "picture_large: " + info.pictureLarge + "\n";
            String provinceStr = "provice: " + info.province + "\n";
            String cityStr = "city: " + info.city + "\n";
            String countryStr = "country: " + info.country + "\n";
            String allInfoString = nickStr + openIdStr + useridStr + genderStr + pictureSmallStr + pictureMiddleStr
                    + pictureLargeStr + provinceStr + cityStr + countryStr;
            result += "UserInfoResponse json: \n" + allInfoString;
        } else {
            result += "relationRet.persons is bad";
        }
        XHHDLogger.getInstance().d("OnRelationNotify -- " + result);
    }

    private void showToastTips(final String tips) {
        // Every tip is also logged as an error before it is shown. The Toast uses the activity
        // held by DataCenterFuse.
        XHHDLogger.getInstance().e("Login Exception...  : "+tips);
        Toast.makeText(DataCenterFuse.getInstance().getActivity(), tips, Toast.LENGTH_LONG).show();
    }


    /**
     * Resets shared state in a fixed order: requestType goes back to -1, the "cgcgcg" entry is
     * removed, then YSDK logs out. It runs on every failure path, including when no session
     * exists.
     */
    private void letUserLogout() {
        XYTencentSDK.getInstance().requestType = -1;
        ChooseLoginsShared.getInstance().remove("cgcgcg");
        YSDKApi.logout();
    }

    /**
     * Creates the dialog inside a Runnable passed to ApiCenterFuse.runOnMainThread, since Android
     * views are built on the main thread.
     */
    private void showDiffLogin() {
        // 在主线程弹出异账号选择对话框
        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(DataCenterFuse.getInstance().getActivity());
                builder.setTitle("异账号提示");
                builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
                // "本地账号" keeps the local account through switchUser(false), and "拉起账号" takes the
                // woken account through switchUser(true). If switchUser returns false, the user is
                // logged out. Closing the dialog without choosing has no listener, so nothing else
                // happens.
                builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showToastTips("选择使用本地账号");
                        if (!YSDKApi.switchUser(false)) {
                            letUserLogout();
                        }
                    }

                });
                builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showToastTips("选择使用拉起账号");
                        if (!YSDKApi.switchUser(true)) {
                            letUserLogout();
                        }

                    }
                });
                builder.show();
            }
        });
    }

}
