/*
 * Shows a privacy-guide view whose text carries three clickable links, for the user agreement, the
 * privacy policy and the children's page, each opening its URL through WebViewUt. Confirming
 * notifies IPrivacyListener and logs an agree event unless setIsWeb(true) was called. It then
 * stores true under SAVE_KEY and dismisses the view. Cancelling opens a second exit dialog;
 * choosing that dialog's cancel action notifies onSafeExit, finishes the activity and ends the
 * process.
 */
package com.talvirio.common.logic.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.logic.ui.widget.BaseSdkView;
import com.talvirio.common.utils.ResourceUtils;

public class PrivacyDialog extends BaseSdkView {

    private final Activity activity;
    /**
     * Set through setIsWeb. When true, the confirm click skips the agree-event log but still saves
     * SAVE_KEY.
     */
    private boolean isWeb = false;
    private final String userAgreementUrl;
    private final String privacyPolicyUrl;
    private final String childrenUrl;
    private final IPrivacyListener listener;

    /**
     * Preference key that the confirm click sets to true through Ut.setBoolParam.
     */
    public static final String SAVE_KEY = "AgreePrivacyGuideDialog";

    public PrivacyDialog(final Activity activity, final String userAgreementUrl,
                         final String privacyPolicyUrl, final String childrenUrl, final IPrivacyListener listener) {
        super(activity);
        // The layout must be set before initView, because its getView lookups read from that
        // layout. The span fields are already built at that point, since field initializers run
        // before the constructor body.
        setCreateView(ResourceUtils.getLayoutId(activity, "xt_common_dialog_privacy_guide"));
        this.activity = activity;
        this.userAgreementUrl = userAgreementUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.childrenUrl = childrenUrl;
        this.listener = listener;
        initView();
    }

    private void initView() {
        TextView contentXML = (TextView) getView("privacy_guide_content");
        CharSequence content = contentXML.getText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Offsets are fixed character positions in the layout's text, with the end excluded: 24 to
        // 28 covers four characters and 34 to 42 covers eight. Text shorter than 42 characters
        // makes setSpan throw, and any edit to that string must keep these ranges on the intended
        // words.
        spannableStringBuilder.setSpan(userSpan, 24, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(privacySpan, 29, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(childrenSpan, 34, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans receive no taps. The transparent highlight
        // hides the press background on a tapped link.
        contentXML.setMovementMethod(LinkMovementMethod.getInstance());
        contentXML.setHighlightColor(Color.TRANSPARENT);
        contentXML.setText(spannableStringBuilder);

        Button cancel = (Button) getView("xt_love_id_button_cancel");
        Button comfirm = (Button) getView("xt_love_id_button_confirm");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowUt.showDialog(activity, "xt_common_exit_tips", "xt_common_think_again",
                        "xt_common_exit_game", new XtDialog.XtDialogCallback() {
                            @Override
                            public void onCancel() {
                                // onSafeExit runs before finish and System.exit(0), which kills
                                // the process, so the listener's work must complete synchronously.
                                if (null != listener) {
                                    listener.onSafeExit();
                                }
                                activity.finish();
                                System.exit(0);
                            }

                            // Does nothing here, so the privacy view stays open.
                            @Override
                            public void onComfirm() {

                            }
                        });
            }
        });

        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onAgreePrivary();
                }
                if (!isWeb) {
                    Ut.logPricyGuideClickAgreeEvent(null, String.valueOf(System.currentTimeMillis()));
                }
                Ut.setBoolParam(activity, SAVE_KEY, true);
                dismiss();
            }
        });
    }

    private final ClickableSpan userSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            WebViewUt.openUserAgreement(activity, userAgreementUrl);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    private final ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            WebViewUt.openPrivacyAgreement(activity, privacyPolicyUrl);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    private final ClickableSpan childrenSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            WebViewUt.openchildrenAgreement(activity, childrenUrl);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            setBrandTextColor(ds);
        }
    };

    /**
     * Each span's updateDrawState calls this instead of the super version, so the links get this
     * orange color with no underline in place of the default link styling.
     */
    private void setBrandTextColor(@NonNull TextPaint ds) {
        ds.setColor(Color.parseColor("#ff7b14"));
        ds.setUnderlineText(false);
    }

    public void setIsWeb(final boolean isWeb) {
        this.isWeb = isWeb;
    }
}
