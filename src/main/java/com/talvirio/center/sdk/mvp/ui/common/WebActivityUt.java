/*
 * Static entry points that open web pages and customer-service flows from values held by
 * DataCenter. The page helpers fetch a URL, sometimes with a fixed fallback, and hand it to
 * WebViewUt. The service helpers read status switches from the ConfigureBean to choose between a
 * guide dialog, an in-app service view, a direct jump, or a callback through
 * OnlineServiceDialog.IStateListener. openCustormer supplies that callback, which checks the
 * config again before opening a service page.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.listener.ICustomerDataListener;
import com.talvirio.center.sdk.plugin.SobotCustormer;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.dialog.OnlineServiceDialog;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.beab.ConfigureBean;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;

public class WebActivityUt {

    public static void openUserAgreement(Activity mPermissionCheckActivity) {
        WebViewUt.openUserAgreement(mPermissionCheckActivity, DataCenter.getInstance().getAgreementUrl());
    }

    public static void openPrivacyAgreement(Activity mPermissionCheckActivity) {
        WebViewUt.openPrivacyAgreement(mPermissionCheckActivity, DataCenter.getInstance().getPrivacyAgreement());
    }

    /**
     * Uses the abstract URL from InitConfig when the config exists and the value is non-empty;
     * otherwise it uses a fixed default page. The page opens with an empty title.
     */
    public static void openAbstract(Activity mPermissionCheckActivity) {
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        String url = null;
        if (initConfig != null) {
            String prevacyAbstract = initConfig.getPrevacyAbstract();
            if (!TextUtils.isEmpty(prevacyAbstract)) {
                url = prevacyAbstract;
            }
        }

        url = url == null ? "https://privacy.example/protocol/policy.html" : url;
        WebViewUt.showH5WebActivity(mPermissionCheckActivity, url, "");
    }

    public static void openFrequentlyAskedQuestion(Activity activity) {
        String fAQUrl = DataCenter.getInstance().getFAQUrl();
        // Without a configured FAQ URL, only a toast is shown and no page opens.
        if (TextUtils.isEmpty(fAQUrl)) {
            ShowUt.makeToast(activity, "请配置FAQ地址");
            return;
        }
        WebViewUt.showH5WebActivity(activity, fAQUrl, ResourceUtils.getValueStringByResId(activity, "xt_love_faq"));
    }

    /**
     * 跳转体验服
     */
    public static void openExpress(Activity activity) {

        WebViewUt.showH5WebActivity(activity, DataCenter.getInstance().getExpressUrl(), "");
    }

    /**
     * 跳转第三方体验服
     */
    public static void openThirdExpress(Activity activity) {

        WebViewUt.showH5WebActivity(activity, DataCenter.getInstance().getThirdExpressUrl(), "");
    }

    public static void doLogEvent(boolean isCallMenu) {
    }

    public static void contactOnlineServie(Activity activity, boolean isFromGuide, OnlineServiceDialog.IStateListener stateListener) {
        onpeOnlineServie(activity, false, stateListener);
    }

    /**
     * 在线客服点击事件
     */
    public static void onpeOnlineServie(Activity activity, boolean isFromGuide, OnlineServiceDialog.IStateListener stateListener) {
        // A status of 1 marks a switch as on, and the nested beans are read without null checks.
        // With both contact and qq on, a guide caller gets the guide dialog, using the variant
        // with an extra argument when the sobot switch is also on; other callers get
        // contactOnlineService. Otherwise, if contact or sobot is on, stateListener decides.
        // Otherwise, if qq is on, jumpQQCrm opens directly. With no config or no switch on,
        // nothing happens.
        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        if (configureBean != null) {
            int contactCustomer = configureBean.customerServiceBean.contactCustomerBean.status;
            int qqCustomer = configureBean.customerServiceBean.qqCustomerBean.status;
            if (contactCustomer == 1 &&
                    qqCustomer == 1) {
                if (isFromGuide) {
                    //qq服务模式开
                    int sobotStuts = configureBean.customerServiceBean.sobotBean.status;
                    if (sobotStuts == 1) {
                        //展示智齿按钮
                        ShowUt.showJumpQQGuideDialog(activity, DataCenter.getInstance().getQQAccount(), getCustomerUrl(), 142);
                    } else {
                        ShowUt.showJumpQQGuideDialog(activity, DataCenter.getInstance().getQQAccount(), getCustomerUrl());
                    }
                } else {
                    WebViewUt.contactOnlineService(activity, DataCenter.getInstance().getQQAccount(), getCustomerUrl(), stateListener);
                }

            } else if (contactCustomer == 1 ||
                    configureBean.customerServiceBean.sobotBean.status == 1) {
                if (stateListener != null) {
                    stateListener.openOnlineServie();
                }
            } else if (qqCustomer == 1) {
                WebViewUt.jumpQQCrm(activity, DataCenter.getInstance().getQQAccount());
            }
        }
    }


    public static String getCustomerUrl() {
        return DataCenter.getInstance().getCustomerUrl();
    }

    /**
     * 在线客服点击事件
     */
    public static void openCustormer(final Activity activity, boolean isFromGuide) {
        Logger.e("调用 openCustormer");
        // The callback re-reads the configuration when it fires. With the sobot switch on, it
        // fetches data and opens the service center from the fetch callback; otherwise it opens
        // the customer URL in a web page.
        contactOnlineServie(activity, isFromGuide, new OnlineServiceDialog.IStateListener() {

            @Override
            public void openOnlineServie() {
                //智齿客服
                ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
                if (configureBean != null && configureBean.customerServiceBean.sobotBean.status == 1) {
                    //展示智齿按钮
                    Logger.e("调用 fetchSobotData 智齿");
                    SobotCustormer.fetchSobotData(new ICustomerDataListener() {
                        @Override
                        public void onpeSobot(SobotCustomerBean sobotCustomerBean) {
                            ApiMiddle.getInstance().openZCServiceCenter(activity, sobotCustomerBean);
                        }
                    });
                } else {
                    WebViewUt.openOnlineServie(activity, getCustomerUrl());
                }
            }

            @Override
            public void onDismiss() {
            }

        });

    }

    /**
     * Picks download_open_url when download_status is 1 and download_close_url otherwise, or a
     * fixed default when there is no config. It then appends xyid and token as query parameters
     * after a literal ?, so the base URL is expected to carry no query string of its own.
     */
    public static void openViewingExpress(Activity activity) {
        String id_card_url;
        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        if (configureBean != null) {
            ConfigureBean.PrivacyBean.PersInforDowBean persInforDowBean = configureBean.privacyBean.persInforDowBean;
            if (persInforDowBean.download_status == 1) {
                id_card_url = persInforDowBean.download_open_url;
                XHHDLogger.getInstance().d("person_url1" + id_card_url);
                id_card_url = id_card_url + "?xyid=" + DataCenter.getInstance().getXyid() + "&token=" + DataCenter.getInstance().getToken();
            } else {
                id_card_url = persInforDowBean.download_close_url;
                XHHDLogger.getInstance().d("person_url2" + id_card_url);
                id_card_url = id_card_url + "?xyid=" + DataCenter.getInstance().getXyid() + "&token=" + DataCenter.getInstance().getToken();
            }
        } else {
            id_card_url = "https://user.example/web/sdk/server/read.html";
            XHHDLogger.getInstance().d("person_url3" + id_card_url);
            id_card_url = id_card_url + "?xyid=" + DataCenter.getInstance().getXyid() + "&token=" + DataCenter.getInstance().getToken();
        }
        WebViewUt.showH5WebActivity(activity, id_card_url, "");
    }

}
