/*
 * Builds the rows of the account settings screen as CustomerCenterBean items, with a longer list
 * in landscape and a shorter dialog list otherwise. Both lists read verification, bound mobile,
 * phone registration and WeChat state from DataCenter. Each row comes from getCustomerBean, which
 * looks up title strings by resource name and parses the content colour. The order is fixed: an
 * optional WeChat row, then verification, phone and password. Phone-registered users get no phone
 * or password row, and in landscape WeChat-linked accounts also lose the password row.
 */
package com.talvirio.center.sdk.mvp.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.mvp.inter.IAccountManage;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户管理
 */
public class AccountManageModel implements IAccountManage.Model {

    @Override
    public List<CustomerCenterBean> getSettingListData(Context context,boolean isShowWechat){
        XHHDLogger.getInstance().d("进入账号管理页面1:" + DataCenter.getInstance().isLandscape(context));
        // Orientation chooses the layout. isShowWechat only affects the landscape list; the dialog
        // list never has a WeChat row.
        return DataCenter.getInstance().isLandscape(context) ? getCustomerCenterBeansFull(context, isShowWechat) :
                getCustomerCenterBeansDialog(context);
    }

    private List<CustomerCenterBean> getCustomerCenterBeansDialog(Context context) {
        List<CustomerCenterBean> customerCenterBeans =  new ArrayList<CustomerCenterBean>();
        CustomerCenterBean customerCenterBeanVerify;
        // Verified users get a grey row with the right arrow hidden. Unverified users get a null
        // colour, which getCustomerBean turns into -1.
        if(DataCenter.getInstance().isVerified()){// 已经实名认证后置灰色的
            customerCenterBeanVerify =  getCustomerBean(context,EnumType.UserItemType.VERIFY,"","xt_love_real_name_verify",
                    ResourcePluginUtils.getValueStringByResId(context, "xt_love_real_name_verified"),"#dcdcdc");
            customerCenterBeanVerify.setShowArrowRight(false);
            XHHDLogger.getInstance().d("进入实名认证1");
        }else{//未实名（显示未认证）
            XHHDLogger.getInstance().d("进入实名认证2");
            customerCenterBeanVerify =  getCustomerBean(context,EnumType.UserItemType.VERIFY,"","xt_love_real_name_verify",
                    ResourcePluginUtils.getValueStringByResId(context, "xt_love_real_name_verifiy_not"),null);
        }
        customerCenterBeanVerify.setBind(DataCenter.getInstance().isVerified());
        customerCenterBeans.add(customerCenterBeanVerify);

        // For phone-registered users the dialog list ends here, with the verification row as its
        // only item.
        if(DataCenter.getInstance().isPhoneReg()) {//手机号注册时直接绕过手机号业务
            return customerCenterBeans;
        }

        CustomerCenterBean customerCenterBeanPhone;
        // A bound user sees the bound number as content, and an unbound user sees the "not bound"
        // text. setBind below stores the same flag on the row.
        if (DataCenter.getInstance().isBindMobile()) { //已绑定手机号的情况
            customerCenterBeanPhone = getCustomerBean(context,EnumType.UserItemType.PHONE,"","xt_love_change_phone",
                    DataCenter.getInstance().getMoblie(),"#dcdcdc");
        } else {
            customerCenterBeanPhone = getCustomerBean(context,EnumType.UserItemType.PHONE,"","xt_love_bind_phone",
                    ResourcePluginUtils.getValueStringByResId(context, "xt_love_not_bind"),null);
        }
        customerCenterBeanPhone.setBind(DataCenter.getInstance().isBindMobile());
        customerCenterBeans.add(customerCenterBeanPhone);

        CustomerCenterBean customerCenterBeanPwd;
        // The password row has no content text and no colour.
        customerCenterBeanPwd =  getCustomerBean(context, EnumType.UserItemType.PWD, "", "xt_love_change_password",
                "",null);
        customerCenterBeans.add(customerCenterBeanPwd);
        return customerCenterBeans;
    }

