/*
 * Contract pair for the customer center screen. The View, a BaseView2 tied to this Presenter, is
 * told when verifying, binding or changing the safety phone succeeds. The Presenter starts those
 * flows and password changes, and supplies the CustomerCenterBean list to display.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.common.BaseView2;

import java.util.List;

public interface ICustomerCenterListendr {
    interface View extends BaseView2<Presenter> {

        /**
         * 验证安全手机号成功
         */
        void onVerifySuccess();

        /**
         * 绑定安全手机号码成功
         */
        void onBindMobileSuccess();

        /**
         * 修改手机号码成功
         */
        void onChangeMobileSuccess();
    }

    interface Presenter {
        //提示绑定安全手机号码
        void tipToBindMobile();

        //绑定安全手机号码
        void bindMobile();

        //修改绑定手机号码
        void changeMobile();

        //更改密码
        void changePwd();

        //使用输入的账号密码进行短信验证
        void normalVerify();

        List<CustomerCenterBean> getDataList();
    }
}
