/*
 * Backs a user-center screen, using the Activity taken from the view at construction for every
 * call: loading the list items through UserCenterModel, opening system settings, and showing a
 * join-group dialog. getMemberUrl builds a signed member-service address from session values in
 * the DataCenter singleton, so appId, token and xyid should be set there before it runs.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.inter.IUserCenter;
import com.talvirio.center.sdk.mvp.model.UserCenterModel;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.AppUtil;

import java.util.List;

public class UserCenterPresenter {

    private final UserCenterModel mModel;

    private final IUserCenter.View mView;

    private final Activity activity;

    /**
     * The Activity is read once here, so the view must already return its context when the
     * presenter is created.
     */
    public UserCenterPresenter(IUserCenter.View view) {
        this.mView = view;
        this.mModel = new UserCenterModel();
        activity = mView.getViewContext();
    }

    public List<CustomerCenterBean> getDataList(){
        return mModel.getDataList(activity);
    }

    public String getMemberUrl(){
        // The base address is chosen in order: the DataCenter value, then the InitConfig value,
        // then a built-in default, so url is not empty when parameters are appended.
        String url = DataCenter.getInstance().getMemberServiceUrl();

        if(StringUtil.isStringEmpty(url)){
            InitConfig initConfig = DataCenter.getInstance().getInitConfig();
            if(null != initConfig){
                url = initConfig.getMemberServiceUrl();
            }
            if(StringUtil.isStringEmpty(url)){
                url = "https://wcdn.gamevendor.example/web/guonei/vip/entrance/index.html#/";
            }
        }

        String appId = DataCenter.getInstance().getAppId();
        String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();

        // The signature is the MD5 of the fields in this fixed order; e.g. appId 10, token t and
        // xyid 5 sign the text gameid=10&token=t&xyid=5.
        String sourceStr = StringUtil.splicingStr("gameid=",
                appId, "&token=", token, "&xyid=", xyid);
        String sign = EncryptUtils.md5(sourceStr);

        String vipUrl;
        // A base that already contains ? gets the parameters joined with &, otherwise they start
        // with ?, so a second ? is not opened.
        if(url.contains("?")){
            vipUrl = StringUtil.splicingStr(url,
                    "&gameid=", appId,
                    "&token=", token,
                    "&xyid=", xyid,
                    "&sign=", sign);
        }else{
            vipUrl = StringUtil.splicingStr(url,
                    "?gameid=", appId,
                    "&token=", token,
                    "&xyid=", xyid,
                    "&sign=", sign);
        }
        XHHDLogger.getInstance().d("vipUrl : " + url);
        return vipUrl;
    }

    /**
     * Opens this app's details page in system settings; if starting that intent throws, it falls
     * back to the general settings screen.
     */
    public void jumpPermissionPage(){

        try {
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(intent);
        }
    }

    /**
     * The resource string is formatted with the app name; only confirming opens the join-group
     * guide with the group key from DataCenter.
     */
    public void onJoinGroup() {
        String form=ResourceUtils.getValueStringByResId(activity, "xt_love_go_to_join_tips");
        String content=String.format(form, AppUtil.getAppName(activity));
        ShowUt.showDialogContent(activity,content,new XtDialog.XtDialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComfirm() {
                WebViewUt.onJoinGroupGuide(activity,DataCenter.getInstance().getQQGroupKey());
            }
        });
    }

}
