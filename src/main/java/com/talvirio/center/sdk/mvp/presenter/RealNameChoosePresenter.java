/*
 * Completes real-name verification through an Alipay certification: onAlipaylLink fetches a link
 * for the view, and onAlipayRealName submits the resulting certify id. Before submitting,
 * onRealStatus records whether anti-addiction is on for source type 1, and that flag later picks
 * how login continues. On success the verified flag in DataCenter is set; for source type 1
 * tracking events are logged, all SDK activities closed and login resumed, while other sources
 * just tell the view; any registered real-name listener is then told of success.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameChooseListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.model.RealNameVerifyModel;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.task.CheckEnterTask;
import com.talvirio.common.Ut;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameChoosePresenter implements IRealNameChooseListener.Presenter {

    private IRealNameChooseListener.View view;
    private final RealNameVerifyModel mModel;
    /**
     * Set only by onRealStatus and never cleared, so once true it stays true for the life of this
     * presenter.
     */
    private boolean isRealStatus;

    public RealNameChoosePresenter(IRealNameChooseListener.View view) {
        this.view = view;
        this.mModel = new RealNameVerifyModel();
    }

    @Override
    public void onAlipayRealName(String certifyId, int sourceType) {
        // Runs before the request so the flag is fixed by the time the callback reads it.
        onRealStatus(sourceType);

        mModel.onAlipaylRealName(certifyId, new HttpListener() {
            @Override
            public void onHttpException(String error) {
                super.onHttpException(error);
                // Failure tracking is recorded only for source type 1; other sources fail without
                // a local event.
                if (sourceType == 1) {
                    UploadTrackSdk.logEvent(view.getViewContext(), "sdk_idverified_choose_zfb_fail");
                }
            }

            @Override
            public void onHttpFailure(String code, String message) {
                super.onHttpFailure(code, message);
                if (sourceType == 1) {
                    UploadTrackSdk.logEvent(view.getViewContext(), "sdk_idverified_choose_zfb_fail");
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject jsonObject, String message) throws JSONException {
                super.onHttpSuccess(code, jsonObject, message);
                DataCenter.getInstance().setRealNameVerify(true);

                if (sourceType == 1) {
                    UploadTrackSdk.logEvent(view.getViewContext(), "sdk_idverified_choose_zfb_success");
                    UploadTrackSdk.logFirstEvent(view.getViewContext(), "sdk_idverified_choose_zfb_success_first");
                }

                if (sourceType == 1) {
                    SdkActivityManager.getInstance().deleteAllActivity();
                    // With the flag set, CheckEnterTask runs next; otherwise the login callback is
                    // invoked with the cached type and the current user.
                    if (isRealStatus) {
                        new CheckEnterTask().start();
                    } else {
                        XoCore.getInstance().onLoginCallback(DataCenter.getInstance().getEnumTypeCache(),
                                DataCenter.getInstance().getCurrUserBean());
                    }
                } else {
                    view.onVerifySuccess();
                }

                //回调实名认证结果
                IRealNameVerify realNameVerifyListener = DataCenter.getInstance().getRealNameVerifyListener();
                if (realNameVerifyListener != null) {
                    realNameVerifyListener.onSuccess();
                }
            }
        });
    }

    @Override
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

                // Logged on every successful reply, before the link itself is checked.
                Ut.AppSdkActionEvent("sdk_ali_realname_success", DataCenter.getInstance().getGameMainActivity(), null);

                try {
                    String aliLink = jsonObject.optString("data");
                    // An empty value or the literal text "null" is treated as no link, and the
                    // view is then not called.
                    if (!TextUtils.isEmpty(aliLink) && !"null".equals(aliLink)) {
                        view.onAliLink(aliLink);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 防沉迷状态为2且来源为1时 标记isRealStatus
     */
    public void onRealStatus(int sourceType) {
        boolean isOpenAnti = false;
        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        // Defaults to 2, so with no configuration loaded anti-addiction counts as on; e.g. no
        // config and sourceType 1 sets the flag, while sourceType 2 leaves it as it was.
        int antiAddictionStatus = 2;
        if (configureBean != null) {
            antiAddictionStatus = configureBean.antiAddictionBean.status;
        }

        if (antiAddictionStatus == 2) {
            isOpenAnti = true;
        }
        if (isOpenAnti && sourceType == 1) {
            isRealStatus = true;
        }
    }
}
