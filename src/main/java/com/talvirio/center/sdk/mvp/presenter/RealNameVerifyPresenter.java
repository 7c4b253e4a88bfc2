/*
 * Runs real-name verification from a form or from an Alipay certification, plus one
 * account-cancellation verification step. realNameVerify checks the name and id-card lengths
 * locally before calling RealNameVerifyModel; onAlipaylLink and onAlipayRealName handle the Alipay
 * route. The public isKeycodeBackInvalid flag, set by showSwitchButton, decides on success for
 * source type 1 whether CheckEnterTask runs or the login callback fires, so showSwitchButton must
 * be called before a verification completes for it to count. Both real-name success paths notify
 * the real-name listener from DataCenter when one is registered.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.model.CancellationModel;
import com.talvirio.center.sdk.mvp.model.RealNameVerifyModel;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.task.CheckEnterTask;
import com.talvirio.common.Ut;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifyPresenter {

    private final IRealNameVerify.View mView;
    private final RealNameVerifyModel mModel;
    /**
     * Starts false and is only set true by showSwitchButton; it is read when a verification
     * succeeds.
     */
    public boolean isKeycodeBackInvalid;

    public RealNameVerifyPresenter(IRealNameVerify.View view) {
        this.mView = view;
        this.mModel = new RealNameVerifyModel();
    }

    /**
     * Both checks always run, so a short name and a bad id-card length are reported together
     * rather than one at a time.
     */
    private boolean isCheckValid(String realName, String idCard) {
        boolean isValid = true;
        // The trimmed name must be at least 2 characters: "  A " trims to "A", length 1, and
        // fails.
        String trim = realName.trim();
        if (trim.length() < 2) {
            isValid = false;
            mView.onRealNameError();
        }

        String s = idCard.trim();
        int length = s.length();
        // Accepts 15 to 18 characters after trimming, e.g. 17 passes and 19 fails; no digit or
        // checksum test is made here.
        if (length < 15 || length > 18) {
            isValid = false;
            mView.onIdError();
        }
        return isValid;
    }

    public void onAlipayRealName(String certifyId, int sourceType) {
        // Same callback handling as RealNameChoosePresenter.onAlipayRealName, except the routing
        // flag comes from showSwitchButton instead of being set at the start of the call.
        mModel.onAlipaylRealName(certifyId, new HttpListener() {
            @Override
            public void onHttpException(String error) {
                super.onHttpException(error);
                if (sourceType == 1) {
                    UploadTrackSdk.logEvent(mView.getViewContext(), "sdk_idverified_choose_zfb_fail");
                }
            }

            @Override
            public void onHttpFailure(String code, String message) {
                super.onHttpFailure(code, message);
                if (sourceType == 1) {
                    UploadTrackSdk.logEvent(mView.getViewContext(), "sdk_idverified_choose_zfb_fail");
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject jsonObject, String message) throws JSONException {
                super.onHttpSuccess(code, jsonObject, message);
                DataCenter.getInstance().setRealNameVerify(true);

                if (sourceType == 1) {
                    UploadTrackSdk.logEvent(mView.getViewContext(), "sdk_idverified_choose_zfb_success");
                    UploadTrackSdk.logFirstEvent(mView.getViewContext(), "sdk_idverified_choose_zfb_success_first");
                }

                if (sourceType == 1) {
                    SdkActivityManager.getInstance().deleteAllActivity();
                    // True means anti-addiction was on for source type 1 when showSwitchButton
                    // ran, so CheckEnterTask runs instead of the login callback.
                    if (isKeycodeBackInvalid) {
                        new CheckEnterTask().start();
                    } else {
                        XoCore.getInstance().onLoginCallback(DataCenter.getInstance().getEnumTypeCache(), DataCenter.getInstance().getCurrUserBean());
                    }
                } else {
                    mView.onVerifySuccess();
                }

                //回调实名认证结果
                IRealNameVerify realNameVerifyListener = DataCenter.getInstance().getRealNameVerifyListener();
                if (realNameVerifyListener != null) {
                    realNameVerifyListener.onSuccess();
                }
            }
        });
    }

    public void onAlipaylLink() {
        mModel.onAlipaylLink(new HttpListener() {
            @Override
            public void onHttpException(String error) {
                super.onHttpException(error);
            }

            @Override
            public void onHttpFailure(String code, String message) {
                super.onHttpFailure(code, message);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject jsonObject, String message) throws JSONException {
                super.onHttpSuccess(code, jsonObject, message);
                try {
                    // Whatever optString returns is passed on unchecked; a missing "data" key
                    // gives an empty string.
                    String aliLink = jsonObject.optString("data");

                    mView.onAliLink(aliLink);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports leaving the page as a failed verification to the registered listener, if any.
     */
    public void onClickBack() {
        IRealNameVerify realNameVerifyListener = DataCenter.getInstance().getRealNameVerifyListener();
        if (realNameVerifyListener != null) {
            realNameVerifyListener.onFail();
        }
    }

    public void onVerifyRealName(String certifyId, String idCard) {
        CancellationModel cancellationModel = new CancellationModel();
        // Sends the id card and certify id with empty strings for the first two arguments and the
        // fixed value "2"; on success only the view is told, and failures fall to HttpListener's
        // defaults.
        cancellationModel.onApplyCancelAccountVerify("",
                "", idCard, certifyId,
                "2", new HttpListener() {
                    @Override
                    public void onHttpException(String error) {
                        super.onHttpException(error);
                    }

                    @Override
                    public void onHttpFailure(String code, String message) {
                        super.onHttpFailure(code, message);
                    }

                    @Override
                    public void onHttpSuccess(String code, JSONObject jsonObject, String message) throws JSONException {
                        super.onHttpSuccess(code, jsonObject, message);

                        mView.onApplySuccess();
                    }
                });
    }

    public void realNameVerify(String realName, String idCard, int sourceType) {
        // Invalid input stops here after isCheckValid has already told the view which fields
        // failed.
        if (!isCheckValid(realName, idCard)) {
            return;
        }

        mModel.onRealNameVerify(mView.getViewContext(), realName, idCard, new UCRefreshListener() {
            @Override
            public void onFailure(String message) {
                // A failure is only tracked, and only for source type 1; no view method is called.
                if (sourceType == 1) {
                    UploadTrackSdk.logRealNameAuth(false, message);
                }
            }

            @Override
            public void onRefreshUi() {
                if (sourceType == 1) {
                    Ut.AppSdkActionEvent("sdk_realname_success", DataCenter.getInstance().getGameMainActivity(), null);

                    UploadTrackSdk.logRealNameAuth(true, "成功");
                }

                // Routing matches the Alipay success path: all SDK activities are closed, then
                // CheckEnterTask or the login callback runs.
                if (sourceType == 1) {
                    SdkActivityManager.getInstance().deleteAllActivity();
                    if (isKeycodeBackInvalid) {
                        new CheckEnterTask().start();
                    } else {
                        XoCore.getInstance().onLoginCallback(DataCenter.getInstance().getEnumTypeCache(), DataCenter.getInstance().getCurrUserBean());
                    }
                } else {
                    mView.onVerifySuccess();
                }

                //回调实名认证结果
                IRealNameVerify realNameVerifyListener = DataCenter.getInstance().getRealNameVerifyListener();
                if (realNameVerifyListener != null) {
                    realNameVerifyListener.onSuccess();
                }
            }
        });

    }

    /**
     * 按钮显示/隐藏
     */
    public void showSwitchButton(int sourceType) {
        boolean isOpenAnti = false;
        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        // Defaults to 2, so a missing configuration counts as anti-addiction on; only with status
        // 2 and source type 1 are the flag set and the switch button shown, otherwise both are
        // left unchanged.
        int antiAddictionStatus = 2;
        if (configureBean != null) {
            antiAddictionStatus = configureBean.antiAddictionBean.status;
        }

        if (antiAddictionStatus == 2) {
            isOpenAnti = true;
        }
        if (isOpenAnti && sourceType == 1) {
            isKeycodeBackInvalid = true;
            mView.onShowSwitchButton();
        }
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        XoCore.getInstance().onSwitchAccount();
    }
}
