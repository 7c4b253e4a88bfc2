/*
 * Builds the shared shell for SDK center screens: it inflates a common scrolling base layout,
 * nests the subclass layout named by getLayoutResName inside its inner frame, and wires the title,
 * logo, back button, customer-service entry and agreement checkbox found there. In landscape the
 * fragment runs as a dialog, and its style, dismiss behaviour, keyboard mode and window size are
 * set across onCreate, onCreateView and onResume. onViewCreated binds the views in initBaseView
 * before initBaseData attaches listeners and clickable agreement spans, so the public hide and set
 * helpers work only after that point. The agreement choice is saved to, and restored from, the
 * center_agree_privacy boolean parameter.
 */
package com.talvirio.center.sdk.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.util.Objects;

/**
 * Subclasses supply the names of their title string and content layout; both names are resolved
 * through resourceID, which must be set before onCreateView runs.
 */
public abstract class BaseCenterFragment extends BaseSdkFragment {
    /**
     * 滚动view
     */
    protected ScrollView scrollView;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 协议勾选框
     */
    private CheckBox cbAgreement;
    /**
     * 返回按钮
     */
    private FrameLayout ivBack;
    /**
     * 包含logo和title
     */
    private LinearLayout llLogoTitle;
    /**
     * 联系我们
     */
    private LinearLayout llContactCustomerService;
    /**
     * 包含check的整个协议
     */
    private LinearLayout llAgreement;
    /**
     * 包含logo
     */
    private LinearLayout llLogo;
    /**
     * 返回删除图标
     */
    private ImageView ivBackDelete;

    /**
     * 用户协议
     */
    private TextView tvPolicy;
    /**
     * Time in milliseconds at which the setReceptionDesk listener last saw the app come back to
     * the foreground.
     */
    private long former;
    /**
     * Time in milliseconds at which the listener last saw the app go to the background; it stays 0
     * until the first such event.
     */
    private long after;
    private String tickClickType;

    /**
     * Name of the title string resource; when StringUtil reports it empty, the title text from the
     * layout is left unchanged.
     */
    public abstract String getTitleResName();

