/*
 * Binds a mobile number to the current Wx-logged-in user and completes that login. onBindMobile
 * validates the number and code from the view and sends the bind request. On success it writes the
 * masked and full number into the current UserBean and adds a mobile entry to the AccountBean bind
 * list, both held in DataCenter. The source value picks the ending: the CPBIND path notifies an
 * optional IBindAccountListener, and the other path saves the login through model.saveGlobalData.
 * onStartGame saves the same login without binding.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.mvp.inter.IWXBindMobile;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.fragment.login.WxBindMobileFragment;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.ValidateUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WxBindMobilePresenter implements IWXBindMobile.Presenter {

    private IWXBindMobile.View view;

    private AccountLoginRegisterModel model;

    public WxBindMobilePresenter(IWXBindMobile.View view) {
        this.view = view;
        this.model = new AccountLoginRegisterModel();
    }

    @Override
    public void onBindMobile(final int source) {
        final String mobile = view.getMobile();
        final String code = view.getCode();

        // Either failed check returns before any request, so the view gets no callback.
        if(!ValidateUtils.checkMobile(mobile)){
            return;
        }
        if(!ValidateUtils.checkCode(code)){
            return;
        }
        model.onBindWxMobile(mobile, code, new HttpListener() {
            @Override
            public void onHttpException(String message) {
                super.onHttpException(message);
            }

            @Override
            public void onHttpFailure(String resultCode, String msg) {
                super.onHttpFailure(resultCode, msg);
            }

            @Override
            public void onHttpSuccess(String resultCode, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(resultCode, json, msg);
                // A null body is turned into a -1 failure, which here only reaches the base
                // HttpListener.
                if (json == null) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                if(source == WxBindMobileFragment.CPBIND){
                    //获取当前用户信息
                    UserBean bean = DataCenter.getInstance().getCurrUserBean();
                    bean.setBindMobile("1");
                    // The display number keeps the first three characters and those from index 9
                    // on, e.g. 13812345678 becomes 138******78, while setIntactMobile keeps the
                    // full number.
                    bean.setMobile(mobile.substring(0,3) + "******" + mobile.substring(9));
                    bean.setIntactMobile(mobile);

                    DataCenter.getInstance().setCurrUserBean(bean);

                    AccountBean accountBean = DataCenter.getInstance().getAccountBean();
                    // The bind list is created on first use; a null AccountBean skips the list
                    // update, but the view is still told the bind succeeded.
                    if (accountBean != null) {
                        if (accountBean.bindList == null) {
                            accountBean.bindList = new ArrayList<>();
                        }
                        AccountBean.BindData bindData = new AccountBean.BindData();
                        bindData.name = mobile;
                        bindData.type = "mobile";

                        accountBean.bindList.add(bindData);

                        DataCenter.getInstance().setAccountBean(accountBean);
                    }
                    view.onBindSuccess();

                    // The listener is optional; when set it receives the type mobile, success true
                    // and the full number.
                    IBindAccountListener bindAccountListener = DataCenter.getInstance().getBindAccountListener();
                    if(null != bindAccountListener){
                        bindAccountListener.onBindCallback("mobile",true,mobile);
                    }
                }else{
                    //获取当前用户信息
                    UserBean bean = DataCenter.getInstance().getCurrUserBean();
                    Logger.d("保存登录账号 : " + bean.getAccount());
                    bean.setBindMobile("1");
                    bean.setMobile(mobile.substring(0,3) + "******" + mobile.substring(9));
                    bean.setIntactMobile(mobile);

                    DataCenter.getInstance().setCurrUserBean(bean);

                    AccountBean accountBean = DataCenter.getInstance().getAccountBean();
                    if (accountBean != null) {
                        if (accountBean.bindList == null) {
                            accountBean.bindList = new ArrayList<>();
                        }
                        AccountBean.BindData bindData = new AccountBean.BindData();
                        bindData.name = mobile;
                        bindData.type = "mobile";

                        accountBean.bindList.add(bindData);

                        DataCenter.getInstance().setAccountBean(accountBean);
                    }
                    // Unlike the CPBIND path, this one flags the mobile bind in DataCenter and
                    // saves the user as a Wx-type login before the view is told.
                    DataCenter.getInstance().setIsLogBindMob(true);
                    model.saveGlobalData(bean,bean.getAccount(), EnumType.Cache.WECHAT_TYPE,true);
                    view.onBindSuccess();
                }
            }

        });
    }

    @Override
    public void onSendCode() {
        String mobile = view.getMobile();
        // Failures call onSendCodeFailure and successes onSendCodeSuccess; exceptions only reach
        // the base listener, and the number is not validated before sending.
        model.onSendWXcode(mobile, new HttpListener() {

            @Override
            public void onHttpFailure(String resultCode, String msg) {
                super.onHttpFailure(resultCode, msg);
                view.onSendCodeFailure();
            }

            @Override
            public void onHttpSuccess(String resultCode, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(resultCode, json, msg);
                view.onSendCodeSuccess();
            }
        });
    }

    @Override
    public void onStartGame() {
        //获取当前用户信息
        UserBean bean = DataCenter.getInstance().getCurrUserBean();
        Logger.d("保存登录账号 : " + bean.getAccount());
        model.saveGlobalData(bean,bean.getAccount(), EnumType.Cache.WECHAT_TYPE,true);
        view.onBindSuccess();
    }
}
