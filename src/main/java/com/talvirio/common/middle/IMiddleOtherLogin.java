/*
 * Login provider contract: init takes a context and JSON settings, then onLogin gets an activity
 * and a listener for results.
 */
package com.talvirio.common.middle;

import android.app.Activity;
import android.content.Context;

import com.talvirio.common.inter.IOtherLoginListener;

import org.json.JSONObject;

public interface IMiddleOtherLogin {

    void init(Context context, JSONObject jsonObject);

    /**
     * 三方登录
     * @param activity
     * @param listener
     */
    void onLogin(Activity activity, IOtherLoginListener listener);
}
