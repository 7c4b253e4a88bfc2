/*
 * Shows a web page full screen under a title bar with a close button, loading the page through a
 * WebFragment placed in a content frame. The launching intent supplies the page URL, an optional
 * title and a purchase marker. When the marker equals PURCHASE, the activity also reads PayParams
 * from the intent and uses the payment title. Each time the activity is destroyed in purchase
 * mode, it starts an order state query with those params and clears the pay-in-progress flag.
 */
package com.talvirio.gamesdk.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.task.pay.OrderStateQueryTask;
import com.talvirio.gamesdk.zoo.PayParams;

@Deprecated
public class ViewShellActivity extends FragmentActivity{

    /**
     * Intent extra keys; PURCHASE serves as both the key and the value that switches on purchase
     * mode.
     */
    public static final String TITLE = "title";
    public static final String WEB_URL = "web_url";
    public static final String PURCHASE = "purchase";
    public static final String XHHD_PAY_PARAMS = "XHHDPayParams";
    private FrameLayout frameLayout;
    private TextView titleText;
    private Button butclose;
    private PayParams param;
    /**
     * Holds the PURCHASE extra. TextUtils.equals tolerates null, so a missing extra simply means
     * purchase mode is off.
     */
    private String paytype;

    /**
     * Builds a vertical column: a 46 dp title bar with centered text and a 100 dp close button
     * pinned to the right, a 0.5 dp divider, and then the frame that receives the web fragment.
     */
    private View getShellContentView() {
        LinearLayout ll_root = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);

        ll_root.setBackgroundColor(Color.WHITE);
        ll_root.setOrientation(LinearLayout.VERTICAL);
        ll_root.setLayoutParams(layoutParams);
        FrameLayout fl_title = new FrameLayout(this);
        fl_title.setLayoutParams(new LinearLayout.LayoutParams(-1, dip2px(46)));
        titleText = new TextView(this);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        textLayoutParams.gravity= Gravity.CENTER;
        titleText.setTextSize(15);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setLayoutParams(textLayoutParams);

        butclose = new Button(this);
        FrameLayout.LayoutParams butParams = new FrameLayout.LayoutParams(dip2px(100), -1);
        butParams.gravity = Gravity.RIGHT;
        butclose.setGravity(Gravity.CENTER);
        butclose.setBackgroundColor(Color.parseColor("#fed72a"));
        butclose.setText("关闭");
        butclose.setTextColor(Color.parseColor("#D81B60"));
        butclose.setTextSize(15f);
        butclose.setLayoutParams(butParams);

        fl_title.addView(titleText);
        fl_title.addView(butclose);
        ll_root.addView(fl_title);

        View viewLine = new View(this);
        viewLine.setLayoutParams(new LinearLayout.LayoutParams(-1, dip2px(0.5f)));
        viewLine.setBackgroundColor(Color.parseColor("#000000"));
        ll_root.addView(viewLine);

        frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(-1, -1);
        frameLayout.setLayoutParams(layoutParams1);
        ll_root.addView(frameLayout);
        return ll_root;
    }

    protected int dip2px(float f) {
        // Converts dp to pixels, adding 0.5 before truncation so the result rounds to the nearest
        // pixel; at density 2.0, 0.5 dp gives 1.0 + 0.5 = 1.5, which becomes 1.
        return (int) (f * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        setContentView(getShellContentView());

        Intent intent = getIntent();
        paytype = intent.getStringExtra(PURCHASE);
        if (TextUtils.equals(PURCHASE, paytype)) {
            // Read only in purchase mode; otherwise param stays null.
            param = (PayParams) intent.getSerializableExtra(XHHD_PAY_PARAMS);
        }
        String url = intent.getStringExtra(WEB_URL);
        String title = intent.getStringExtra(TITLE);
        // Without a URL there is nothing to show, so the activity finishes before any fragment is
        // added; onDestroy still runs the purchase handling if the marker was set.
        if (TextUtils.isEmpty(url)) {
            XHHDLogger.getInstance().d("url为空，直接关闭页面");
            finish();
            return;
        }

        // The frame is created in code with no id, and the fragment transaction needs a container
        // id, so a fixed one is assigned here.
        frameLayout.setId(118);
        WebFragment webFragment = WebFragment.newInstance();
        webFragment.setWebUrl(url);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(frameLayout.getId(), webFragment);
        transaction.commit();
        // Purchase mode overrides any title extra.
        if (TextUtils.equals(PURCHASE, paytype)) {
            titleText.setText("支付");
        } else if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        butclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destruction in purchase mode, whether it comes from the close button, the
        // page's close bridge call or the empty-URL exit.
        if (TextUtils.equals(PURCHASE, paytype)) {
            new OrderStateQueryTask().start(param);
            XPay.getInstance().setPayConduct(false);
        }
    }
}
