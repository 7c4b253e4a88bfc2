/*
 * Base class whose login callbacks are all empty. Subclasses override only the outcomes they need:
 * either success form, cancel or failure.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;

public class LoginListener {

    public void onSuccess(EnumType.Cache cache, UserBean userBean) {

    }

    public void onSuccess(AccountBean accountBean) {

    }

    public void onCancel() {

    }

    public void onFailure(String msg) {

    }
}