    /**
     * Name of the layout resource that is inflated into the fl_base_shell frame of the base
     * layout.
     */
    public abstract String getLayoutResName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Throws NullPointerException here if the fragment has no context, because the orientation
        // check and the style lookup both need one.
        Objects.requireNonNull(context);
        if (ScreenOrientationUtil.isLandscape(context)) {
            // In landscape the fragment is shown as a dialog with the style looked up by name;
            // setStyle only takes effect before the dialog is created, so it has to run in
            // onCreate.
            setStyle(STYLE_NORMAL, ResourcePluginUtils.getStyleId(getContext(), "MyDialogFragmentStyle"));
        }
    }

    /**
     * Inflates the base layout with no parent and keeps it in baseView, which every getView lookup
     * searches, then places the subclass layout inside it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //加载基础布局
        baseView = inflater.inflate(resourceID.layout("xt_love_activity_base_scrollview"), null);
        //滚动
        scrollView = getView("nsv_base_scroll");
        //第二层父布局
        FrameLayout flBaseShell = getView("fl_base_shell");
        //获取代表scrollView中按钮的布局
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flBaseShell.getLayoutParams();
        ScreenOrientationUtil.isLandscape(getContext());
        // The cast above requires the shell's parent to be a LinearLayout; a different parent
        // would throw ClassCastException.
        flBaseShell.setLayoutParams(params);

        // Inflating with flBaseShell as root attaches the subclass layout to it, so the subclass
        // views are found through baseView by getView.
        View.inflate(getActivity(), resourceID.layout(getLayoutResName()), flBaseShell);
        // Applies only to a landscape dialog: an outside tap does not dismiss it, the base view
        // gets a transparent background so only the dialog style shows around it, and the window
        // neither resizes nor pans for the soft keyboard.
        if (ScreenOrientationUtil.isLandscape(getContext()) && getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            baseView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        return baseView;
    }

    /**
     * initBaseView must run before initBaseData, because initBaseData calls methods on the views
     * that initBaseView binds; in the other order these calls would throw NullPointerException.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化基础布局部分的view
        initBaseView();
        initBaseData();
    }

    /**
     * On each resume, sets the landscape dialog window to DataCenter's windowWidth and
     * windowHeight in pixels, multiplying the dp values by density; for example 360 dp at density
     * 2.0 gives 720 px, and the int cast drops any fraction.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            if (getDialog() != null) {
                WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
                float scale = getResources().getDisplayMetrics().density;
                int width = (int) (DataCenter.getInstance().windowWidth * scale);
                int height = (int) (DataCenter.getInstance().windowHeight * scale);
                lp.width = width;
                lp.height = height;
                getDialog().getWindow().setAttributes(lp);

            }
        }
    }

    /**
     * 用户协议点击
     */
    private final ClickableSpan userSpan = new ClickableSpan() {
        // Opens the user agreement page from the hosting activity when its span in the policy text
        // is tapped.
        @Override
        public void onClick(@NonNull View widget) {
            WebActivityUt.openUserAgreement(getActivity());
        }

        // Draws this span with the brand text colour and no underline instead of the default link
        // style.
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    /**
     * 隐私协议点击
     */
    private final ClickableSpan privacySpan = new ClickableSpan() {
        // Opens the privacy agreement page from the hosting activity when its span is tapped.
        @Override
        public void onClick(@NonNull View widget) {
            WebActivityUt.openPrivacyAgreement(getActivity());
        }

        // Styled the same way as the user-agreement span, so both links look alike.
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    /**
     * 屏幕高度（dp）
     */
    private int getScreenHeightDp() {
        // Divides the pixel height by density and rounds it to the nearest whole dp; for example
        // 1920 px at density 3.0 gives 640.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(displayMetrics.heightPixels / displayMetrics.density);
    }

    /**
     * 初始化基础View
     */
    private void initBaseView() {
        //包含所有logo和title
        llLogoTitle = getView("fl_base_logo_title");
        //返回按钮
        ivBack = getView("fl_base_back");

        // findViewById returns null for an id that is not in baseView, so any later call on a
        // field bound that way would throw.
        llContactCustomerService = getView("ll_base_contact_customer_service");
        cbAgreement = getView("cb_base_agreement");

        tvTitle = getView("tv_base_title");

        //协议
        llAgreement = getView("ll_base_agreement");
        //logo
        llLogo = getView("ll_base_logo");

        // 返回删除
        ivBackDelete = getView("iv_base_back_delete");

        tvPolicy = getView("tv_base_user_privacy_policy");


        //回到顶部
        if (scrollView != null) {
            // Moves the scroll view back to the top after the views are bound; the check skips
            // this when the base layout has no nsv_base_scroll.
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * 初始化头部信息。Logo和底部协议
     */
    private void initBaseData() {
        //联系客服点击事件
        llContactCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the activity and the URL from the DataCenter singleton at tap time, not
                // when the listener is attached.
                WebViewUt.oPenNetYu(DataCenter.getInstance().getGameMainActivity(), DataCenter.getInstance().getNetYuUrl());
            }
        });

        //fragment的title
        if (!StringUtil.isStringEmpty(getTitleResName())) {
            tvTitle.setText(resourceID.stringValue(getTitleResName()));
        }

        //不显示logo时隐藏
        if (!DataCenter.getInstance().isShowXyLogo()) {
            // The logo is hidden with GONE, so it takes up no space in the header.
            hideLogo();
        }
        //协议check点击事件
        cbAgreement.setOnClickListener(new View.OnClickListener() {
            // The checkbox has already toggled when this listener runs, so the new state is
            // stored; the tracking events fire only when the box becomes checked, not when it is
            // cleared.
            @Override
            public void onClick(View v) {
                //选中后存协议状态
                Ut.setBoolParam(getActivity(), "center_agree_privacy", isCheckedAgreement());
                if (isCheckedAgreement()) {
                    logEvent("sdk_agreement_check");
                    logFirstEvent("sdk_agreement_check_first");
                }
            }
        });

        // Customer service is hidden with INVISIBLE, so its space in the layout is kept.
        if (!DataCenter.getInstance().isShowCustomer()) {
            hideCustomerService();
        }
        onPolicy();
    }

    /**
     * Makes fixed character ranges of the policy text clickable: 9 to 15 opens the user agreement
     * and 16 to 22 the privacy agreement, with exclusive ends, so each covers six characters. The
     * text already in the layout must be at least 22 characters long, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private void onPolicy() {
        CharSequence strMsg = tvPolicy.getText();
        SpannableStringBuilder spanStr = new SpannableStringBuilder(strMsg);
        //用户协议
        spanStr.setSpan(userSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私协议
        spanStr.setSpan(privacySpan, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod passes touches on to the ClickableSpans, which would otherwise be
        // drawn but never react; the transparent highlight stops the tapped range from flashing.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setHighlightColor(Color.TRANSPARENT);
        tvPolicy.setText(spanStr);
    }

    /**
     * 协议字体颜色
     *
     * @param ds
     */
    private void setBrandTextColor(@NonNull TextPaint ds) {
        // Both agreement links use this one fixed hex colour, and their underline is removed.
        ds.setColor(Color.parseColor("#ff7b14"));
        ds.setUnderlineText(false);
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel; 22 dp at density 2.75 gives 60.5 +
     * 0.5, which truncates to 61.
     */
    protected int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置回退按钮的点击事件
     */
    public void setBackButtonOnClickListener(View.OnClickListener onClickListener) {
        // ivBack is only bound by initBaseView, so this must be called after onViewCreated.
        ivBack.setOnClickListener(onClickListener);
    }

    /**
     * 隐藏回退按钮
     */
    public void hideButtonBack() {
        // INVISIBLE keeps the back button's space, so the header layout does not shift.
        ivBack.setVisibility(View.INVISIBLE);
    }

    /**
     * 点击协议前的checked
     *
     * @return true：已阅读用户协议和隐私协议
     */
    protected boolean isCheckedAgreement() {
        // Reads the live checkbox state, not the stored parameter.
        return cbAgreement.isChecked();
    }

    /**
     * 是否同意隐私协议
     *
     * @return true已选中，false 未选中
     */
    public boolean isAgreePrivacyAgreement() {
        // Returns the checkbox state and also shows the agree-to-terms toast when it is unchecked,
        // so a caller can block an action on false without showing a message of its own.
        boolean isShowAuthorize;
        if (isCheckedAgreement()) {
            isShowAuthorize = true;
        } else {
            isShowAuthorize = false;
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_agree_terms_service"));
        }
        return isShowAuthorize;
    }

    /**
     * 隐藏协议
     */
    public void hideAgreement() {
        llAgreement.setVisibility(View.GONE);
    }

    /**
     * 隐藏下方的联系客服
     */
    public void hideCustomerService() {
        llContactCustomerService.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏logo
     */
    public void hideLogo() {
        // GONE removes the logo's space, unlike hideCustomerService, which keeps it.
        llLogo.setVisibility(View.GONE);
    }

    public void hideLogoTitleVisibility() {
        llLogoTitle.setVisibility(View.GONE);
    }

    /**
     * 记住隐私协议选中
     */
    public void onAgreePrivacy() {
        // Restores the saved choice and defaults to unchecked when nothing was stored; setChecked
        // does not fire the click listener, so restoring neither saves the value again nor logs
        // events.
        boolean boolParam = Ut.getBoolParam(getActivity(), "center_agree_privacy", false);
        cbAgreement.setChecked(boolParam);
    }

    /**
     * 是否允许scrollView滚动
     *
     * @return true允许，false 不允许
     */
    public boolean isOverScroll() {
        // Always returns false here; subclasses may override it.
        return false;
    }

    @Override
    protected String getRootLayoutViewId() {
        // In landscape no root layout id name is returned (null); in portrait it is rl_base_page.
        if (DataCenter.getInstance().isLandscape(getActivity())) {
            return null;
        } else {
            return "rl_base_page";
        }
    }

    public void setShellMarginTop() {
        // The cast requires the logo-and-title block to sit in a RelativeLayout; its bottom margin
        // becomes 22 dp converted by dip2px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLogoTitle.getLayoutParams();
        params.bottomMargin = dip2px(22);
        llLogoTitle.setLayoutParams(params);
    }

    public void setDeleteView() {
        ivBackDelete.setImageResource(resourceID.drawable("xt_love_icon_expand_delete"));
    }

    /**
     * Registers a listener on the DataCenter singleton that clears the given fields when the app
     * comes back after five minutes or more away. onDesk(false) stores the time in after;
     * onDesk(true) stores it in former and compares: leaving at time T and returning 301000 ms
     * later gives 301000 ≥ 300000, so every field is set to empty text. While after is still 0 the
     * difference is the whole current time, so the first return clears the fields.
     */
    protected void setReceptionDesk(GlobalEditText... editTexts) {
        DataCenter.getInstance().setIreceptionDeskListener(new IreceptionDeskListener() {
            @Override
            public void onDesk(boolean onDesk) {
                if (onDesk) {
                    former = System.currentTimeMillis();
                    if (former - after >= 1000 * 60 * 5) {
                        XHHDLogger.getInstance().d("在后台大过5分钟了");
                        // A varargs call with no arguments passes an empty array, so in that case
                        // the loop runs zero times.
                        if (editTexts != null)
                            for (GlobalEditText editText : editTexts) {
                                editText.setText("");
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
