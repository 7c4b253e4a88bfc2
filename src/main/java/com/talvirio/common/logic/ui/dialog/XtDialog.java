/*
 * A reusable message dialog with a confirm and a cancel button, configured only through the nested
 * DialogBuilder. The builder starts from default button texts loaded from resources and from both
 * buttons dismissing; build() passes it to the protected constructor, which copies every option
 * before initView binds the views, applies texts and visibility, attaches click handlers and
 * optionally swaps the button styles. show() also logs an analytics event named by exposureType
 * when one was set.
 */
package com.talvirio.common.logic.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;

public class XtDialog extends BaseDialog {

    private Button mExecuteButton;
    private Button mCancelButton;
    private View mDivideView;
    private Context context;
    /**
     * May be null; both click handlers check it before calling.
     */
    private XtDialog.XtDialogCallback mCallback;
    private final String mMessage;
    private final String mComfirmText;
    private final String cancelText;
    private final boolean hideCancel;

    private final boolean isComfirmDismiss;
    private final boolean isCancelDismiss;
    private boolean isExchange = false;
    /**
     * Event name logged through TomatoAnalytics on each show; null or empty means no event.
     */
    private String exposureType;
    protected XtDialog(DialogBuilder dialogBuilder) {
        super(dialogBuilder.context, "xt_common_dialog");
        exposureType =dialogBuilder.exposureType;
        this.context = dialogBuilder.context;
        this.mMessage = dialogBuilder.message;
        this.mComfirmText = dialogBuilder.comfirmText;
        this.cancelText = dialogBuilder.cancelText;
        this.mCallback = dialogBuilder.callback;
        this.hideCancel = dialogBuilder.hideCancel;
        this.isComfirmDismiss = dialogBuilder.isComfirmDismiss;
        this.isCancelDismiss = dialogBuilder.isCancelDismiss;
        this.isExchange = dialogBuilder.isExchange;
        initView();
    }



    private void initView() {
        mExecuteButton = (Button) getView(context, "xt_love_id_button_confirm");
        mCancelButton = (Button) getView(context, "xt_love_id_button_cancel");
        mDivideView = getView(context, "xt_love_id_divide");
        // Hiding the cancel button also hides the divider between the buttons; its text is still
        // set below.
        if (hideCancel){
            mCancelButton.setVisibility(View.GONE);
            mDivideView.setVisibility(View.GONE);
        }
        TextView textMessage = (TextView) getView(context, "xt_love_id_tv_message");
        textMessage.setText(mMessage);

        mExecuteButton.setText(mComfirmText);
        mCancelButton.setText(cancelText);
        clickEvents();
        // Styling is applied last, overriding the colours and backgrounds from the layout.
        if (isExchange){
            modifyBtnbackground();
        }
    }

    /**
     * Swaps the look: confirm gets dark text on the gray background, cancel gets white text on the
     * normal background.
     */
    private void modifyBtnbackground() {
        mExecuteButton.setTextColor(Color.parseColor("#333130"));
        mCancelButton.setTextColor(Color.parseColor("#ffffff"));
        mExecuteButton.setBackgroundResource(ResourceUtils.getDrawableId(context,"xt_common_btn_gray_bg"));
        mCancelButton.setBackgroundResource(ResourceUtils.getDrawableId(context,"xt_common_btn_normal_bg"));
    }

    private void clickEvents() {
        mExecuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before the callback; with the flag false the dialog stays open
                // and the callback decides what happens next.
                if (isComfirmDismiss){
                    dismiss();
                }
                if (mCallback != null)
                    mCallback.onComfirm();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCancelDismiss){
                    dismiss();
                }
                if (mCallback != null)
                    mCallback.onCancel();
            }
        });
    }

    @Override
    public void show() {
        // The event is logged after super.show() returns and once per call, so showing the same
        // instance twice logs twice.
        super.show();

        if (!StringUtil.isStringEmpty(exposureType)){
            TomatoAnalytics.getInstance().logEvent(exposureType, null);
        }
    }

    public interface XtDialogCallback {
        void onCancel();
        void onComfirm();
    }

    /**
     * Context, message and callback are fixed in the constructor; every optional setter returns
     * the builder for chaining and may be called in any order before build().
     */
    public static class DialogBuilder {
        private final Context context;
        private final String message;
        private String comfirmText;
        private String cancelText;
        private final XtDialog.XtDialogCallback callback;
        private boolean hideCancel;

        /**
         * Both default to true, so either button closes the dialog unless told otherwise.
         */
        private boolean isComfirmDismiss = true;
        private boolean isCancelDismiss = true;

        private String exposureType;

        public XtDialog.DialogBuilder setExposureType(String type) {
            this.exposureType = type;
            return this;
        }

        private boolean isExchange = false;

        public XtDialog.DialogBuilder setIsExchange(boolean isExchange) {
            this.isExchange = isExchange;
            return this;
        }
        public DialogBuilder(Context context, String message, XtDialogCallback callback) {
            this.context = context;
            this.message = message;
            this.callback = callback;
            // Default texts are looked up by resource name from the builder's context;
            // setComfirmText and setCancelText replace them.
            this.comfirmText = ResourceUtils.getValueStringByResId(context,"xt_common_text_confirm");
            this.cancelText = ResourceUtils.getValueStringByResId(context,"xt_common_text_cancel");
        }

        public XtDialog.DialogBuilder setComfirmText(String comfirmText) {
            this.comfirmText = comfirmText;
            return this;
        }

        public XtDialog.DialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public DialogBuilder setComfirmDismiss(boolean isDismiss){
            isComfirmDismiss = isDismiss;
            return this;
        }

        public DialogBuilder setCancelDismiss(boolean isDismiss){
            isCancelDismiss = isDismiss;
            return this;
        }

        public XtDialog.DialogBuilder setHideCancel(boolean hideCancel) {
            this.hideCancel = hideCancel;
            return this;
        }

        public XtDialog build() {
            return new XtDialog(this);
        }
    }

}
