/*
 * Full-screen activity with no title bar that hosts BuyFragment in the fl_common_buy_shell
 * container. The fragment reads this activity's intent extras, so callers pass the payment
 * parameters here. The back key is swallowed, so the page can only be closed through the
 * fragment's close button or its JavaScript bridge.
 */
package com.talvirio.common.logic.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.common.utils.NotchScreenUtil;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.XHHDLogger;

public class BuyShellActivity extends FragmentActivity {

    public static final int PAY_REQUEST_CODE = 1999;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtils.getLayoutId(this, "xt_common_activity_buy"));
        XHHDLogger.getInstance().d("进入番茄支付页面");
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            BuyFragment buyFragment = new BuyFragment();
            mTransaction.replace(ResourceUtils.getId(this, "fl_common_buy_shell"), buyFragment);
            mTransaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Notch handling is applied only when the requested orientation is portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            NotchScreenUtil.setDisplayInNotch(this, findViewById(ResourceUtils.getId(this, "fl_common_buy_shell")));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //不做处理，屏蔽物理返回
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
