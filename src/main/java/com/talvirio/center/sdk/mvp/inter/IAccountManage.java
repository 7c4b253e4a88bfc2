/*
 * Defines an account-management view that opens the phone, password-change and original-password
 * pages. Its model builds the settings list from a Context and the same isBind flag that
 * changePhone takes.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;
import android.content.Context;

import com.talvirio.center.sdk.bean.CustomerCenterBean;

import java.util.List;

public interface IAccountManage {
    interface View {
        Activity getViewContext();
        void changePhone (boolean isBind);
        void toChangePwdPage();
        void originalChangePassword();
    }
    interface Model{
        List<CustomerCenterBean> getSettingListData (Context context , boolean isBind);
    }
}
