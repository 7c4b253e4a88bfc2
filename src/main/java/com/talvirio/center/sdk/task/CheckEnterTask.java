/*
 * Asks the server whether the current user, identified by DataCenter's token and xyid, may enter.
 * If yes, it reports the stored current user to XoCore's login callback. If the server refuses or
 * the request throws, it shows a dialog with the error text after 300 ms, and confirming that
 * dialog switches accounts.
 */
package com.talvirio.center.sdk.task;

import android.app.Activity;
import android.os.Handler;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.XHHDLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class CheckEnterTask implements BaseTask {

    public CheckEnterTask() {
    }


    @Override
    public void start() {
        final String url = Api.CHECK_ENTER;

        final Map<String, String> map = new HashMap<>(16);
        map.put("token", DataCenter.getInstance().getToken());
        map.put("xyid", DataCenter.getInstance().getXyid());
        map.put("method", Api.getMethodName(url));

        HttpUtils.post(url, map, new HttpListener() {

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);

                // Assumes DataCenter already holds a current user bean; its login type and the
                // bean itself are passed on to onLoginCallback.
                UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
                //检测成功后回调登录状态
                XoCore.getInstance().onLoginCallback(currUserBean.getEnumType(), currUserBean);

            }

            @Override
            public void onHttpFailure(String code, String msg) {
                onFailure(msg);
            }

            @Override
            public void onHttpException(String exception) {
                onFailure(exception);
            }
        });
    }


    /**
     * Handles both a server failure and a request exception the same way, showing the message text
     * to the user.
     */
    private void onFailure(String errorMsg) {
        // new Handler() binds to the Looper of the calling thread, so this must run on a thread
        // that has one, usually the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog is attached to whichever SDK activity is on top when the delay ends;
                // that activity is logged because it can differ from the one that started the
                // check.
                Activity topActivity = SdkActivityManager.getInstance().getTopActivity();
                XHHDLogger.getInstance().i("onFailure topActivity = " + topActivity);
                ShowUt.showDialogContentHideCancel(topActivity, errorMsg, "xt_love_switch_account", new XtDialog.XtDialogCallback() {
                    @Override
                    public void onComfirm() {
                        //切换账号
                        XoCore.getInstance().onSwitchAccount();
                    }

                    // Cancelling does nothing, so the dialog offers only the switch-account path.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        }, 300);
    }
}
