/*
 * Submits real-name verification from an IHMTrealVerify.View and decides from the anti-addiction
 * configuration whether verification is required. onBeginVerify checks the ID number and the name,
 * then calls RealNameVerifyModel.onHmtRealName with the certificate type the view supplies.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IHMTrealVerify;
import com.talvirio.center.sdk.mvp.model.RealNameVerifyModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HMTrealVerifyPresenter implements IHMTrealVerify.Presenter {

    private RealNameVerifyModel model;
    private IHMTrealVerify.View view;

    public HMTrealVerifyPresenter(IHMTrealVerify.View view) {
        this.view = view;
        model = new RealNameVerifyModel();
    }

    @Override
    public void onBeginVerify() {
        String name = view.getRealName();
        String code = view.getCode();
        // The ID number is checked before the name. If either is empty, the method only logs and
        // sends nothing, and the view gets no callback.
        if (TextUtils.isEmpty(code)) {
            Logger.d("证件号码为空");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Logger.d("姓名为空");
            return;
        }
        String card_t = view.getCertType() ;

        model.onHmtRealName(code, name, card_t, new HttpListener() {
            // Set when success or an exception has already told the view, so onHttpFinish reports
            // failure only if neither did and the view is not told twice.
            private boolean reported;

            @Override
            public void onHttpException(String e) {
                super.onHttpException(e);
                reported = true;
                view.onRealNameFail();
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
                if (!reported) {
                    view.onRealNameFail();
                }
            }

            @Override
            public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                super.onHttpSuccess(statusCode, reqJson, msg);
                //实名成功
                reported = true;
                view.onRealNameSuccess();
            }
        });
    }

    /**
     * 根据配置接口判断是否需要实名
     *
     * @return true 需要 false 不需要
     */
    @Override
    public boolean onRealStatus(int id) {
        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        // Without a configuration the status defaults to 2. Example: no configuration and id 1
        // gives true; status 2 with id 0, or any other status, gives false.
        int status = 2;
        if (configureBean != null) {
            status = configureBean.antiAddictionBean.status;
        }
        if (status == 2 && id == 1) {
            return true;
        }
        return false;
    }
}
