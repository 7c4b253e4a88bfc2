/*
 * Stand-in for Tencent YSDK's sign-in callback (com.tencent.ysdk.module.user.UserListener), as
 * YSDKUserCallback implements it.
 */
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet relationRet);
}
