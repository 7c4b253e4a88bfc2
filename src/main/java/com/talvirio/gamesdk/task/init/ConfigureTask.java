/*
 * Fetches the SDK's init configuration and applies it. start() sends an RSA/Base64 POST whose
 * fields come from a ConfigureReqInfo built in splicingCommonData. onParseResponse decrypts and
 * decodes the reply, turns its data object into a ConfigureBean through parseResult, logs the init
 * event and reports true to the init listener, while onFailure reports false. onResponse stores
 * the bean in DataCenterFuse and XUser and calls openUpdateDialog, which compares integer version
 * codes and may post an UpdateDialog to the main thread. parseResult also writes several flags
 * straight into DataCenterFuse as it reads them.
 */
package com.talvirio.gamesdk.task.init;

import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.ui.dialog.UpdateDialog;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.https.XyHttpSnc;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.listener.InitSuccessListener;
import com.talvirio.gamesdk.plugin.ChannelFactory;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.task.BaseHttp;
import com.talvirio.gamesdk.task.UploadTrackFuse;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigureTask extends BaseHttp {
    private ConfigureBean configureBean;

    /**
     * Captured at each start() call and read by the callbacks, which null-check it because no
     * listener may be registered.
     */
    private InitSuccessListener list;

    /**
     * Client_id, Client_Token and TapAppid are filled from the channel SDK params in
     * openUpdateDialog and read later by the posted dialog runnable; they stay empty until a
     * version check gets past parsing both codes.
     */
    private String Client_id = "";

    private String Client_Token = "";

    private String TapAppid="";

    public void start() {

        // Read at call time, so a listener registered before start() runs is the one that gets
        // notified.
        list = ApiCenterFuse.getInstance().getInitListener();
        XHHDLogger.getInstance().d("getInitListener:" + list);
        Map<String, String> param = new HashMap<String, String>();
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encryptType", "RSA");
        headerMap.put("contextType", "application/json");

        // The params map stays empty; the request fields come from splicingCommonData. Retries are
        // set to 2 and the shared Httpdns helper is attached before execute().
        new RequestHelper.Builder(HttpMethod.POST, DataCenterFuse.getInstance().getInitConf())
                .params(param)
                .header(headerMap)
                .isRSA(true)
                .isBase64(true)
                .callback(new HttpCallback() {
                    @Override
                    public Map<String, String> splicingCommonData(Map map) {
                        // A fresh ConfigureReqInfo per call means the game version is read from
                        // DataCenterFuse when the body is assembled, not when start() ran.
                        ConfigureReqInfo configureReqInfo = new ConfigureReqInfo();
                        return configureReqInfo.toMap();
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        // A null message becomes "error" for the log line; the listener then hears
                        // false.
                        if (errorMsg == null) {
                            errorMsg = "error";
                        }
                        XHHDLogger.getInstance().e("初始化失败 code：" + code + "; errorMsg : " + errorMsg);
                        if (list != null) {
                            list.onInitializeSuccess(false);
                        }
                    }

                    @Override
                    public Object onParseResponse(String result) {
                        XHHDLogger.getInstance().d("---融合接口成功--result : " + result);
                        ConfigureBean configureBean = null;
                        try {
                            RSAUtils rsaUtils = new RSAUtils();
                            // Decryption must come first: its output is Base64 text that decodes
                            // to the UTF-8 JSON string.
                            String decryptResult = rsaUtils.decryptByPrivateKey(result, XyHttpSnc.ORDER_PRIKEY);
                            XHHDLogger.getInstance().d("---融合RSA解密后 result : " + decryptResult);
                            String base64Result = new String(Base64.decode(decryptResult), "utf-8");
                            XHHDLogger.getInstance().e("初始化成功 Base64解密后 result：" + base64Result);
                            // parseResult returns null when data is missing or a field read
                            // throws, and that null is what onResponse receives.
                            configureBean = parseResult(new JSONObject(base64Result));
                            // The init event and the true callback fire whenever the JSON string
                            // parses, even when parseResult returned null, so the listener can
                            // hear success while no ConfigureBean gets stored.
                            UploadTrackFuse.logInitEvent(true);
                            if (list != null) {
                                list.onInitializeSuccess(true);
                            }
                        } catch (Exception e) {
                            // When decryption, decoding or JSON parsing throws, neither
                            // logInitEvent nor the listener runs and null is returned, so
                            // onResponse does nothing.
                            e.printStackTrace();
                        }
                        return configureBean;
                    }

                    @Override
                    public void onResponse(Object result) {
                        if (result != null) {
                            // The bean is stored in DataCenterFuse and XUser before the update
                            // check, so it is in place even if openUpdateDialog cannot parse a
                            // version code.
                            ConfigureBean configureBean = (ConfigureBean) result;
                            DataCenterFuse.getInstance().setConfigureBean(configureBean);
                            XUser.getInstance().setInitConfigureBean(configureBean);
                            openUpdateDialog(configureBean);
                            XHHDLogger.getInstance().d(configureBean.toString());
                        }
                    }
                })
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper())
                .retryCount(2)
                .execute();

    }

    /**
     * Copies the reply's data object into a new ConfigureBean section by section; each section is
     * optional, and an absent one leaves that part of the bean untouched. Missing keys give 0 from
     * optInt and "" from optString unless a default is passed. Any exception turns the whole
     * result into null and discards sections already read, but DataCenterFuse values already set
     * stay set.
     */
    private ConfigureBean parseResult(JSONObject jsonObject) {
        try {
            JSONObject dataJson = jsonObject.optJSONObject("data");
            // With no data object, null makes onResponse skip both storing and the update check.
            if (dataJson == null) {
                return null;
            }
            ConfigureBean configureBean = new ConfigureBean();
            // 客服类
            JSONObject customerJson = dataJson.optJSONObject("customer_service");
            // 激活类
            JSONObject activationCodeJson = dataJson.optJSONObject("activation_code");
            // 试玩类
            JSONObject guestLoginJson = dataJson.optJSONObject("guest_login");
            // 更新类
            JSONObject updateJson = dataJson.optJSONObject("mandatory_update_v2");
            // 常规公告
            JSONObject announcementJson = dataJson.optJSONObject("announcement");
            // 防沉迷
            JSONObject antiAddictionJson = dataJson.optJSONObject("anti_addiction");
            // 隐私权配置
            JSONObject privacyJson = dataJson.optJSONObject("privacy_compliance");
            //上报配置
            JSONObject onlineReportJson = dataJson.optJSONObject("online_report");
            // Cp Ext Json
            JSONObject cpExt = dataJson.optJSONObject("ext");
            //获取市场类型
            JSONObject market = dataJson.optJSONObject("market");
            //分包逻辑抽取json
            JSONObject gravityJson = dataJson.optJSONObject("gravity_config");
            //----有客服json
            if (customerJson != null) {
                JSONObject joinjson = customerJson.optJSONObject("join_qq_group");
                JSONObject faqjson = customerJson.optJSONObject("faq");
                JSONObject vipjson = customerJson.optJSONObject("vip");
                JSONObject contactjson = customerJson.optJSONObject("contact_customer");
                JSONObject qqCustomerjson = customerJson.optJSONObject("qq_customer");
                JSONObject sobotJson = customerJson.optJSONObject("sobot");
                JSONObject h5Customer = customerJson.optJSONObject("h5_customer");

                // Writes go into nested bean objects ConfigureBean already holds; if one were
                // null, the NullPointerException would be caught below and the whole result would
                // be null.
                ConfigureBean.CustomerServiceBean customerServiceBean = configureBean.customerServiceBean;
                //qqjsonQQ群组
                if (joinjson != null) {
                    customerServiceBean.joinQqGroupBean.status = joinjson.optInt("status");
                    customerServiceBean.joinQqGroupBean.join_qq_group_icon = joinjson.optString("join_qq_group_icon");
                    customerServiceBean.joinQqGroupBean.join_qq_group_key = joinjson.optString("join_qq_group_key");
                    customerServiceBean.joinQqGroupBean.join_qq_group_account = joinjson.optString("join_qq_group_account");
                    customerServiceBean.joinQqGroupBean.join_qq_group_title = joinjson.optString("join_qq_group_title");
                }
                //faqjsonFAQ
                if (faqjson != null) {
                    customerServiceBean.faqBean.status = faqjson.optInt("status");
                    customerServiceBean.faqBean.faq_icon = faqjson.optString("faq_icon");
                    customerServiceBean.faqBean.faq_url = faqjson.optString("faq_url");
                    customerServiceBean.faqBean.faq_title = faqjson.optString("faq_title");
                }
                //vipjson会员
                if (vipjson != null) {
                    customerServiceBean.vipBean.status = vipjson.optInt("status");
                    customerServiceBean.vipBean.vip_title = vipjson.optString("vip_title");
                    customerServiceBean.vipBean.vip_icon = vipjson.optString("vip_icon");
                    customerServiceBean.vipBean.vip_url = vipjson.optString("vip_url");
                }
                //contactjson联系客服
                if (contactjson != null) {
                    customerServiceBean.contactCustomerBean.status = contactjson.optInt("status");
                    customerServiceBean.contactCustomerBean.contact_customer_qqcode = contactjson.optString("contact_customer_qqcode");
                    customerServiceBean.contactCustomerBean.contact_customer_icon = contactjson.optString("contact_customer_icon");
                    customerServiceBean.contactCustomerBean.contact_customer_title = contactjson.optString("contact_customer_title");
                    customerServiceBean.contactCustomerBean.contact_customer_url = contactjson.optString("contact_customer_url");
                }
                //qqCustomerjsonQQ客服
                if (qqCustomerjson != null) {
                    customerServiceBean.qqCustomerBean.status = qqCustomerjson.optInt("status");
                    customerServiceBean.qqCustomerBean.qq_customer_title = qqCustomerjson.optString("qq_customer_title");
                    customerServiceBean.qqCustomerBean.qq_customer_icon = qqCustomerjson.optString("qq_customer_icon");
                    customerServiceBean.qqCustomerBean.qq_customer_qqcode = qqCustomerjson.optString("qq_customer_qqcode");
                }
                //sobotJson在线客服接入
                if (sobotJson != null) {
                    // Unlike the other entries, sobot and h5_customer default status to 1 when
                    // their object exists without a status key.
                    customerServiceBean.sobotBean.status = sobotJson.optInt("status", 1);
                }
                if (h5Customer != null) {
                    customerServiceBean.h5CustomerBean.status = h5Customer.optInt("status", 1);
                    customerServiceBean.h5CustomerBean.h5_link = h5Customer.optString("h5_link");
                }
            }

            //---激活码json
            if (activationCodeJson != null) {
                configureBean.activationCodeBean.status = activationCodeJson.optInt("status");
                // The text comes from activation_code_msg, not from a key named message.
                configureBean.activationCodeBean.message = activationCodeJson.optString("activation_code_msg");
            }

            //---试玩json
            if (guestLoginJson != null) {
                configureBean.guestLoginBean.status = guestLoginJson.optInt("status");
            }
            //---更新json
            if (updateJson != null) {
                configureBean.updateBean.status = updateJson.optInt("status");
                // Kept as a string; openUpdateDialog parses it later, and an empty value there
                // skips the update check.
                configureBean.updateBean.game_server_version_code = updateJson.optString("game_version_code");
                configureBean.updateBean.is_tap_update = updateJson.optString("is_tap_update");
                configureBean.updateBean.update_url = updateJson.optString("update_url");
                configureBean.updateBean.update_dec = updateJson.optString("update_dec");
            }
            //--常规公告
            if (announcementJson != null) {
                configureBean.announcementBean.status = announcementJson.optInt("status");
                configureBean.announcementBean.popups_title = announcementJson.optString("popups_title");
                configureBean.announcementBean.popups_picture_url = announcementJson.optString("popups_picture_url");
                configureBean.announcementBean.popups_jump_url = announcementJson.optString("popups_jump_url");
            }
            //防沉迷
            if (antiAddictionJson != null) {
                // status defaults to 2 when anti_addiction is present without a status key.
                configureBean.antiAddictionBean.status = antiAddictionJson.optInt("status", 2);

            }
            if (privacyJson != null) {
                configureBean.privacyBean.privacy_policy = privacyJson.optString("privacy_policy");
                configureBean.privacyBean.user_agreement = privacyJson.optString("user_agreement");
                configureBean.privacyBean.children_privacy_policy = privacyJson.optString("children_privacy_policy");
                configureBean.privacyBean.information_sharing = privacyJson.optString("information_sharing");
                configureBean.privacyBean.personal_information = privacyJson.optString("personal_information");
                JSONObject perload= privacyJson.optJSONObject("personal_information_download");
                if (perload != null){
                    ConfigureBean.PrivacyBean.PersInforDowBean persInforDowBean = configureBean.privacyBean.persInforDowBean;
                    // information_status defaults to 1, while download_status below defaults to 0.
                    persInforDowBean.information_status = perload.optInt("information_status",1);
                    persInforDowBean.information_icon = perload.optString("information_icon");
                    persInforDowBean.download_status = perload.optInt("download_status");
                    persInforDowBean.download_close_title = perload.optString("download_close_title");
                    persInforDowBean.download_open_title = perload.optString("download_open_title");
                    persInforDowBean.download_close_url = perload.optString("download_close_url");
                    persInforDowBean.download_open_url = perload.optString("download_open_url");
                }

            }
            //上报配置接入
            if (onlineReportJson != null) {
                configureBean.onlineReportBean.status = onlineReportJson.optInt("status");
                configureBean.onlineReportBean.online_report_time = onlineReportJson.optInt("online_report_time");
            }
            // sdkChannelType and test_status bypass the bean and go straight into DataCenterFuse;
            // an absent key stores an empty string.
            if (cpExt != null) {
                String sdkChannelType = cpExt.optString("sdkChannelType");
                DataCenterFuse.getInstance().setSdkChannelType(sdkChannelType);
            }
            if (market != null) {
                String test_status = market.optString("test_status");
                DataCenterFuse.getInstance().setTest_status(test_status);
            }
            if (gravityJson != null) {
                String gravity_status = gravityJson.optString("open_status");
                // optString yields "" for a missing key, so a missing open_status sets false; a
                // numeric 1 comes back from optString as "1" and sets true.
                if (gravity_status.equals("1")) {
                    DataCenterFuse.getInstance().setGravity_status(true);
                } else {
                    DataCenterFuse.getInstance().setGravity_status(false);
                }
                // and_yanlian_open follows the same rule: only "1" sets true, and anything else,
                // absence included, sets false.
                String yanlian_status = gravityJson.optString("and_yanlian_open");
                if (yanlian_status.equals("1")) {
                    DataCenterFuse.getInstance().setYanlian_open(true);
                } else {
                    DataCenterFuse.getInstance().setYanlian_open(false);
                }
            }
            return configureBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Queues the update dialog only when the local version code is below the server's and the
     * update status is 1. For example, local "12" and server "15" give 12 < 15, so with status 1
     * the dialog is posted; equal codes or status 0 show nothing.
     */
    private void openUpdateDialog(ConfigureBean configureBean) {
        try {
            // Read before the emptiness check but parsed only when the server sent a version code.
            String gameVersionCode = DataCenterFuse.getInstance().getVersionCode();
            if (!StringUtil.isStringEmpty(configureBean.updateBean.game_server_version_code)) {
                // Both codes must parse as decimal int. A value such as "1.0.5" throws
                // NumberFormatException, which is caught below and skips the update check.
                int VersionCode = Integer.valueOf(gameVersionCode);
                int VersionCode2 = Integer.valueOf(configureBean.updateBean.game_server_version_code);

                // Reached only after both codes parse; the params go into fields because the
                // runnable reads them later.
                XhhdParams params = ChannelFactory.getInstance().getSdkParams(DataCenterFuse.getInstance().getApplication());
                Client_id = params.getString("Client_id");
                Client_Token = params.getString("Client_Token");
                TapAppid = params.getString("TapAppId");
                XHHDLogger.getInstance().d("Client_id:" + Client_id);
                XHHDLogger.getInstance().d("VersionCode:" + VersionCode + "VersionCode2:" + VersionCode2);
                if (VersionCode < VersionCode2) {
                    if (configureBean.updateBean.status == 1) {
                        // The dialog is built inside the runnable handed to runOnMainThread with
                        // 800, so the activity is fetched from DataCenterFuse when the runnable
                        // runs, not when it is posted.
                        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The activity is passed twice, and TapAppid is the last argument.
                                new UpdateDialog(DataCenterFuse.getInstance().getActivity(),
                                        configureBean.updateBean.update_dec,
                                        configureBean.updateBean.update_url,
                                        configureBean.updateBean.is_tap_update,
                                        Client_id, Client_Token,
                                        DataCenterFuse.getInstance().getActivity(),TapAppid).show();
                            }
                        }, 800);
                    }
                }
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is handled here; other exceptions from the params lookup
            // or bean access leave openUpdateDialog.
            e.printStackTrace();
        }

    }

}
