/*
 * Builds the same scrolling base shell as the center fragments: the subclass layout goes into the
 * inner frame, and the header, back button, customer-service entry and agreement row are wired
 * after the view is created. In landscape the fragment is a dialog sized on each resume, and a
 * VerificationCodeFragment there gets a fixed shell height. The policy text gets a third clickable
 * range, before the two agreement links, that toggles the checkbox and saves the choice under
 * center_agree_privacy, the same parameter that the checkbox itself writes and that onAgreePrivacy
 * reads back.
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
import com.talvirio.center.sdk.mvp.ui.fragment.login.VerificationCodeFragment;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.util.Objects;

/**
 * Subclasses supply the names of their title string and content layout; setResourceID must have
 * been called before onCreateView, because every layout, id and string is resolved through
 * resourceID.
 */
public abstract class BaseFragment extends BaseSdkFragment {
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
     * Foreground timestamp in milliseconds, written by the setReceptionDesk listener when the app
     * returns.
     */
    private long former;
    /**
     * Background timestamp in milliseconds; it stays 0 until the app has gone to the background
     * once.
     */
    private long after;
    private String tickClickType;

    /**
     * Name of the title string resource; when StringUtil reports it empty, the title from the
     * layout is kept.
     */
    public abstract String getTitleResName();

