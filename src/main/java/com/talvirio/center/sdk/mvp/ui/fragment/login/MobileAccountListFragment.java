/*
 * Shows the phone-bound accounts that DataCenter holds, lets the user pick one and asks the
 * presenter to log in with it. onViewCreated creates the presenter, then initView binds the views,
 * then initData fills the list and wires the handlers. The JSON object of the selected account
 * lives in the jsonObject field: initData sets it to the first list entry, the item listener
 * replaces it, and the login button hands it to the presenter's onTokenLogin. onDestroy clears the
 * list held by DataCenter, and onResume resizes the dialog window in landscape.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.mvp.inter.IMobileAccountList;
import com.talvirio.center.sdk.mvp.presenter.MobileAccountListPresenter;
import com.talvirio.center.sdk.mvp.ui.adapter.MobileAccountListAdapter;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileAccountListFragment extends BaseFragment implements IMobileAccountList.View {
    public static final String MOBILE = "mobile";
    /**
     * Intent extra key for the source type, whose values are SHANYAN (1) or PHONE (0); initData
     * falls back to PHONE when the extra is absent.
     */
    public static final String TYPE = "source_type";
    public static final int SHANYAN = 1;
    public static final int PHONE = 0;
    public static final String EXTENSION = "extension";
    public static final String MOBILE_ACCOUNT_LIST = "mobile_account_list";
    private ListView listView;
    private TextView tvAccount;
    private Button btnLogin;

    private IMobileAccountList.Presenter presenter;
    private MobileAccountListAdapter adapter;
    /**
     * Account entries in display order, with phone-registered accounts placed first; the adapter
     * is built directly on this list.
     */
    private final List<JSONObject> mobileAccountList = new ArrayList<>();
    /**
     * The account currently chosen; login sends this object, and it stays null if the list is
     * empty and no item is ever clicked.
     */
    private JSONObject jsonObject;
    private String mobile;
    private int sourceType;

    public MobileAccountListFragment() {
    }

    public static MobileAccountListFragment newInstance() {
        return new MobileAccountListFragment();
    }

    @Override
    public String getTitleResName() {
        return "xt_love_mobile_account_list";
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_mobile_account_list";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MobileAccountListPresenter(this);
        // initView must run before initData, because initData sets text, adapters and listeners on
        // the views that initView looks up.
        initView();
        initData();
    }


    @Override
    public boolean isOverScroll() {
        return true;
    }

    private void initView() {
        listView = ((ListView) getView("lv_mobile_account_list"));
        tvAccount = ((TextView) getView("tv_mobile_account_lists_username"));
        btnLogin = ((Button) getView("btn_mobile_account_list_login"));
    }

    /**
     * 访问数据
     */
    private void initData() {
        Intent intent = getActivity().getIntent();
        mobile = intent.getStringExtra("mobile");
        // An empty or missing "mobile" extra is replaced by the fixed number on the next line, so
        // mobile is never empty afterwards.
        if (StringUtil.isStringEmpty(mobile)) {
            mobile = "01234567891";
        }
        // This value is what getSourceType reports back to the presenter.
        sourceType = intent.getIntExtra(TYPE, PHONE);
        //取手机号列表数据
        try {
            JSONArray array = DataCenter.getInstance().getJsonMobileAccountList();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        String regSource = jsonObject.optString("regSource");
                        // Phone-registered entries are inserted at index 0 and all others are
                        // appended, so phone entries end up reversed ahead of the rest; for
                        // example A(phone), B(other), C(phone) gives [C, A, B].
                        if (EnumType.RegSourceMode.PHONE_REGISTER_MODE.equals(EnumType.RegSourceMode.obtain(regSource))) {
                            mobileAccountList.add(0, jsonObject);
                        } else {
                            mobileAccountList.add(jsonObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading stops the loop, and the entries already added stay in
            // the list.
            e.printStackTrace();
        }
        //设置列表适配器
        adapter = new MobileAccountListAdapter(mobileAccountList);
        listView.setAdapter(adapter);
        //设置默认选中手机号列表的第一项内容
        if (mobileAccountList.size() > 0) {
            // The first entry is selected by default so that login works without a click; with an
            // empty list the username label keeps its layout text.
            this.jsonObject = mobileAccountList.get(0);
            tvAccount.setText(jsonObject.optString("account"));
        }
        //设置选择不同手机号响应事件
        listView.setOnItemClickListener(onItemClickListener);

        btnLogin.setEnabled(true);
        btnLogin.setText(resourceID.stringValue("xt_love_text_login"));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whichever account is selected at click time, which is either the default
                // first entry or the last clicked row.
                presenter.onTokenLogin(jsonObject);
            }
        });
        //隐藏协议
        hideAgreement();
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (adapter != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            // Fixes the list height to 72 dp converted to pixels.
            layoutParams.height = dip2px(72.0F);
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 手机号列表点击监听
     */
    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Updates the shared selection that the login button reads, then moves the adapter's
            // highlight and the username label to the same row.
            jsonObject = (JSONObject) adapter.getItem(position);
            adapter.changeSelected(position);
            tvAccount.setText(jsonObject.optString("account"));
        }
    };

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the account list held by the DataCenter singleton so a later screen cannot pick
        // up this stale data.
        DataCenter.getInstance().setJsonMobileAccountList(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            // In landscape the dialog is sized from DataCenter's window dimensions scaled by
            // screen density, e.g. width 360 at density 2.0 gives 720 px, and its background is
            // made transparent.
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            float density = getResources().getDisplayMetrics().density;
            lp.width = (int) (DataCenter.getInstance().windowWidth * density);
            lp.height = (int) (DataCenter.getInstance().windowHeight * density);
            getDialog().getWindow().setAttributes(lp);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