    private List<CustomerCenterBean> getCustomerCenterBeansFull(Context context, boolean isShowWechat) {
        List<CustomerCenterBean> customerCenterBeans =  new ArrayList<CustomerCenterBean>();
        XHHDLogger.getInstance().d("进入全屏样式的用户中心数据：" + isShowWechat);

        EnumType.Cache cacheType = DataCenter.getInstance().getEnumTypeCache();
        UserBean mUserBean = DataCenter.getInstance().getCurrUserBean();
            // The WeChat row appears only when isShowWechat is true and the registration source is
            // neither "1" nor "0". Example: source "3", WeChat not bound and cache PHONE_TYPE give
            // the red unbound row; with cache WECHAT_TYPE, the grey bound row with the WeChat name
            // is shown instead.
            if (!"1".equals(mUserBean.getRegSource()) && !"0".equals(mUserBean.getRegSource()) && isShowWechat) {
                if (!DataCenter.getInstance().isBindWeixin() && EnumType.Cache.WECHAT_TYPE != cacheType){
                    CustomerCenterBean customerCenterBeanwx =  getCustomerBean(context, EnumType.UserItemType.BIND_WECHAT, "",
                            "xt_love_bind_wechat", ResourcePluginUtils.getValueStringByResId(context, "xt_love_not_bind"),
                            "#FF2C15");
                    customerCenterBeanwx.setBind(false);
                    customerCenterBeans.add(customerCenterBeanwx);
                } else {
                    CustomerCenterBean customerCenterBeanwx=  getCustomerBean(context, EnumType.UserItemType.BIND_WECHAT, "",
                            "xt_love_bind_wechat",DataCenter.getInstance().getWeixinName(),"#999693");
                    // The bound row hides its arrow.
                    customerCenterBeanwx.setBind(true);
                    customerCenterBeanwx.setShowArrowRight(false);
                    customerCenterBeans.add(customerCenterBeanwx);
                }
            }

        CustomerCenterBean customerCenterBeanVerify;
        if(DataCenter.getInstance().isVerified()){//已经实名认证后置灰色的
            XHHDLogger.getInstance().d("进入实名认证3");
            customerCenterBeanVerify =  getCustomerBean(context,EnumType.UserItemType.VERIFY,"","xt_love_real_name_verify",
                    ResourcePluginUtils.getValueStringByResId(context, "xt_love_real_name_verified"),"#999693");
            customerCenterBeanVerify.setShowArrowRight(false);

        }else{//未实名（显示未认证）
            XHHDLogger.getInstance().d("进入实名认证4");
            customerCenterBeanVerify =  getCustomerBean(context,EnumType.UserItemType.VERIFY,"","xt_love_real_name_verify",
                    ResourcePluginUtils.getValueStringByResId(context, "xt_love_real_name_verifiy_not"),"#FF2C15");
        }
        customerCenterBeanVerify.setBind(DataCenter.getInstance().isVerified());
        customerCenterBeans.add(customerCenterBeanVerify);

            // As in the dialog list, phone-registered users stop here, after at most a WeChat row
            // and the verification row.
            if(DataCenter.getInstance().isPhoneReg()) {//手机号注册时直接绕过手机号业务
                return customerCenterBeans;
            }
        CustomerCenterBean customerCenterBeanPhone;
        if (DataCenter.getInstance().isBindMobile()) { //已绑定手机号的情况
            customerCenterBeanPhone = getCustomerBean(context,EnumType.UserItemType.PHONE,"","xt_love_change_phone",
                    DataCenter.getInstance().getMoblie(),"#999693");
        } else {
            customerCenterBeanPhone = getCustomerBean(context,EnumType.UserItemType.PHONE,"","xt_love_bind_phone",
                    ResourcePluginUtils.getValueStringByResId(context, "xt_love_not_bind"),"#FF2C15");
        }
        customerCenterBeanPhone.setBind(DataCenter.getInstance().isBindMobile());
        customerCenterBeans.add(customerCenterBeanPhone);

            // This is the WeChat test from above without the isShowWechat check, so a
            // WeChat-linked account with a source other than "1" or "0" loses the password row
            // even when no WeChat row was shown. Example: verified, mobile bound, cache
            // WECHAT_TYPE and source "3" give three rows (WeChat, verification, phone) when
            // isShowWechat is true.
            if ((DataCenter.getInstance().isBindWeixin() || EnumType.Cache.WECHAT_TYPE == cacheType)
                    &&
                    !"1".equals(mUserBean.getRegSource()) && !"0".equals(mUserBean.getRegSource())) {//微信账号登陆的情况
                return customerCenterBeans ;
            }

        CustomerCenterBean customerCenterBeanPwd;
        customerCenterBeanPwd =  getCustomerBean(context, EnumType.UserItemType.PWD, "", "xt_love_change_password",
                "",null);
        customerCenterBeans.add(customerCenterBeanPwd);

        return customerCenterBeans;
    }

    private CustomerCenterBean getCustomerBean(Context context, EnumType.UserItemType type, String titleIconId,
                                               String titleResId, String textContent, String contentColor){
        CustomerCenterBean customerCenterBean = new CustomerCenterBean();
        // Every caller in this class passes an empty titleIconId, so these rows get no icon.
        if (!StringUtil.isStringEmpty(titleIconId)){
            customerCenterBean.setTitleIconId(ResourcePluginUtils.getDrawableId(context, titleIconId));
        }
        customerCenterBean.setTitleText(ResourcePluginUtils.getValueStringByResId(context, titleResId));
        customerCenterBean.setType(type);
        customerCenterBean.setContent(textContent);
        // Color.parseColor expects a "#RRGGBB"-style string and throws IllegalArgumentException
        // for anything it cannot parse; a null or empty colour becomes -1.
        customerCenterBean.setContentColor(!TextUtils.isEmpty(contentColor) ? Color.parseColor(contentColor) : -1);
        return customerCenterBean;
    }

}
