/*
 * A screen that asks for the last six characters of the user's ID number and checks them with
 * RealNameVerifyModel. The MobileCode widget collects the characters and reports completion, which
 * triggers the check. The source type read in onCreate decides where a successful check leads: the
 * cancellation review screen for the cancellation flow, or a web page for every other source. A
 * failed check shows the server's message and keeps the screen open.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.model.RealNameVerifyModel;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.activity.UserCenterBaseFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.common.MobileCode;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入后6位身份证号
 */
public class IdverifiedCodeFragment extends UserCenterBaseFragmentActivity {
    public static final String SOURCE_TYPE = "source_type";
    /**
     * Only this source value leads to the cancellation review; 0 or any other value opens the web
     * page instead.
     */
    public static final int CANCELLATION = 3;

    private MobileCode mobileCode;

    private int sourceType;

    private void idverifiedLastSix(String lastSix) {
        new RealNameVerifyModel().idverifiedLastSix(lastSix, new HttpListener() {
            @Override
            public void onHttpSuccess(String url, JSONObject json, String values) throws JSONException {
                super.onHttpSuccess(url, json, values);
                JSONObject data = json.optJSONObject("data");
                // The response is acted on only when it has a data object; without one, nothing
                // happens and the screen stays open.
                if (data != null) {
                    boolean result = data.optBoolean("result");
                    String msg = data.optString("msg");
                    if (result) {
                        if (sourceType == CANCELLATION) {
                            Intent intent = new Intent();
                            // Marks the review screen's path as ID-verified, so
                            // ExamineCancellationFragment leaves mobile and vcode null.
                            intent.putExtra(ExamineCancellationFragment.TYPE, ExamineCancellationFragment.IDVERIFIED);
                            // 18 为注销审查页
                            CrustFragmentActivity.startCrustActivity(getActivity(), 18, intent);
                            // Runs after the review screen is started, so only the earlier
                            // cancellation screens are cleared.
                            SdkActivityManager.getInstance().deleteAllCancellationActivity();
                        } else {
                            WebActivityUt.openViewingExpress(getActivity());
                        }
                        // Finishing happens on both success branches; on failure the screen stays
                        // open so the user can retry.
                        finish();
                    } else {
                        // The toast shows the server's msg as-is, which is empty if the field is
                        // missing.
                        ShowUt.makeToast(getActivity(), msg);
                    }
                }
            }
        });
    }

    private void initData() {
        // In landscape, full-screen IME editing is disabled and input is kept on one line so the
        // code cells stay visible.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            mobileCode.etCode.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
            mobileCode.etCode.setSingleLine();
        }
        mobileCode.onIdverifiedCode();
        mobileCode.setOnInputListener(new MobileCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                StringBuilder sb = new StringBuilder();
                // The code is rebuilt from the widget's individual codes and not taken from the
                // callback argument. For example, cells "1","2","3","4","5","6" give "123456";
                // appending "" adds nothing between them.
                for (String i : mobileCode.codes) {
                    sb.append(i).append("");
                }
                String idverifiedCode = sb.toString().trim();
                idverifiedLastSix(idverifiedCode);
            }

            @Override
            public void onInput() {

            }
        });
        hideAgreement();
        // 隐去 客服入口
        hideCustomerService();
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mobileCode = getView("mc_idverified_code");
    }

    public static IdverifiedCodeFragment newInstance() {
        IdverifiedCodeFragment fragment = new IdverifiedCodeFragment();
        return fragment;
    }


    @Override
    public String getLayoutResName() {
        return "xt_love_activity_idverified_code";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_authentication";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the host activity's intent in onCreate, before any request can complete, with
        // 0 when the extra is missing.
        sourceType = getActivity().getIntent().getIntExtra(SOURCE_TYPE, 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, which configures the MobileCode widget it looks up.
        initView();
        initData();
    }
}