    /**
     * Name of the layout resource that becomes the child of fl_base_shell.
     */
    public abstract String getLayoutResName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Throws NullPointerException at once if the fragment has no context, instead of failing
        // later in the orientation check.
        Objects.requireNonNull(context);
        if (ScreenOrientationUtil.isLandscape(context)) {
            // In landscape the fragment uses the dialog style looked up by name; setStyle must be
            // called before the dialog is created, which is why it is in onCreate.
            setStyle(STYLE_NORMAL, ResourcePluginUtils.getStyleId(getContext(), "MyDialogFragmentStyle"));
        }
    }

    /**
     * Inflates the base layout with no parent into baseView, which getView searches, then adjusts
     * the inner frame and fills it with the subclass layout.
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
        // Only a landscape VerificationCodeFragment gets a fixed shell height of 178 dp in pixels,
        // e.g. 356 px at density 2.0; every other case keeps the height from the layout.
        if (ScreenOrientationUtil.isLandscape(getContext()) && this instanceof VerificationCodeFragment) {
            float scale = getResources().getDisplayMetrics().density;
            params.height = (int) (178.0f * scale);
        }
        flBaseShell.setLayoutParams(params);

        // Passing flBaseShell as root attaches the subclass layout to it, so getView finds its
        // views through baseView.
        View.inflate(getActivity(), resourceID.layout(getLayoutResName()), flBaseShell);
        // Landscape dialog only: outside taps do not dismiss it, the base view becomes transparent
        // and the window ignores the soft keyboard instead of resizing.
        if (ScreenOrientationUtil.isLandscape(getContext()) && getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            baseView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        return baseView;
    }

    /**
     * View binding in initBaseView has to come first, because initBaseData calls methods on those
     * fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化基础布局部分的view
        initBaseView();
        initBaseData();
    }

    /**
     * Sets the landscape dialog window to DataCenter's windowWidth and windowHeight times density
     * on every resume; for example 400 dp at density 1.5 gives 600 px.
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
        // Tapping the user-agreement range opens that page from the hosting activity.
        @Override
        public void onClick(@NonNull View widget) {
            WebActivityUt.openUserAgreement(getActivity());
        }

        // Uses the brand colour without an underline instead of the default link look.
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    /**
     * 隐私协议点击
     */
    private final ClickableSpan privacySpan = new ClickableSpan() {
        // Tapping the privacy range opens the privacy agreement page.
        @Override
        public void onClick(@NonNull View widget) {
            WebActivityUt.openPrivacyAgreement(getActivity());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    /**
     * 屏幕高度（dp）
     */
    private int getScreenHeightDp() {
        // Height in pixels divided by density and rounded; 2400 px at density 3.0 gives 800 dp.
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

        // findViewById gives null for ids that are missing from baseView, and later use of such a
        // field throws.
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
            // Scrolls back to the top once the views are bound; nothing happens if the base layout
            // has no scroll view.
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
                // The target activity and URL are read from DataCenter when the entry is tapped.
                WebViewUt.oPenNetYu(DataCenter.getInstance().getGameMainActivity(), DataCenter.getInstance().getNetYuUrl());
            }
        });

        //fragment的title
        if (!StringUtil.isStringEmpty(getTitleResName())) {
            tvTitle.setText(resourceID.stringValue(getTitleResName()));
        }

        //不显示logo时隐藏
        if (!DataCenter.getInstance().isShowXyLogo()) {
            hideLogo();
        }
        //协议check点击事件
        cbAgreement.setOnClickListener(new View.OnClickListener() {
            // Runs after the toggle, so the saved value is the new state; the check and
            // first-check events are sent only when the box ends up checked.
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

        // INVISIBLE keeps the customer-service row's space in the layout.
        if (!DataCenter.getInstance().isShowCustomer()) {
            hideCustomerService();
        }
        onPolicy();
    }

    /**
     * Marks three fixed ranges of the policy text: 0 to 8 toggles the checkbox, 9 to 15 opens the
     * user agreement and 16 to 22 the privacy agreement, all with exclusive ends. The text in the
     * layout must be at least 22 characters, otherwise setSpan throws IndexOutOfBoundsException.
     */
    private void onPolicy() {
        CharSequence strMsg = tvPolicy.getText();
        SpannableStringBuilder spanStr = new SpannableStringBuilder(strMsg);
        //用户协议
        spanStr.setSpan(userSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私协议
        spanStr.setSpan(privacySpan, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击协议前的文字切换选中状态
        spanStr.setSpan(new ClickableSpan() {
            // Left empty, so the toggle range keeps the plain text colour and gets no underline,
            // unlike a default ClickableSpan.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }

            // Flips the checkbox and saves the new state, like the checkbox listener does, but
            // this path sends no tracking events.
            @Override
            public void onClick(@NonNull View widget) {
                cbAgreement.setChecked(!cbAgreement.isChecked());
                Ut.setBoolParam(getActivity(), "center_agree_privacy", isCheckedAgreement());
            }
        }, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the three spans would receive no taps; the transparent
        // highlight stops the tapped range from flashing.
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
        // Both agreement links are drawn in this one fixed hex colour, with the underline turned
        // off.
        ds.setColor(Color.parseColor("#ff7b14"));
        ds.setUnderlineText(false);
    }

    /**
     * Rounds dp to the nearest pixel: 22 dp at density 3.0 gives 66.5, which truncates to 66.
     */
    protected int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置回退按钮的点击事件
     */
    public void setBackButtonOnClickListener(View.OnClickListener onClickListener) {
        // Valid only after onViewCreated, because ivBack is bound in initBaseView.
        ivBack.setOnClickListener(onClickListener);
    }

    /**
     * 隐藏回退按钮
     */
    public void hideButtonBack() {
        // INVISIBLE keeps the back button's space, so the header does not move.
        ivBack.setVisibility(View.INVISIBLE);
    }

    /**
     * 点击协议前的checked
     *
     * @return true：已阅读用户协议和隐私协议
     */
    protected boolean isCheckedAgreement() {
        // Live checkbox state; the stored parameter can differ until onAgreePrivacy is called.
        return cbAgreement.isChecked();
    }

    /**
     * 是否同意隐私协议
     *
     * @return true已选中，false 未选中
     */
    public boolean isAgreePrivacyAgreement() {
        // Gives the checkbox state and, when it is unchecked, shows the agree-to-terms toast, so a
        // caller can block a step on false without a message of its own.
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
        // INVISIBLE, so the row still takes up its space.
        llContactCustomerService.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏logo
     */
    public void hideLogo() {
        // GONE, so the logo no longer takes space.
        llLogo.setVisibility(View.GONE);
    }

    public void hideLogoTitleVisibility() {
        // Hides the whole logo-and-title block and frees its space.
        llLogoTitle.setVisibility(View.GONE);
    }

    /**
     * 记住隐私协议选中
     */
    public void onAgreePrivacy() {
        // Reads the saved choice, defaulting to false; setChecked does not call the click
        // listener, so no events are sent and nothing is saved again.
        boolean boolParam = Ut.getBoolParam(getActivity(), "center_agree_privacy", false);
        cbAgreement.setChecked(boolParam);
    }

    /**
     * 是否允许scrollView滚动
     *
     * @return true允许，false 不允许
     */
    public boolean isOverScroll() {
        // Always false in this class; subclasses can override it.
        return false;
    }

    @Override
    protected String getRootLayoutViewId() {
        // The orientation comes from DataCenter here; landscape returns null and portrait returns
        // the id name rl_base_page.
        if (DataCenter.getInstance().isLandscape(getActivity())) {
            return null;
        } else {
            return "rl_base_page";
        }
    }

    public void setShellMarginTop() {
        // The cast needs a RelativeLayout parent; the bottom margin of the logo-and-title block
        // becomes 22 dp in pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLogoTitle.getLayoutParams();
        params.bottomMargin = dip2px(22);
        llLogoTitle.setLayoutParams(params);
    }

    public void setDeleteView() {
        ivBackDelete.setImageResource(resourceID.drawable("xt_love_icon_expand_delete"));
    }

    /**
     * Installs a DataCenter listener that wipes the given fields after an absence of five minutes
     * or more. Going to the background stores after; coming back stores former and clears the
     * fields if former - after ≥ 300000 ms, so 299000 ms only logs and 300000 ms clears. Before
     * any background event, after is 0, so the first return clears the fields.
     */
    protected void setReceptionDesk(GlobalEditText... editTexts) {
        DataCenter.getInstance().setIreceptionDeskListener(new IreceptionDeskListener() {
            @Override
            public void onDesk(boolean onDesk) {
                if (onDesk) {
                    former = System.currentTimeMillis();
                    if (former - after >= 1000 * 60 * 5) {
                        XHHDLogger.getInstance().d("在后台大过5分钟了");
                        // With no arguments the varargs array is empty, so the loop does nothing.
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
