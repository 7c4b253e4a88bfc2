/*
 * Builds a screen with three masked input fields (the current password, a new one and the new one
 * again) and a submit button, and leaves the checking to OriginalChangePasswordPresenter.
 * onViewCreated creates the presenter before initView and initData, because the button listener
 * set in initData calls it. The trimmed field values are exposed through the
 * IOriginalChangePass.View getters, and outcomes come back through the onPasswordError,
 * onNewOldPassIdentical, onNewPasswordError and onModifySuccess callbacks, which show toasts. Two
 * text watchers keep the button enabled only while the first two fields hold text, and onResume
 * resizes the hosting dialog in landscape.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IOriginalChangePass;
import com.talvirio.center.sdk.mvp.presenter.OriginalChangePasswordPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.UserCenterBaseFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditTextUserCenter;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.StringUtil;

public class OriginalChangePasswordFragment extends UserCenterBaseFragmentActivity implements IOriginalChangePass.View{
    private GlobalEditTextUserCenter etOriginalPass;
    private GlobalEditTextUserCenter etOriginalNewPass;
    /**
     * Third field, for repeating the new password; getNewPass2 reads it.
     */
    private GlobalEditTextUserCenter etEtOriginalNewPass2;
    private Button btnModify;

    private OriginalChangePasswordPresenter presenter;

    public static OriginalChangePasswordFragment newInstance() {
        return new OriginalChangePasswordFragment();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_original_change_password";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_change_password";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new OriginalChangePasswordPresenter(this);
        // FLAG_SECURE is set on the host activity's window, not on this view, so screenshots and
        // non-secure displays are blocked for the whole activity while it is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // initView must run before initData, since initData dereferences every field that initView
        // assigns.
        initView();
        initData();
    }


    private void initView() {
        etOriginalPass = (GlobalEditTextUserCenter) getView("et_original_password");
        etOriginalNewPass = (GlobalEditTextUserCenter) getView("et_original_new_password");
        etEtOriginalNewPass2 = (GlobalEditTextUserCenter) getView("et_original_new_password2");
        btnModify = (Button) getView("btn_original_modify");
    }

    @Override
    public String getOriginalPass() {
        // Leading and trailing spaces are dropped, so "  abc1 " is handed on as "abc1".
        return etOriginalPass.getText().trim();
    }

    @Override
    public String getNewPass() {
        return etOriginalNewPass.getText().trim();
    }

    @Override
    public String getNewPass2() {
        return etEtOriginalNewPass2.getText().trim();
    }

    private void initData() {
        etOriginalPass.setPasswordFrame();
        etOriginalNewPass.setPasswordFrame();
        etEtOriginalNewPass2.setPasswordFrame();

        etOriginalPass.setProhibitChinese();
        etOriginalNewPass.setProhibitChinese();
        etEtOriginalNewPass2.setProhibitChinese();

        // Only the two new-password fields are capped at 16 characters; the current-password field
        // gets no cap here.
        etOriginalNewPass.setMaxLength(16);
        etEtOriginalNewPass2.setMaxLength(16);

        etOriginalPass.setHintTextSize(resourceID.stringValue("xt_love_enter_original_password"),12);
        etOriginalNewPass.setHintTextSize(resourceID.stringValue("xt_love_hint_password"),12);
        etEtOriginalNewPass2.setHintTextSize(resourceID.stringValue("xt_love_confirm_new_password"),12);
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 finish();
            }
        });
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改密码
                presenter.onModify();
            }
        });
        // Each of these two watchers enables the button only when its own field and the other
        // watched field are both non-empty; the repeat field plays no part. For example, current
        // "a" plus new "" leaves it disabled, and typing "b" into the new field enables it.
        etOriginalPass.addTextChangedListener(new GlobalEditTextUserCenter.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The field being edited is read from the raw Editable, while the other field is
                // read through getText.
                if (!StringUtil.isStringEmpty(s.toString()) && !StringUtil.isStringEmpty(etOriginalNewPass.getText())) {
                    btnModify.setEnabled(true);
                } else {
                    btnModify.setEnabled(false);
                }
            }
        });
        etOriginalNewPass.addTextChangedListener(new GlobalEditTextUserCenter.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isStringEmpty(s.toString()) && !StringUtil.isStringEmpty(etOriginalPass.getText())) {
                    btnModify.setEnabled(true);
                } else {
                    btnModify.setEnabled(false);
                }
            }
        });

        this.hideAgreement();
    }

    @Override
    public void onPasswordError(int type) {
        // Only types 1 and 2 produce a message; any other value shows nothing.
        switch (type) {
            case 1:
                ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_enter_two_str"));
                break;
            case 2:
                ShowUt.makeToast(getActivity(), "密码需要包括至少两种及以上的字符");
                break;
        }
    }

    @Override
    public void onNewOldPassIdentical() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_newpass_pass_identical"));
    }

    @Override
    public void onNewPasswordError() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_newpass_inequality"));

    }

    @Override
    public void onModifySuccess() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_modified_success"));
        // The screen closes only on success; every error callback leaves it open so the user can
        // edit and resubmit.
        finish();
    }
    @Override
    public void onResume() {
        super.onResume();

        setReceptionDesk(etOriginalNewPass, etEtOriginalNewPass2);
        // IME_FLAG_NO_EXTRACT_UI keeps the soft keyboard from taking over the screen in
        // full-screen extract mode, which matters mostly in landscape; it is applied to the first
        // two fields here.
        etOriginalPass.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        etOriginalNewPass.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // In landscape the dialog is sized from DataCenter's stored dimensions times the screen
        // density, for example width 360 at density 2.0 gives 720 px, and height (300 + 20) * 2.0
        // gives 640 px, with the extra 20 added before scaling.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            float scaleSize = getResources().getDisplayMetrics().density;
            int windowW = (int) (DataCenter.getInstance().windowWidth * scaleSize);
            int windowH = (int) ((DataCenter.getInstance().windowHeight+20) * scaleSize);
            layoutParams.width = windowW;
            layoutParams.height = windowH;
            getDialog().getWindow().setAttributes(layoutParams);
            // A transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
