/*
 * A deprecated real-name verification screen for Hong Kong, Macau, Taiwan and foreign identity
 * documents, driven by HMTrealVerifyPresenter. The user types a name and document number and picks
 * a document type from a dropdown popup. The presenter pulls those values through getRealName,
 * getCode and getCertType after the confirm tap. On success the flow branches on where the screen
 * was opened from: the login flow either restarts the entry check or fires the login callback,
 * while the user center simply closes the verification screens. Most interactions are also
 * reported through logEvent.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.inter.IHMTrealVerify;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.presenter.HMTrealVerifyPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.adapter.ListDocumentsAdapter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.task.CheckEnterTask;

/**
 * 港澳台身份实名
 */
@Deprecated
public class HMTrealVerifyFragment extends BaseFragment implements IHMTrealVerify.View {

    // 内容来源 1来自登录 2来自用户中心
    public static final String SOURCE_TYPE = "source_type";
    /**
     * Values of SOURCE_TYPE; a missing extra is treated as ACCOUNT_LOGIN.
     */
    public static final int ACCOUNT_LOGIN = 1;
    public static final int USER_CENTER = 2;

    // 入口方式 1账号登录 2用户中心
    private int sourceType;


    private GlobalEditText etName;
    private GlobalEditText etCode;
    private Button btnConfirm;
    private Button btnHandoff;
    private LinearLayout llDocumentsType;
    private TextView tvDocumentsName;

    /**
     * Defaults to the value that dropdown position 0 sets, so submitting without choosing still
     * sends the first document type.
     */
    private String certType = "GAJMLWNDTXZ";

    private IHMTrealVerify.Presenter presenter;

    // 证件弹窗
    private ListPopupWindow listPopupWindow;
    // 下拉图标
    private ImageView ivExpandIcon;
    /**
     * Supplies the dropdown entries; the item-click handler casts each item to String.
     */
    private ListDocumentsAdapter adapter;


