package com.talvirio.common.logic.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.common.utils.ResourceUtils;

/**
 * Base of the common dialogs (XtDialog, UpdateDialog, UserCenterDialog...). Every instance has no
 * title bar, a transparent window background and full-screen flags, and cannot be closed by the
 * back key or an outside touch, so each dialog must close itself from its own buttons.
 */
public class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context, String layoutName) {
        // The transparent dialog style is looked up by name at runtime, like the centre's BaseDialog.
        super(context, ResourceUtils.getStyleId(context, "xt_love_dialogTransBgLight"));
        // init() runs before setContentView because requestWindowFeature throws once content has
        // been added.
        init(context);
        setContentView(ResourceUtils.getLayoutId(context, layoutName));
    }

    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Views are resolved by resource name at runtime. An unknown name or one missing from the
     * layout gives null, and the target type is taken from the caller's assignment.
     */
    protected <T extends View> T getView(String name) {
        return getView(getContext(), name);
    }

    protected <T extends View> T getView(Context context, String name) {
        return super.findViewById(ResourceUtils.getId(context, name));
    }
}
