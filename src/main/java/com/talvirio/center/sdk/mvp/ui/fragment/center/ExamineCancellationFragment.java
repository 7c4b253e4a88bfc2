/*
 * A review screen shown during account cancellation that lets the user either confirm the
 * cancellation or revoke a pending application. The host activity's intent decides which
 * verification path was used: the mobile path carries a phone number and code, while any other
 * type leaves both null. Button taps go to ExamineCancellationPresenter, which calls back
 * cancellationSuccess or revokeApplySuccess. On success it clears the cached login for the current
 * user and logs out through XoCore.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.inter.IExamineCancellation;
import com.talvirio.center.sdk.mvp.presenter.ExamineCancellationPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.UserCenterBaseFragmentActivity;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;

/**
 * 注销审查
 */
public class ExamineCancellationFragment extends UserCenterBaseFragmentActivity implements IExamineCancellation.View {

    /**
     * Intent extra key holding MOBILE or IDVERIFIED; it is read from the activity's intent, not
     * from fragment arguments.
     */
    public static final String TYPE = "type_view";

    public static final int MOBILE = 1;
    public static final int IDVERIFIED = 2;

    private int type;

    /**
     * These stay null unless the type is MOBILE, and are passed as null to the presenter in that
     * case.
     */
    private String mobile = null;
    private String vcode = null;

    private IExamineCancellation.Presenter presenter;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnRevokeApply;
    private Button btnConfirm;
    private ImageView ivExamineIcon;


    private void initData() {
        Intent intent = getActivity().getIntent();
        // A missing extra yields 0, which matches neither constant, so mobile and vcode stay null.
        type = intent.getIntExtra(TYPE, 0);
        if (type == MOBILE) {
            mobile = intent.getStringExtra("mobile");
            vcode = intent.getStringExtra("vcode");
        }
        // This button asks for confirmation before the presenter revokes the application.
        btnRevokeApply.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRevokeApply();
            }
        });

        btnConfirm.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm sends the type together with the optional mobile and code; the presenter
                // decides how to apply the cancellation for each type.
                presenter.onApplyCancellation(type, mobile, vcode);
            }
        });
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void initView() {
        tvTitle = getView("tv_examine_title");
        tvContent = getView("tv_examine_content");
        btnRevokeApply = getView("btn_examine_revoke_apply");
        btnConfirm = getView("btn_examine_confirm");
        ivExamineIcon = getView("iv_examine_icon");
    }

    public static ExamineCancellationFragment newInstance() {
        ExamineCancellationFragment fragment = new ExamineCancellationFragment();
        return fragment;
    }


    private void onRevokeApply() {
        // Cancelling the dialog does nothing; only confirming reaches the presenter.
        XtDialog.XtDialogCallback callback = new XtDialog.XtDialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComfirm() {
                presenter.onRevokeApply();
            }

        };
        ShowUt.showDialog(getActivity(), "xt_love_determine_revoke_apply", callback);
    }

    @Override
    public void cancellationSuccess() {
        Logger.e("--账号注销成功--");
        //移除登录记录
        UserBean member = AccountCacheUtil.getCacheUser();
        if (member != null) {
            Logger.e("移除登录账号 : " + member.getAccount());
            //移除本地缓存
            AccountCacheUtil.removeUser(member);
        }
        Toast.makeText(getActivity(), "账号注销成功", Toast.LENGTH_SHORT).show();
        // Logout runs last, after the local cache has already been cleared.
        XoCore.getInstance().doLogout();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_examine_cancellation";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before initData installs listeners that call it; initView must
        // precede initData because initData attaches listeners to the found buttons.
        presenter = new ExamineCancellationPresenter(this);
        initView();
        initData();
        hideAgreement();
        // 隐去 客服入口
        hideCustomerService();
    }

    @Override
    public void revokeApplySuccess() {
        // A successful revoke just closes this screen; cached login data is left untouched.
        finish();
    }

    @Override
    public String getTitleResName() {
        return "xt_love_cancellation_account";
    }
}