    private void initData() {
        // 确认 按钮
        btnConfirm.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onBeginVerify();
                logEvent("sdk_idverified_HKMTC_submit");
            }
        });
        btnHandoff.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 证件类型弹窗
        llDocumentsType.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the popup is open the row is disabled, so a second tap cannot start a
                // second show or a second opening animation.
                if (!listPopupWindow.isShowing()) {
                    listPopupWindow.show();
                    llDocumentsType.setEnabled(false);
                    onExpandIconRotation(0, 180);
                }
            }
        });
        etCode.setEditFocusClickListener(new GlobalEditText.OnEditFocusClickListener() {
            @Override
            public void onFocusClick() {
                logEvent("sdk_idverified_HKMTC_inputid");
            }
        });
        etName.setEditFocusClickListener(new GlobalEditText.OnEditFocusClickListener() {
            @Override
            public void onFocusClick() {
                logEvent("sdk_idverified_HKMTC_inputname");
            }
        });
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The popup is created last; the row's click handler above uses listPopupWindow, which is
        // safe only because no tap can arrive before this call finishes.
        initListPop();
    }

    /**
     * 初始化 弹窗
     */
    private void initListPop() {
        listPopupWindow = new ListPopupWindow(getActivity());
        listPopupWindow.setAnchorView(llDocumentsType);


        adapter = new ListDocumentsAdapter();
        listPopupWindow.setAdapter(adapter);


        // Non-modal, so touches outside the popup still reach the underlying screen and dismiss
        // it.
        listPopupWindow.setModal(false);

        // 关闭窗口事件
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Rotating 180 to 360 returns the icon to its original orientation, mirroring the
                // 0 to 180 rotation on open.
                onExpandIconRotation(180, 360);
                // The row is re-enabled only 100 ms after dismissal, so it stays unclickable while
                // the dismissal itself is being handled.
                llDocumentsType.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llDocumentsType.setEnabled(true);
                    }
                }, 100);
            }
        });
        // 选择事件
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String value = (String) adapter.getItem(position);
                tvDocumentsName.setText(value);
                // Dismissing here triggers the dismiss listener, which restores the icon and the
                // row.
                listPopupWindow.dismiss();
                logEvent("sdk_idverified_HKMTC_cret");
                // Only positions 0 to 2 change certType; any other position updates the label but
                // keeps the previous certType.
                switch (position) {
                    case 0:
                        certType = "GAJMLWNDTXZ";
                        break;
                    case 1:
                        certType = "HQHZ";
                        break;
                    case 2:
                        certType = "WGRYJJLSFZ";
                        break;
                }
            }
        });

    }

    private void initView() {
        etName = getView("et_input_hmt_name");
        etCode = getView("et_input_hmt_code");
        btnConfirm = getView("btn_hmt_confirm");
        btnHandoff = getView("btn_hmt_handoff_idverify");
        llDocumentsType = getView("ll_hmt_documents_type");
        tvDocumentsName = getView("tv_hmt_documents_name");
        ivExpandIcon = getView("iv_hmtreal_expand_icon");

        hideAgreement();
        // 隐去 客服入口
        hideCustomerService();

        etName.setHint(resourceID.string("xt_love_input_real_name"));
        etCode.setHint(resourceID.string("xt_love_input_documents_code"));

    }

    public static HMTrealVerifyFragment newInstance() {
        HMTrealVerifyFragment fragment = new HMTrealVerifyFragment();
        return fragment;
    }


    /**
     * 证件弹窗 旋转动画
     *
     * @param fromDegrees 起始角度
     * @param toDegrees   结束角度
     */
    private void onExpandIconRotation(int fromDegrees, int toDegrees) {
        // ivExpandIcon 控件, rotation 围绕中心点旋转, from与to为旋转的起止角度
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(ivExpandIcon, "rotation", fromDegrees, toDegrees);
        // 创建动画集并添加动画
        AnimatorSet animatorSet = new AnimatorSet();
        // The set holds a single animator, so playSequentially just plays that rotation over 800
        // ms.
        animatorSet.setDuration(800);
        animatorSet.playSequentially(rotateAnimator);
        animatorSet.start();
    }

    @Override
    public String getCertType() {
        return certType;
    }

    @Override
    public String getCode() {
        return etCode.getText();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_hmt_real_name";
    }

    @Override
    public String getRealName() {
        return etName.getText();
    }

    @Override
    public void onRealNameFail() {
        logEvent("sdk_idverified_HKMTC_fail");
    }

    @Override
    public void onRealNameSuccess() {
        logEvent("sdk_idverified_HKMTC_success");
        logFirstEvent("sdk_idverified_HKMTC_success_first");
        // From login, every SDK activity is removed first; the presenter's onRealStatus result
        // then chooses between restarting the entry check and completing login through XoCore.
        if (sourceType == ACCOUNT_LOGIN) {
            SdkActivityManager.getInstance().deleteAllActivity();
            if (presenter.onRealStatus(sourceType)) {
                new CheckEnterTask().start();
            } else {
                // 封装的 登录回调
                XoCore.getInstance().onLoginCallback(DataCenter.getInstance().getEnumTypeCache(), DataCenter.getInstance().getCurrUserBean());
            }

        } else {
            // 关闭实名认证界面
            SdkActivityManager.getInstance().finishActMap("RealNameVerify");
            // From the user center, both the RealNameVerify activity and this screen are closed.
            finish();
        }
        // The external listener is notified on both branches, after the navigation above has been
        // started.
        IRealNameVerify realNameVerifyListener = DataCenter.getInstance().getRealNameVerifyListener();
        if (realNameVerifyListener != null) {
            realNameVerifyListener.onSuccess();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logEvent("sdk_idverified_HKMTC");
        logFirstEvent("sdk_idverified_HKMTC_first");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = getActivity().getIntent();
        // Read before initView and initData so that onRealNameSuccess later sees the correct
        // source.
        sourceType = intent.getIntExtra(SOURCE_TYPE, ACCOUNT_LOGIN);
        presenter = new HMTrealVerifyPresenter(this);
        initView();
        initData();
    }

    @Override
    public String getTitleResName() {
        return "xt_love_real_name_verify";
    }

}
