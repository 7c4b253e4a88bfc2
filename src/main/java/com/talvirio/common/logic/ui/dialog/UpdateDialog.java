/*
 * Shows an update prompt with caller-supplied text, whose update button either opens a download
 * link through an ACTION_VIEW intent or, when the flag is "1", hands off to TapUpdateHelper and
 * keeps the link as a fallback. The constructor binds the views, creates the helper, sizes the
 * root layout from the screen, initialises the helper with the client credentials only when asked
 * to, and then wires the buttons. The click handler reads mIs_tap_update and tapUpdateHelper at
 * click time, so both are set in the constructor before the dialog can be shown.
 */
package com.talvirio.common.logic.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.common.logic.TapUpdateHelper;
import com.talvirio.common.utils.ScreenOrientationUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleTapUpdate;

/**
 * 升级弹窗
 */
public class UpdateDialog extends BaseDialog {


    private Context mcontext;
    private Activity mactivity;
    private TextView tvCentent;
    private Button btnUpdate;
    private Button btn_Cancel;
    /**
     * Only "0" and "1" make the update button do something; any other non-empty value passed in
     * leaves that button inert.
     */
    private String mIs_tap_update = "0";
    private String mTapAppid = "";
    private TapUpdateHelper tapUpdateHelper;


    public UpdateDialog(@NonNull Context context, String update_dec, String url, String is_tap_update, String Client_id, String Client_Token,Activity activity,String TapAppid) {
        super(context, "xt_common_dialog_update");
        this.mcontext = context;
        this.mactivity = activity;
        this.mTapAppid = TapAppid;
        initView();
        tapUpdateHelper = new TapUpdateHelper();
        XHHDLogger.getInstance().d("tapUpdateHelper.isSuccessful():" + tapUpdateHelper.isSuccessful());
        setDialogSize();
        // A null or empty flag is skipped here, so the default "0" is kept.
        if (!StringUtil.isStringEmpty(is_tap_update)) {
            mIs_tap_update = is_tap_update;
            // Exceptions from helper initialisation are wrapped and rethrown unchecked, so a
            // failing init aborts construction of the dialog.
            try {
                if (mIs_tap_update.equals("1") && tapUpdateHelper.isSuccessful()) {
                    tapUpdateHelper.init(context, Client_id, Client_Token);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        initData(update_dec, url);
    }


    private void initView() {
        tvCentent = (TextView) getView("tv_update_centent");
        btnUpdate = (Button) getView("btn_update");
        btn_Cancel = (Button) getView("btn_cancel");
    }

    private void setDialogSize() {
        WindowManager wm = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int dialogWidth;   // 对话框窗口的宽度
        int dialogHeight;  // 对话框窗口的高度
        // Integer division truncates; for example a 1920x1080 landscape screen gives 960x675, and
        // a 1080x1920 portrait screen gives 720x960.
        if (ScreenOrientationUtil.isLandscape(mcontext)){
            dialogWidth = size.x / 2;   // 宽度为屏幕的1/2
            dialogHeight = size.y * 5 / 8; // 高度为屏幕的5/8
        }else{
            dialogWidth = size.x * 2 / 3; // 宽度为屏幕的2/3
            dialogHeight = size.y/2;
        }
        // The root view is looked up by the same name as the layout and cast to RelativeLayout;
        // its current layout params are changed in place and then reapplied.
        RelativeLayout main_dialog = (RelativeLayout) getView("xt_common_dialog_update");
        XHHDLogger.getInstance().d("UpdateDialog_layout" + main_dialog);
        ViewGroup.LayoutParams layoutParams = main_dialog.getLayoutParams();
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        main_dialog.setLayoutParams(layoutParams);
    }

    private void initData(String update_dec, String url) {
        // With empty text the layout's own text stays and no scrolling is attached.
        if (!StringUtil.isStringEmpty(update_dec)) {
            tvCentent.setText(update_dec);
            tvCentent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag "0" opens the url through the dialog's context; on neither branch is the
                // dialog dismissed after the click.
                if (mIs_tap_update.equals("0")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                } else if (mIs_tap_update.equals("1")) {
                    try {
                        // When the helper is not usable, a "1" click does nothing and the url is
                        // not opened.
                        if (tapUpdateHelper.isSuccessful()) {
                            tapUpdateHelper.TapUpdate(mactivity, new IMiddleTapUpdate.UpdateCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void Fail() {
                                    // When the helper cannot launch its update flow, the same
                                    // ACTION_VIEW link as the "0" path is opened instead.
                                    XHHDLogger.getInstance().d("tap更新唤起拉起失败");
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    getContext().startActivity(intent);
                                }
                            },mTapAppid);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses; no result is reported to the caller.
                dismiss();
            }
        });
    }
}
