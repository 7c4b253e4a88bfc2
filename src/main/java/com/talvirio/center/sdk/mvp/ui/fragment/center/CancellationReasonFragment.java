/*
 * Collects why the user wants to cancel the account from three checkboxes and a free-text field,
 * then picks the next step from the user's verification and phone binding state. The ticked
 * reasons are joined into one comma-separated message; with none ticked, the apply button only
 * shows a toast. A verified user goes to screen code 20, an unverified user with a bound phone
 * goes to code 1, and any other user gets a warning dialog; in each of these cases the reasons are
 * stored through DataCenter.setCancelTip. The activity is registered under "CancellationReason"
 * with SdkActivityManager until onDestroy.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.ICancellationReason;
import com.talvirio.center.sdk.mvp.presenter.CancellationReasonPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.activity.UserCenterBaseFragmentActivity;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.StringUtil;

public class CancellationReasonFragment extends UserCenterBaseFragmentActivity
    implements ICancellationReason.View
{
    private CheckBox cbNotAttractive;

    private CheckBox cbNoProvide;

    private CheckBox cbProcessHinder;

    private EditText etReasonContent;

    private Button btnApply;

    private ICancellationReason.Presenter presenter;

    public static CancellationReasonFragment newInstance() {
        return new CancellationReasonFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built with this fragment as its view.
        presenter = new CancellationReasonPresenter(this);
        SdkActivityManager.getInstance().addKeyACT("CancellationReason", getActivity());
        // Views must be looked up before initData attaches listeners to them.
        initView();
        initData();
        hideCustomerService();
        hideAgreement();
    }

    private void initData() {
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cancelMsg = getCancelMsg();

                // An empty message means no box is ticked; the free text alone does not count as a
                // reason.
                if (StringUtil.isStringEmpty(cancelMsg)) {
                    Toast.makeText(getActivity(), "请选择注销原因", Toast.LENGTH_LONG).show();
                    return;
                }

                boolean verified = DataCenter.getInstance().isVerified();
                // Verification is checked first, so a verified user never reaches the phone check.
                if (verified) {
                    Intent intent = new Intent();
                    // The verified path sends source_type 3, and the bound-phone path instead
                    // sends a TYPE extra of 1.
                    intent.putExtra("source_type", 3);
                    CrustFragmentActivity.startCrustActivity(getActivity(), 20, intent);
                } else {
                    boolean bindMobile = DataCenter.getInstance().isBindMobile();
                    if (bindMobile){
                        Intent intent = new Intent();
                        intent.putExtra("TYPE", 1);
                        CrustFragmentActivity.startCrustActivity(getActivity(), 1, intent);
                    } else {
                        onApplyTips();
                    }
                }
                // Runs on every branch once a reason is chosen, including the warning-dialog
                // branch, and stores the joined reasons together with the free text.
                DataCenter.getInstance().setCancelTip(cancelMsg, getReasonContent());
            }
        });
        // Back finishes this screen without storing anything.
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the activity registered under the same key in onViewCreated.
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellationReason");
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    private void onApplyTips() {
        // Both callbacks are empty, so neither dialog button triggers any further action here.
        ShowUt.showWarnDialog(getActivity(), "xt_love_customer_cancellation", new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void initView() {
        etReasonContent = (EditText) getView("et_reason_content");
        btnApply = (Button) getView("btn_reason_apply");
        cbNotAttractive = (CheckBox) getView("cb_reason_not_attractive");
        cbNoProvide = (CheckBox) getView("cb_reason_no_provide");
        cbProcessHinder = (CheckBox) getView("cb_reason_process_hinder");
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_cancellation_reason";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_cancellation_account";
    }

    /**
     * Builds the reasons in fixed checkbox order and adds a comma only before a second or later
     * entry, e.g. ticking the first and third boxes gives the first text, a comma, then the third
     * text, with no leading or trailing comma; no ticked box gives an empty string.
     */
    @Override
    public String getCancelMsg() {
        StringBuilder stringBuilder = new StringBuilder();
        if (cbNotAttractive.isChecked()) {
            stringBuilder.append("游戏不吸引我");
        }

        if (cbNoProvide.isChecked()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append("不想提供个人信息");
        }

        if (cbProcessHinder.isChecked()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append("游戏过程中受到阻碍");
        }

        return stringBuilder.toString();
    }

    @Override
    public String getReasonContent() {
        // Returns the raw field text, which may be empty, since the apply check does not require
        // it.
        return etReasonContent.getText().toString();
    }

    @Override
    public void onApplySuccess() {

    }
}
