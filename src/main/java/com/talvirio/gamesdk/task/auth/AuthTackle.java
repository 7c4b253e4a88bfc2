/*
 * Takes the UserToken produced by an auth task and decides what happens next. A failed login shows
 * a toast, and a missing token or id raises a verify-fail callback. On success it stores the token
 * and ids, then either reports the login result at once or first shows the activation code dialog.
 * That choice depends on the isActivation flag in the token's extension JSON and on two
 * DataCenterFuse switches.
 */
package com.talvirio.gamesdk.task.auth;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.inter.ICodeResultListener;
import com.talvirio.gamesdk.view.ActivationCode;

import org.json.JSONObject;

/**
 * @describe: 登录请求后的逻辑处理
 */
public class AuthTackle {

    public void onAuthResult(UserToken user) {
        if (user == null) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "登录失败了，请重新登录", Toast.LENGTH_LONG).show();
            return;
        }

        if (!user.isSuc()) {
            String msg = user.getMsg();
            if (StringUtil.isStringEmpty(msg)) {
                msg = "登录失败了，请重新登录";
            }
            // Code 107 fails with no toast here; the V2 task signals that code through its retry
            // callback instead.
            if (!TextUtils.equals(user.getCode(), "107")) {
                Toast.makeText(DataCenterFuse.getInstance().getActivity(), msg, Toast.LENGTH_LONG).show();
            }
            return;
        }

        String token = user.getToken();
        String suid = user.getSuid();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(suid)) {
            ApiCenterFuse.getInstance().setOnVerifyFail("token或id为空");
            return;
        }

        // Token and ids are stored before the extension is parsed. A malformed extension therefore
        // still leaves them set, but the JSON exception jumps to the catch and doCheckActCode is
        // skipped.
        ApiCenterFuse.getInstance().setUserToken(user);
        ApiCenterFuse.getInstance().setSdkUserId(suid);

        try {
            DataCenterFuse.getInstance().setUid(suid);
            String extension = user.getExtension();
            boolean isActivation = false;
            if (!StringUtil.isStringEmpty(extension)) {
                JSONObject json = new JSONObject(extension);
                // optBoolean gives false when the key is absent, so an extension of {} counts as
                // not activated.
                isActivation = json.optBoolean("isActivation");
            }
            doCheckActCode(isActivation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验激活码
     */
    private void doCheckActCode(boolean isActivation) {
        XHHDLogger.getInstance().i("isActivation = " + isActivation);
        //判断是是否为激活码用户
        if (isActivation) {
            onVerifyResultCp();
        } else {
            //如果开启了激活码,并且未激活,并且是账号体系
            if (DataCenterFuse.getInstance().isOpenActCode() && DataCenterFuse.getInstance().isAccountLinkPattern()) {
                // The dialog is posted to the main thread. Nothing in this class reports the login
                // result for this branch until the listener's onSuccess runs.
                ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        showActivationCodeDialog();
                    }
                });
            } else {
                onVerifyResultCp();
            }
        }
    }


    /**
     * 执行验证之后的逻辑
     */
    private void onVerifyResultCp() {
        ApiCenterFuse.getInstance().setOnLoginResult();
    }


    private void showActivationCodeDialog() {
        ActivationCode activationCode = new ActivationCode();
        activationCode.showActivationCode(true, new ICodeResultListener() {
            @Override
            public void onSuccess() {
                onVerifyResultCp();
            }
        });
    }
}
