/*
 * Abstract base that supplies the shared user center shell, made of a back button, the current
 * account label, a logo and a scroll view, and inflates each subclass's layout, named by
 * getLayoutResName, into the shell's frame. The account text and logo visibility are set when the
 * view is created and again on every resume, and the scroll view returns to the top each time.
 * Subclasses must call super.onViewCreated before looking up their own views, since their layout
 * exists only after that call.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;

public abstract class BaseUserCenterFragment extends BaseSdkFragment {
    public static final int TYPE_BITMAP_USER_CENTER = 2;

    private ScrollView scrollView;
    private View flBack;
    private TextView tvCurrentAccount;

    private LinearLayout ivLogo;


    public abstract String getLayoutResName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shell is inflated with no parent and kept in baseView; the subclass content is added
        // later in onViewCreated.
        baseView = inflater.inflate(resourceID.layout("xt_love_activity_base_user_center_scroll"), null);
        return baseView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 动态加载资源布局
        FrameLayout frameLayout = (FrameLayout) getView("fl_base_shell");
        // Passing the frame as root attaches the subclass layout directly into the shell.
        View.inflate(getActivity(), resourceID.layout(getLayoutResName()), frameLayout);
        scrollView = (ScrollView) getView("ll_base_scrollview_user_center");
        initBaseView();
        initBaseData();
        // In landscape, touches outside the dialog do not cancel it.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume makes the label show DataCenter's current account whenever
        // this screen returns to the foreground.
        initBaseData();
        doLogEvent();
    }

    private void doLogEvent() {
    }

    private void initEvent() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initBaseView() {
        flBack = getView("fl_base_back");
        tvCurrentAccount = (TextView) getView("tv_base_current_account");
        ivLogo = (LinearLayout) getView("ll_base_logo");

    }

    private void initBaseData() {
        // The logo is only hidden here, never shown again, so once hidden it stays hidden for this
        // view.
        if (!DataCenter.getInstance().isShowXyLogo()) {
            ivLogo.setVisibility(View.GONE);
        }

        // The label shows the account string exactly as DataCenter returns it.
        tvCurrentAccount.setText(DataCenter.getInstance().getAccount());
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    public void hideButtonBack() {
        flBack.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the default finish listener set in initEvent; flBack exists only after
     * onViewCreated, so call this afterwards.
     */
    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        flBack.setOnClickListener(listener);
    }

    @Override
    protected String getRootLayoutViewId() {
        // Landscape returns null and portrait returns the shell's root view name.
        if (DataCenter.getInstance().isLandscape(getActivity())) {
            return null;
        } else {
            return "ll_base_user_center";
        }
    }
}
