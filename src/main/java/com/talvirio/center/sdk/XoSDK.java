/*
 * Abstract entry point that a host app calls: getInstance returns whatever XoCore.getInstance()
 * hands back, and every other member is abstract, so all behavior comes from the implementation.
 * The methods fall into initialization with an Activity, an InitConfig and an InitializeListener;
 * setters for privacy, login, logout, purchase and welcome listeners; actions such as login,
 * logout and the account or customer screens; and hooks for back presses, role data, destroy and
 * application creation. The class holds no fields and enforces no call order itself.
 */
package com.talvirio.center.sdk;

import android.app.Activity;
import android.app.Application;

import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;

public abstract class XoSDK {

    /**
     * Keeps no instance here; each call asks XoCore, so whether repeated calls yield the same
     * object is decided there.
     */
    public static XoSDK getInstance() {
        return XoCore.getInstance();
    }

    /**
     * This is one of two initialization entry points, with initDalmetro. Each takes the host
     * activity, the config and a listener for the result.
     */
    public abstract void initTomato(Activity activity, InitConfig initBean,InitializeListener initializeListener);

    public abstract void initDalmetro(Activity activity,InitConfig initBean,InitializeListener initializeListener);

    public abstract void setPrivacyListener(IPrivacyListener iPrivacyListener);

    public abstract void setLoginListener(LoginListener loginListener);

    public abstract void setLogoutListener(LogoutListener logoutListener);

    public abstract void setPurchaseListener(IpurchaseListener purchaseListener);

    public abstract void setWelcomeListener(IWelcomeListener welcomeListener);

    public abstract void doLogin();

    public abstract void doLogout();

    public abstract void showCustomerCenter();

    public abstract void openWelcomeActivity();

    public abstract void showAccountManage();

    public abstract void cleanLoginData();

    public abstract void cleanAutoLogin();

    public abstract void onCheckedAgreement(boolean isCheck);

    public abstract void destroy();

    public abstract void onBackPressed(XtDialog.XtDialogCallback callback);

    public abstract void onRoleData(String uid, String name, String rechar, String level);

    public abstract void onApplicationCreate(Application application,InitConfig bean);
}
