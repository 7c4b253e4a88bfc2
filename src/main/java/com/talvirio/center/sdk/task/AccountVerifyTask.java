/*
 * Posts account-verification parameters to a caller-supplied URL and reports the outcome: a
 * successful response calls the VerifyListener, while a failure only shows a Toast. start() is the
 * single entry point. It hands the Context, URL and params to HttpUtils.post and leaves the rest
 * to the two HttpListener callbacks. Three known error codes swap the server's message for a
 * localized string resource before the Toast is shown.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;
import android.widget.Toast;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AccountVerifyTask implements BaseTask {

    private final Context mContext;
    private final String url;
    private final Map<String, String> params;
    private final VerifyListener verifyListener;

    /**
     * Server error codes that select a localized message in onHttpFailure; any other code keeps
     * the message the server sent.
     */
    private static final String NOT_EXIT = "0";
    private static final String NOT_BIND = "2";
    private static final String NOT_MATCH = "3";

    public interface VerifyListener {
        void onSuccess();
    }

    public AccountVerifyTask(Context context, String url, Map<String, String> params, VerifyListener verifyListener) {
        this.mContext = context;
        this.url = url;
        this.params = params;
        this.verifyListener = verifyListener;
    }

    @Override
    public void start() {
        HttpUtils.post(mContext, url, params, new HttpListener() {
            @Override
            public void onHttpFailure(String errorCode, String errorMsg) {
                // A switch on a null String throws, so codes that StringUtil treats as empty
                // become -1, which matches no case.
                if (StringUtil.isStringEmpty(errorCode)) {
                    errorCode = "-1";
                }

                switch (errorCode) {
                    case NOT_EXIT:
                        errorMsg = ResourcePluginUtils.getValueStringByResId(mContext, "xianyugame_main_recover_not_exit");
                        break;
                    case NOT_BIND:
                        errorMsg = ResourcePluginUtils.getValueStringByResId(mContext, "xianyugame_main_recover_not_bind");
                        break;
                    case NOT_MATCH:
                        errorMsg = ResourcePluginUtils.getValueStringByResId(mContext, "xianyugame_main_recover_not_match");
                        break;
                    default:
                        break;
                }

                // The listener is not told about failures, so a caller waiting on onSuccess gets
                // no signal from this path.
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject jsonObject, String msg) throws JSONException {
                super.onHttpSuccess(code, jsonObject, msg);

                // verifyListener must be non-null, since it is invoked here without a check.
                verifyListener.onSuccess();
            }
        });
    }
}
