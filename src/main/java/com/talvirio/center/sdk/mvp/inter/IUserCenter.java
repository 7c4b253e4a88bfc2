/*
 * User-center contract: the model builds the CustomerCenterBean list for an Activity, and the view
 * opens customer support from the bean it is given.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;

import java.util.List;

public interface IUserCenter {
    interface View {
        void openSobotCustomer(SobotCustomerBean bean);
        Activity getViewContext();
    }
    interface Model {
        List<CustomerCenterBean> getDataList (Activity context);
    }
}
