/*
 * Builds the shared frame for user-center pages. It inflates a scrolling base layout, puts the
 * subclass layout named by getLayoutResName into its shell frame, and wires up the title, the
 * customer-service link, the agreement checkbox and the policy links. In landscape the fragment
 * runs as a dialog: onCreate applies a dialog style, onCreateView sets the shell height for
 * certain subclasses, and onResume sizes the window from DataCenter's dimensions. onViewCreated
 * looks up the frame views before binding them, so the show/hide and listener helpers work only
 * after that point. The checkbox state is written under the key center_agree_privacy on every
 * click and read back by onAgreePrivacy.
 */
package com.talvirio.center.sdk.mvp.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.listener.IreceptionDeskListener;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditTextUserCenter;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.CancellationReasonFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.ChangePasswordFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.ExamineCancellationFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.IdverifiedCodeFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.OriginalChangePasswordFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.PhoneManageFragment;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.util.Objects;

/**
 * 用户中心基页(抽象基类,包括工具栏,联系客服)
 */
public abstract class UserCenterBaseFragmentActivity extends BaseSdkFragment {

    private FrameLayout ivBack;
    private CheckBox cbAgreement;
    private LinearLayout llContactCustomerService;
    private TextView tvTitle;
    private TextView tvPolicy;
    private LinearLayout llAgreement;
    private LinearLayout llLogo;
    private LinearLayout llLogoTitle;
    private ImageView ivBackDelete;
    protected ScrollView scrollView;
    private String tickClickType;
    /**
     * Millisecond timestamps set by the listener from setReceptionDesk: former when onDesk(true)
     * arrives and after when onDesk(false) arrives.
     */
    private long former;
    private long after;

