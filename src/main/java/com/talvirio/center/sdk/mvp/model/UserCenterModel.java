/*
 * Builds the list of entries shown in the user center and posts the request that logs the user
 * into the sobot customer service. Each entry is a CustomerCenterBean with a type, an optional
 * drawable icon, an optional icon URL and a title. getDataList returns the full list, whose
 * optional entries depend on the ConfigureBean held by DataCenter: each appears when its status is
 * 1, and a server-supplied title overrides the local resource. Fixed entries keep their places
 * around them, with switch account last.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.mvp.inter.IUserCenter;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCenterModel implements IUserCenter.Model {

    /**
     * Each call builds a new list, so configuration changes show up the next time it is called.
     */
    @Override
    public List<CustomerCenterBean> getDataList(Activity context) {
        return getCustomerCenterBeansFull(context);
    }

    /**
     * This variant passes no icon names to most entries, so those get no icon id; their titles
     * come from string resources.
     */
    private List<CustomerCenterBean> getCustomerCenterBeansDialog(Activity context) {
        List<CustomerCenterBean> list = new ArrayList<>();
        list.add(makeUserItem(context, EnumType.UserItemType.ACCOUNT_MANANGE, "", "xt_love_account_manage"));
        list.add(makeUserItem(context, EnumType.UserItemType.ACCOUNT_Scanf, "", "xt_love_account_scanf"));
        makeUserItem(context, EnumType.UserItemType.VIP_SERVICE, "xt_love_icon_vip_service", "xt_love_vip_service");
        list.add(makeUserItem(context, EnumType.UserItemType.CUSTOMER_SERVICE, "", "xt_love_contact_customer_service"));
        list.add(makeUserItem(context, EnumType.UserItemType.JOIN_GROUP, "", "xt_love_join_group"));
        list.add(makeUserItem(context, EnumType.UserItemType.USER_AGREEMENT, "", "xt_love_user_agreement1"));
        list.add(makeUserItem(context, EnumType.UserItemType.PRIVACY_POLICY, "", "xt_love_privacy_policy1"));

        makeUserItem(context, EnumType.UserItemType.FAQ, "", "xt_love_faq");
        CustomerCenterBean lbale = makeUserItem(context, EnumType.UserItemType.CANCEL_AUTHORIZATION, "", "xt_love_cancel_authorization_title");
        list.add(lbale);

        return list;
    }

    /**
     * With no ConfigureBean the list has eight entries: account manage, the four agreement and
     * information entries, and the three closing entries. With every status 1 and a QQ group key
     * set, five more are added, for thirteen.
     */
    private List<CustomerCenterBean> getCustomerCenterBeansFull(Activity context) {
        List<CustomerCenterBean> list = new ArrayList<>();
        list.add(makeUserItem(context, EnumType.UserItemType.ACCOUNT_MANANGE, "xt_love_icon_user_account_image", "xt_love_account_manage"));
        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        // Every config-driven entry is skipped when no configuration has been loaded.
        if (configureBean != null) {
            ConfigureBean.CustomerServiceBean.VipBean vipBean = configureBean.customerServiceBean.vipBean;
            if (vipBean.status == 1) {
                list.add(makeUserItem(context, EnumType.UserItemType.VIP_SERVICE, "xt_love_icon_vip_service", vipBean.vip_icon, "xt_love_vip_service", vipBean.vip_title));
            }
            ConfigureBean.CustomerServiceBean.FaqBean faqBean = configureBean.customerServiceBean.faqBean;
            if (faqBean.status == 1) {
                list.add(makeUserItem(context, EnumType.UserItemType.FAQ, "xt_love_icon_user_faq", faqBean.faq_icon, "xt_love_faq", faqBean.faq_title));
            }

            ConfigureBean.CustomerServiceBean cusBean = configureBean.customerServiceBean;
            ConfigureBean.CustomerServiceBean.ContactCustomerBean contactCus = cusBean.contactCustomerBean;
            // Customer service appears if any of the three channels is enabled, but it always uses
            // the contact-customer icon and title.
            if (contactCus.status == 1 || cusBean.qqCustomerBean.status == 1 || cusBean.sobotBean.status == 1) {
                list.add(makeUserItem(context, EnumType.UserItemType.CUSTOMER_SERVICE, "xt_love_icon_user_customer_service", contactCus.contact_customer_icon, "xt_love_contact_customer_service", contactCus.contact_customer_title));
            }

            // The join-group entry needs both a non-empty QQ group key in DataCenter and a status
            // of 1.
            if (!StringUtil.isStringEmpty(DataCenter.getInstance().getQQGroupKey())) {
                ConfigureBean.CustomerServiceBean.JoinQqGroupBean joinQqGroupBean = configureBean.customerServiceBean.joinQqGroupBean;
                if (joinQqGroupBean.status == 1) {
                    list.add(makeUserItem(context, EnumType.UserItemType.JOIN_GROUP, "xt_love_icon_user_join_group", joinQqGroupBean.join_qq_group_icon, "xt_love_join_group", joinQqGroupBean.join_qq_group_title));
                }
            }
        }
        // These four entries are added whatever the configuration says.
        list.add(makeUserItem(context, EnumType.UserItemType.USER_AGREEMENT, "xt_love_icon_user_agreement", "xt_love_user_agreement1"));
        list.add(makeUserItem(context, EnumType.UserItemType.PRIVACY_POLICY, "xt_love_icon_user_privacy_policy", "xt_love_privacy_policy1"));
        list.add(makeUserItem(context, EnumType.UserItemType.EXPRESS, "xt_love_icon_information_collection", "xt_love_information_collection"));
        list.add(makeUserItem(context, EnumType.UserItemType.THIRD_EXPRESS, "xt_love_icon_third_information", "xt_love_third_information"));
        if (configureBean != null) {
            ConfigureBean.PrivacyBean privacyBean = configureBean.privacyBean;
            ConfigureBean.PrivacyBean.PersInforDowBean persInforDowBean = privacyBean.persInforDowBean;
            // download_status 1 chooses download_open_title, and any other value chooses
            // download_close_title. An empty title falls back to the local resource in
            // makeUserItem.
            if (persInforDowBean.information_status == 1) {
                String title;
                if (persInforDowBean.download_status == 1) {
                    title = persInforDowBean.download_open_title;
                } else {
                    title = persInforDowBean.download_close_title;
                }
                list.add(makeUserItem(context, EnumType.UserItemType.VIEWING_EXPRESS, "xt_love_icon_viewing_express", persInforDowBean.information_icon, "xt_love_viewing_express", title));
            }
        }

        // The three closing entries keep a fixed order after all the optional ones.
        CustomerCenterBean lbale = makeUserItem(context, EnumType.UserItemType.CANCEL_AUTHORIZATION, "xt_love_cancel_auth", "xt_love_cancel_authorization_title");
        list.add(lbale);
        lbale = makeUserItem(context, EnumType.UserItemType.CANCEL_JURISDICTION, "xt_love_cancel_juri", "xt_love_cancel_jurisdiction");
        list.add(lbale);
        list.add(makeUserItem(context, EnumType.UserItemType.SWITCH_ACCOUNT, "xt_love_icon_switch_account", "xt_love_switch_account"));
        return list;
    }

    /**
     * An empty icon name leaves the icon id unset; the title is always looked up from the resource
     * key.
     */
    private CustomerCenterBean makeUserItem(Activity context, EnumType.UserItemType itemType, String titleIconid, String titleKey) {
        CustomerCenterBean item = new CustomerCenterBean();
        item.setType(itemType);
        if (!StringUtil.isStringEmpty(titleIconid)) {
            int iconId = ResourcePluginUtils.getDrawableId(context, titleIconid);
            item.setTitleIconId(iconId);
        }
        item.setTitleText(ResourcePluginUtils.getValueStringByResId(context, titleKey));
        return item;
    }

    /**
     * The URL is set even when empty. A non-empty title argument wins over the resource key, so a
     * server title of "" shows the local text instead.
     */
    private CustomerCenterBean makeUserItem(Activity context, EnumType.UserItemType itemType, String titleIconid, String titleurl, String titleKey, String title) {
        CustomerCenterBean item = new CustomerCenterBean();
        item.setType(itemType);
        if (!StringUtil.isStringEmpty(titleIconid)) {
            int iconId = ResourcePluginUtils.getDrawableId(context, titleIconid);
            item.setTitleIconId(iconId);
        }
        item.setIconUrl(titleurl);
        if (StringUtil.isStringEmpty(title)) {
            item.setTitleText(ResourcePluginUtils.getValueStringByResId(context, titleKey));
        } else {
            item.setTitleText(title);
        }
        return item;
    }

    /**
     * 登录sobot客服中心
     */
    public void onSobotCustomer(HttpListener httpListener) {
        Map<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("userId", DataCenter.getInstance().getXyid());
        nameValuePairs.put("token", DataCenter.getInstance().getToken());
        // Posts the current user id and token with the post overload that takes an extra int
        // argument of 2; the reply goes to the caller's listener.
        HttpUtils.post(Api.SOBOT_CUSTOMER, nameValuePairs, 2, httpListener);
    }
}
