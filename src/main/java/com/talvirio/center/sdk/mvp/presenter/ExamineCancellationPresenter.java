/*
 * Sends account-cancellation requests through CancellationModel and reports the results to an
 * IExamineCancellation.View. Each public method starts one asynchronous model call with an
 * anonymous HttpListener. The exception and failure callbacks only run the listener's default
 * handling, and success calls one view method. Applying and confirming both end in
 * cancellationSuccess, so the view cannot tell from the callback which request succeeded. Revoking
 * ends in revokeApplySuccess. The presenter holds no state beyond the model and the view it stores
 * in its constructor.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IExamineCancellation;
import com.talvirio.center.sdk.mvp.model.CancellationModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审核注销
 */
public class ExamineCancellationPresenter implements IExamineCancellation.Presenter {

    private CancellationModel model;
    private IExamineCancellation.View mView;

    public ExamineCancellationPresenter(IExamineCancellation.View view) {
        mView = view;

        model = new CancellationModel();
    }

    @Override
    public void onApplyCancellation(int type, String reason, String reason_other) {

        // The access token and gid come from DataCenter's getCancelMsg and getCancelDesc, so those
        // values must be in place before this call. A null gid is sent as an empty string, and
        // token and mobile are always sent empty.
        String accessToken = DataCenter.getInstance().getCancelMsg();
        String gid = DataCenter.getInstance().getCancelDesc();
        if (gid == null) {
            gid = "";
        }
        String token = "";
        String mobile = "";
        model.onApplyCancellation(accessToken,
                gid,
                type,
                reason,
                reason_other,
                token,
                mobile,
                new HttpListener() {
                    @Override
                    public void onHttpException(String e) {
                        super.onHttpException(e);
                    }

                    @Override
                    public void onHttpFailure(String statusCode, String e) {
                        super.onHttpFailure(statusCode, e);
                    }

                    @Override
                    public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                        super.onHttpSuccess(statusCode, reqJson, msg);

                        // Only a success reaches the view; an exception or a failure leaves it on
                        // the page.
                        mView.cancellationSuccess();
                    }
                });
    }

    @Override
    public void onConfirmCancellation() {

        // Only the listener is passed, so nothing is read from the view or DataCenter here.
        // Success reports through the same cancellationSuccess as onApplyCancellation.
        model.onConfirmCancellation(new HttpListener() {
            @Override
            public void onHttpException(String e) {
                super.onHttpException(e);
            }

            @Override
            public void onHttpFailure(String statusCode , String e) {
                super.onHttpFailure(statusCode, e);
            }

            @Override
            public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                super.onHttpSuccess(statusCode, reqJson, msg);

                mView.cancellationSuccess();
            }
        });
    }

    @Override
    public void onRevokeApply() {

        // Only a success tells the view; on an exception or failure it stays on the page.
        model.onRevokeApply(
                new HttpListener() {
                    @Override
                    public void onHttpException(String e) {
                        super.onHttpException(e);
                    }

                    @Override
                    public void onHttpFailure(String statusCode , String e) {
                        super.onHttpFailure(statusCode, e);
                    }

                    @Override
                    public void onHttpSuccess(String statusCode, JSONObject reqJson, String msg) throws JSONException {
                        super.onHttpSuccess(statusCode, reqJson, msg);

                        mView.revokeApplySuccess();
                    }
                });
    }
}