    /**
     * Divides pixel height by density and rounds the result, so 1080 px at density 3 gives 360 dp.
     */
    private int getScreenHeightDp() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(displayMetrics.heightPixels / displayMetrics.density);
    }


    /**
     * 获取标题的ResourceName
     */
    public abstract String getTitleResName();

    /**
     * 获取布局的ResourceName
     */
    public abstract String getLayoutResName();

    public boolean isOverScroll() {
        return true;
    }


    @Override
    protected String getRootLayoutViewId() {
        // Returns null when DataCenter reports landscape and the id name rl_base_page otherwise.
        if (DataCenter.getInstance().isLandscape(getActivity())) {
            return null;
        } else {
            return "rl_base_page";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In landscape the fragment takes the dialog style looked up by the name
        // MyDialogFragmentStyle; requireNonNull throws if no context is attached yet.
        if (ScreenOrientationUtil.isLandscape(Objects.requireNonNull(getContext()))) {
            setStyle(STYLE_NORMAL, ResourcePluginUtils.getStyleId(getContext(), "MyDialogFragmentStyle"));
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        XHHDLogger.getInstance().d("UserCenterBaseFragmentActivity onCreateView");
        baseView = inflater.inflate(resourceID.layout("xt_love_activity_base_scrollview_center"), null);
        scrollView = (ScrollView) getView("nsv_base_scroll");
        FrameLayout flShell = (FrameLayout) getView("fl_base_shell");
        // The cast requires fl_base_shell's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flShell.getLayoutParams();
        if (ScreenOrientationUtil.isLandscape(getContext())) {

            if (this instanceof PhoneManageFragment || this instanceof OriginalChangePasswordFragment || this instanceof ChangePasswordFragment) {
                getDialog().getWindow().getAttributes();
                float density = getResources().getDisplayMetrics().density;
                int height = 0;
                // OriginalChangePasswordFragment first takes the 178 branch, then is set to 230
                // below. All three types therefore end at 230 dp, which is 460 px at density 2.
                if (this instanceof PhoneManageFragment || this instanceof ChangePasswordFragment) {
                    height = (int) (density * 230);
                } else {
                    height = (int) (density * 178);
                }

                if (this instanceof OriginalChangePasswordFragment) {
                    height = (int) (density * 230);
                }
                layoutParams.height = height;
            }


            if (this instanceof ExamineCancellationFragment || this instanceof IdverifiedCodeFragment || this instanceof CancellationReasonFragment) {
                // Leaves 70 dp of the screen height unused, so a 360 dp screen at density 3 gives
                // (360 - 70) * 3 = 870 px.
                layoutParams.height = (int) ((getScreenHeightDp() - 70) * getResources().getDisplayMetrics().density);
            }

        }
        flShell.setLayoutParams(layoutParams);

        // Attaches the subclass layout as a child of the shell after the shell's height has been
        // applied.
        View.inflate(getActivity(), resourceID.layout(getLayoutResName()), flShell);


        if (ScreenOrientationUtil.isLandscape(getContext()) && getDialog() != null) {

            //点击窗体外不消失
            getDialog().setCanceledOnTouchOutside(false);
            //背景透明
            baseView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // ADJUST_NOTHING keeps the dialog from resizing or panning when the soft keyboard
            // opens.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //横屏设置宽高
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            if (getDialog() != null) {

                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                float density = getResources().getDisplayMetrics().density;
                // windowWidth and windowHeight are read as dp and scaled by density, so 300 at
                // density 2 becomes 600 px. Because this runs in onResume, the size is set again
                // on every resume.
                int width = (int) (DataCenter.getInstance().windowWidth * density);
                int height = (int) (DataCenter.getInstance().windowHeight * density);
                params.width = width;
                params.height = height;
                getDialog().getWindow().setAttributes(params);

            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be looked up first, because initBaseData sets listeners and text on these
        // fields and would hit null otherwise.
        initBaseView();
        initBaseData();
    }

    private void initBaseView() {
        llLogoTitle = (LinearLayout) getView("fl_base_logo_title");
        ivBack = (FrameLayout) getView("fl_base_back");
        //联系客服

        llContactCustomerService = (LinearLayout) getView("ll_base_contact_customer_service");
        cbAgreement = (CheckBox) getView("cb_base_agreement");
        tvTitle = (TextView) getView("tv_base_title");
        llAgreement = (LinearLayout) getView("ll_base_agreement");
        llLogo = (LinearLayout) getView("ll_base_logo");
        ivBackDelete = (ImageView) getView("iv_base_back_delete");
        tvPolicy = (TextView) getView("tv_base_user_privacy_policy");
        if (null != scrollView) {
            scrollView.smoothScrollTo(0, 0);
        }

    }


    private void initBaseData() {
        llContactCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the URL held by DataCenter, passing DataCenter's game main activity rather
                // than this fragment's activity.
                WebViewUt.oPenNetYu(DataCenter.getInstance().getGameMainActivity(), DataCenter.getInstance().getNetYuUrl());
            }
        });
        // The title is set only when the subclass returns a non-empty resource name; otherwise the
        // layout's own text stays.
        if (!StringUtil.isStringEmpty(getTitleResName()))
            tvTitle.setText(resourceID.stringValue(getTitleResName()));

        if (!DataCenter.getInstance().isShowXyLogo()) {
            hideLogo();
        }

        cbAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current checked state on every click, whether checked or unchecked, so
                // onAgreePrivacy can restore it. The two events are logged only when the box
                // becomes checked.
                Ut.setBoolParam(getActivity(), "center_agree_privacy", isCheckedAgreement());
                if (isCheckedAgreement()) {
                    logEvent("sdk_agreement_check");
                    logFirstEvent("sdk_agreement_check_first");
                }

            }

        });

        if (!DataCenter.getInstance().isShowCustomer()) {
            hideCustomerService();
        }

        onPolicy();
    }


    /**
     * 隐藏联系客服
     */
    public void hideCustomerService() {
        // INVISIBLE keeps the link's space in the layout, unlike the GONE used for the logo and
        // agreement rows.
        llContactCustomerService.setVisibility(View.INVISIBLE);
    }


    /**
     * 设置返回按钮点击监听
     */
    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        // Works only after onViewCreated; before that ivBack is null and this call throws
        // NullPointerException.
        ivBack.setOnClickListener(listener);
    }


    protected boolean isCheckedAgreement() {
        return cbAgreement.isChecked();
    }


    public void hideLogo() {
        llLogo.setVisibility(View.GONE);
    }

    /**
     * 隐藏头部
     */
    public void hideLogoTitleVisibility() {
        llLogoTitle.setVisibility(View.GONE);
    }


    public void hideButtonBack() {
        ivBack.setVisibility(View.INVISIBLE);
    }


    public void setDeleteView() {
        ivBackDelete.setImageResource(resourceID.drawable("xt_love_icon_expand_delete"));

    }

    public void hideAgreement() {
        llAgreement.setVisibility(View.GONE);
    }


    private void onPolicy() {
        CharSequence charSequence = tvPolicy.getText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        // 9-15 用户协议, 16-22 隐私政策
        spannableStringBuilder.setSpan(userSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacySpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped span from showing a colored background.
        tvPolicy.setHighlightColor(Color.TRANSPARENT);
        tvPolicy.setText(spannableStringBuilder);
    }

    /**
     * Returns false and shows a toast when the box is unchecked, so callers can stop an action
     * with a single check.
     */
    public boolean isAgreePrivacyAgreement() {

        if (!isCheckedAgreement()) {
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_agree_terms_service"));
            return false;
        }
        return true;
    }

    /**
     * 根据保存的状态给选中框赋值
     */
    public void onAgreePrivacy() {
        // Reads the value saved by the checkbox listener, falling back to unchecked when nothing
        // has been stored.
        boolean boolParam = Ut.getBoolParam(getActivity(), "center_agree_privacy", false);
        cbAgreement.setChecked(boolParam);
    }

    /**
     * Field initializers run while the fragment is constructed, so this span and privacySpan
     * already exist when onPolicy uses them.
     */
    private final ClickableSpan userSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            WebActivityUt.openUserAgreement(getActivity());

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    private void setBrandTextColor(@NonNull TextPaint ds) {
        // Both spans share this fixed color and drop the default link underline.
        ds.setColor(Color.parseColor("#ff7b14"));
        ds.setUnderlineText(false);
    }

    private final ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            WebActivityUt.openPrivacyAgreement(getActivity());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    /**
     * dp转换成px
     */
    protected int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 11 dp at density 1.5 gives
        // 16.5 + 0.5 = 17 px.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 头部底部间距 22dp
     */
    public void setShellMarginTop() {

        // Sets the header's bottom margin, not its top margin. The cast requires
        // fl_base_logo_title's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llLogoTitle.getLayoutParams();
        layoutParams.bottomMargin = dip2px(22);
        llLogoTitle.setLayoutParams(layoutParams);

    }


    /**
     * 设置前台监听,在后台超过5分钟后清空输入框
     */
    protected void setReceptionDesk(GlobalEditTextUserCenter... ets) {
        // Registers the listener with DataCenter. The fields passed here are cleared when the time
        // between an onDesk(false) and the next onDesk(true) reaches five minutes.
        DataCenter.getInstance().setIreceptionDeskListener(new IreceptionDeskListener() {

            @Override
            public void onDesk(boolean ifDesk) {
                if (ifDesk) {
                    former = System.currentTimeMillis();

                    // 300 * 1000 ms is five minutes. For example, after = 1,000,000 and former =
                    // 1,400,000 give a gap of 400,000, which is at least 300,000, so the fields
                    // are cleared.
                    if (former - after >= 300 * 1000) {
                        XHHDLogger.getInstance().d("在后台大过5分钟了");
                        // Guards against a null array passed explicitly as the varargs argument;
                        // calling with no arguments gives an empty array.
                        if (ets != null) {
                            for (GlobalEditTextUserCenter globalEditText : ets) {
                                globalEditText.setText("");
                            }
                        }
                    } else {
                        XHHDLogger.getInstance().d("在后台小过5分钟了");
                    }

                } else {
                    after = System.currentTimeMillis();

                }
            }
        });
    }


}
