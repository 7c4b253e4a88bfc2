/*
 * Submits an account-cancellation request. It takes the mobile number from the view only when no
 * phone is bound, reads the reason message and description from DataCenter, and sends them with
 * the verify code and ticket through CancellationModel. Only success is forwarded to the view;
 * failures and exceptions get just the base listener's handling.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.ICancellationSendMobile;
import com.talvirio.center.sdk.mvp.model.CancellationModel;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class CancellationSendMobilePresenter implements ICancellationSendMobile.Presenter {

    private ICancellationSendMobile.View mView;

    public CancellationSendMobilePresenter(ICancellationSendMobile.View view) {
        this.mView = view;
    }

    @Override
    public void onApplyCancellation(final String ticket, final String verifyCode, boolean isBindMobile) {
        final String mobile;
        // Without a bound phone, the number typed into the view is used. If it fails the format
        // check, the method returns without any request or feedback.
        if (!isBindMobile) {//手机号登录未绑定手机
            mobile = mView.getMobile();
            //验证手机号是否合法
            if (!ValidateUtils.checkMobile(mobile)) {
                return;
            }
        } else {
            // With a bound phone, an empty mobile string is sent instead.
            mobile = "";
        }

        //原因
        String msg = DataCenter.getInstance().getCancelMsg();
        String desc = DataCenter.getInstance().getCancelDesc();
        // The description is defaulted to an empty string, but msg is passed on exactly as read
        // and may be null.
        if (desc == null) {
            desc = "";
        }
        final HttpListener httpListener = new HttpListener() {
            @Override
            public void onHttpException(String errorMsg) {
                super.onHttpException(errorMsg);
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String message) throws JSONException {
                super.onHttpSuccess(code, json, message);

                mView.onApplySuccess();
            }

        };
        CancellationModel model = new CancellationModel();
        model.onApplyCancellation(msg, desc, 2, mobile, "", verifyCode, ticket, httpListener);
    }

}
