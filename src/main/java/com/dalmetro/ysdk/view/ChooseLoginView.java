/*
 * Shows a centered login dialog that the user cannot cancel, offering QQ or WeChat login through
 * YSDK once a privacy checkbox is ticked. The constructor first runs init to set the window
 * features, flags and size. It then inflates the layout found by name, and initView wires the
 * views. initView ends with onPolicy, which turns two fixed ranges of the policy text into orange
 * clickable links. A login click with the box unticked only shows a toast; with it ticked, it
 * clears the "cgcgcg" entry, starts the YSDK login and shows a progress dialog.
 */
package com.dalmetro.ysdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.talvirio.common.logic.ui.widget.AutofitTextView;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.view.BaseFunction;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.dalmetro.ysdk.ChooseLoginsShared;

public class ChooseLoginView extends Dialog {

    /**
     * Assigned first thing in init, before onLayoutCallBack reads its resources; the toasts use it
     * later.
     */
    private Context mContext;
    private CheckBox checkBox;
    private AutofitTextView textView;

    public ChooseLoginView(Context context, final BaseFunction baseFunction) {
        super(context);
        // init has to run before setContentView, because requestWindowFeature only works before
        // content is set and because it assigns mContext.
        init(context);
        // getIdentifier returns 0 when no layout has this name.
        setContentView(getLayoutId(context, "dalmetro_dialog_ysdk_login"));
        initView(context, baseFunction);
    }

    private void initView(Context context, final BaseFunction baseFunction) {

        // Views are found by ids resolved by name from the activity's resources, so the layout
        // must declare exactly these id names.
        final Activity activity = DataCenterFuse.getInstance().getActivity();

        LinearLayout mLinearQQLogin = (LinearLayout) findViewById(activity.getResources().getIdentifier("ll_ysdk_login_qq", "id", activity.getPackageName()));
        LinearLayout mLinearWeChatLogin = (LinearLayout) findViewById(activity.getResources().getIdentifier("ll_ysdk_login_wechat", "id", activity.getPackageName()));

        checkBox = findViewById(activity.getResources().getIdentifier("cb_ysdk_privacy_policy", "id", activity.getPackageName()));
        textView = findViewById(activity.getResources().getIdentifier("tv_ysdk_privacy_policy", "id", activity.getPackageName()));

        mLinearQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login only starts once the privacy checkbox is ticked; this dialog is not
                // dismissed on either path.
                if (checkBox.isChecked()) {

                    XHHDLogger.getInstance().d("点击 QQ login ");

                    // Clears the "cgcgcg" entry before every login attempt, on both platforms.
                    ChooseLoginsShared.getInstance().remove("cgcgcg");

                    YSDKApi.login(ePlatform.QQ);

                    baseFunction.showProgressDialog(activity, "正在登录中，请稍后...");
                } else {
                    Toast.makeText(mContext, "请同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mLinearWeChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {

                    XHHDLogger.getInstance().d("点击 微信 login ");

                    ChooseLoginsShared.getInstance().remove("cgcgcg");

                    YSDKApi.login(ePlatform.WX);

                    baseFunction.showProgressDialog(activity, "正在登录中，请稍后...");
                } else {
                    Toast.makeText(mContext, "请同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Passes 8 as the smallest size the autofit text may shrink to.
        textView.setMinTextSize(8);

        onPolicy();
    }

    /**
     * Both spans are field initializers, so they already exist when the constructor's call to
     * initView reaches onPolicy.
     */
    private final ClickableSpan userSpan = new ClickableSpan() {

        @Override
        public void onClick(@NonNull View widget) {
            TomatoGame.getInstance().openUserAgreement();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    private final ClickableSpan privacySpan = new ClickableSpan() {

        @Override
        public void onClick(@NonNull View widget) {
            TomatoGame.getInstance().openPrivacyAgreement();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    private void onPolicy() {

        CharSequence content = textView.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        // The offsets are fixed character positions in the text that the layout supplies: 9 to 15
        // links the user agreement and 16 to 22 links the privacy policy, with each end exclusive.
        // The text must be at least 22 characters long or setSpan throws, and any change to that
        // text needs these numbers moved.
        builder.setSpan(userSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans never receive taps; the transparent
        // highlight stops a tapped link from getting a colored background.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);

        textView.setText(builder);
    }

    private void setBrandTextColor(@NonNull TextPaint ds) {
        ds.setColor(Color.parseColor("#ff7b14"));
        // Replaces the default link styling with plain orange text and no underline.
        ds.setUnderlineText(false);
    }

    private void init(Context context) {
        this.mContext = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The second argument is the mask: FULLSCREEN is set, while FLAG_ALT_FOCUSABLE_IM is in
        // the mask but not in the value, so it is cleared.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Together with setCancelable(false), neither a tap outside the dialog nor the back key
        // closes it.
        this.setCanceledOnTouchOutside(false);
        this.onLayoutCallBack();
        this.setCancelable(false);

        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismiss();
            }
        });
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes the first back press so the dialog never handles it;
                // repeats fall through, but the dialog is not cancelable anyway.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Width is the shorter screen side minus 40dp and height is half the longer side, so the
     * result holds in either orientation. For example, on a 1080x2340 screen at density 3, the
     * margin is 120 px, giving a width of 960 and a height of 1170.
     */
    public int[] onLayoutCallBack() {

        Window dialogWindow = ChooseLoginView.this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);

        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
        Point point = getScreenSize(mContext);
        int width = Math.min(point.x, point.y);
        int height = Math.max(point.x, point.y);

        lp.width = (width - margin);
        lp.height = (height / 2);

        dialogWindow.setAttributes(lp);
        return (new int[]{lp.width, lp.height});
    }

    /**
     * @Description 获取屏幕宽高
     * @param context 上下文
     * @return Point
     */
    public Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        return new Point(screenWidth, screenHeigh);
    }

    public int getLayoutId(Context context, String resName) {
        // Returns 0 if no resource of that name exists in the package.
        return context.getResources().getIdentifier(resName, "layout",
                context.getPackageName());
    }
}
