/*
 * Login result callback: success, or failure with an integer error code.
 */
package com.dalmetro.ysdk.listener;

public interface LoginCallbackListener {
    void onSucc();
    void onFail(int errorCode);
}
