package com.talvirio.common.logic.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talvirio.common.bean.UserCenterConfigBean;
import com.talvirio.common.logic.ui.dialog.OnlineServiceDialog;
import com.talvirio.common.logic.ui.dialog.PrivacyDialog;
import com.talvirio.common.logic.ui.dialog.UserCenterDialog;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.logic.ui.inter.ILogoutListener;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.XHHDLogger;

/**
 * Toasts and dialogs shown by the SDK. Message and button arguments named "...Key" are string
 * resource names; "content"/"text" arguments are shown as given. Of two button keys, the first is
 * the confirm button (XtDialogCallback.onComfirm) and the second the cancel button (onCancel).
 */
public class ShowUt {

    /**
     * Request code of the READ_PHONE_STATE permission asked for the one-tap (Shanyan) login.
     */
    public static final int SHANYAN_READ_PHONE_STATE = 1002;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    //====================================================================  toast

    public static void makeToast(Context context, String msg) {
        makeToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows from any thread: off the main thread the toast is posted to it. A null context or an
     * empty message is only logged.
     */
    public static void makeToast(final Context context, final String msg, final int duration) {
        if (context == null || msg == null || msg.length() == 0) {
            XHHDLogger.getInstance().e("makeToast: context or msg is empty, msg = " + msg);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }

    //====================================================================  message dialogs

    /**
     * Message from the string resource msgKey, default buttons (confirm / cancel).
     */
    public static void showDialog(Activity activity, String msgKey, XtDialog.XtDialogCallback callback) {
        showDialogContent(activity, getString(activity, msgKey), callback);
    }

    /**
     * Message from msgKey, buttons from confirmKey and cancelKey.
     */
    public static void showDialog(Activity activity, String msgKey, String confirmKey, String cancelKey,
                                  XtDialog.XtDialogCallback callback) {
        showDialogContent(activity, getString(activity, msgKey), confirmKey, cancelKey, callback);
    }

    /**
     * Message shown as given, default buttons.
     */
    public static void showDialogContent(Activity activity, String content, XtDialog.XtDialogCallback callback) {
        showDialogContent(activity, content, null, null, callback);
    }

    /**
     * Message shown as given, buttons from confirmKey and cancelKey (a null key keeps the default
     * text).
     */
    public static void showDialogContent(final Activity activity, final String content, final String confirmKey,
                                         final String cancelKey, final XtDialog.XtDialogCallback callback) {
        if (!canShow(activity)) {
            return;
        }
        show(activity, new Runnable() {
            @Override
            public void run() {
                newBuilder(activity, content, confirmKey, cancelKey, callback).build().show();
            }
        });
    }

    /**
     * Message from msgKey, only the default confirm button.
     */
    public static void showDialogHideCancel(Activity activity, String msgKey, XtDialog.XtDialogCallback callback) {
        showDialogContentHideCancel(activity, getString(activity, msgKey), null, callback);
    }

    /**
     * Message shown as given, only the confirm button, its text from confirmKey.
     */
    public static void showDialogContentHideCancel(final Activity activity, final String content, final String confirmKey,
                                                   final XtDialog.XtDialogCallback callback) {
        if (!canShow(activity)) {
            return;
        }
        show(activity, new Runnable() {
            @Override
            public void run() {
                newBuilder(activity, content, confirmKey, null, callback).setHideCancel(true).build().show();
            }
        });
    }

    //====================================================================  warn dialogs

    /**
     * Warning from msgKey with the default buttons.
     */
    public static void showWarnDialog(Activity activity, String msgKey, XtDialog.XtDialogCallback callback) {
        showWarnDialog(activity, msgKey, false, callback);
    }

    /**
     * Warning from msgKey. isExchange swaps the button styling, so the confirm button (the risky
     * action, e.g. quitting) is drawn gray and the cancel button highlighted.
     */
    public static void showWarnDialog(Activity activity, String msgKey, boolean isExchange,
                                      XtDialog.XtDialogCallback callback) {
        showWarnDialog3(activity, getString(activity, msgKey), isExchange, callback);
    }

    /**
     * Same as showWarnDialog, with the message shown as given.
     */
    public static void showWarnDialog3(final Activity activity, final String content, final boolean isExchange,
                                       final XtDialog.XtDialogCallback callback) {
        if (!canShow(activity)) {
            return;
        }
        show(activity, new Runnable() {
            @Override
            public void run() {
                newBuilder(activity, content, null, null, callback).setIsExchange(isExchange).build().show();
            }
        });
    }

    //====================================================================  privacy

    /**
     * Asks whether to withdraw the privacy authorization. Confirming hands over to
     * listener.onSafeExit(), which withdraws it and leaves the game; "think again" only closes.
     */
    public static void showCancelAuthorization(final Activity activity, final IPrivacyListener listener) {
        if (!canShow(activity)) {
            return;
        }
        show(activity, new Runnable() {
            @Override
            public void run() {
                newBuilder(activity, getString(activity, "xt_ui_cancel_authorization_tips"),
                        "xt_common_text_confirm", "xt_common_think_again", new XtDialog.XtDialogCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onComfirm() {
                                if (listener != null) {
                                    listener.onSafeExit();
                                } else {
                                    XHHDLogger.getInstance().e("showCancelAuthorization: privacy listener is null");
                                }
                            }
                        }).setIsExchange(true).build().show();
            }
        });
    }

    /**
     * The privacy guide shown before the SDK starts. Its text links the user agreement, the
     * privacy policy and the children's guide; agreeing is stored and reported to the listener.
     * The third-party list and the privacy summary stay reachable from the user centre.
     */
    public static void showPrivacyGuideDialog(final Activity activity, final String userAgreementUrl,
                                              final String privacyPolicyUrl, final String childrenUrl,
                                              String thirdExpressUrl, String abstractUrl,
                                              final IPrivacyListener listener) {
        if (!canShow(activity)) {
            return;
        }
        show(activity, new Runnable() {
            @Override
            public void run() {
                new PrivacyDialog(activity, userAgreementUrl, privacyPolicyUrl, childrenUrl, listener).show();
            }
        });
    }

    /**
     * The built-in user centre, used when the channel has no user centre of its own.
     */
    public static void showUserCenterDialog(final Activity activity, final UserCenterConfigBean configBean,
                                            final IPrivacyListener listener, final ILogoutListener logoutListener) {
        if (!canShow(activity)) {
            return;
        }
        show(activity, new Runnable() {
            @Override
            public void run() {
                new UserCenterDialog(activity, configBean, listener, logoutListener).show();
            }
        });
    }

    //====================================================================  customer service

    /**
     * Guide to the customer service: QQ (opens the QQ chat with qq) or the online service page at
     * customerUrl.
     */
    public static void showJumpQQGuideDialog(Activity activity, String qq, String customerUrl) {
        showJumpQQGuideDialog(activity, qq, customerUrl, 0);
    }

    /**
     * As above, with the dialog's height fixed to heightDp (0 keeps the layout's own height).
     */
    public static void showJumpQQGuideDialog(final Activity activity, final String qq, final String customerUrl,
                                             final int heightDp) {
        if (!canShow(activity)) {
            return;
        }
        show(activity, new Runnable() {
            @Override
            public void run() {
                OnlineServiceDialog dialog = new OnlineServiceDialog(activity, qq, customerUrl, new OnlineServiceDialog.IStateListener() {
                    @Override
                    public void openOnlineServie() {
                        WebViewUt.openOnlineServie(activity, customerUrl);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                if (heightDp > 0) {
                    dialog.setHeight(heightDp);
                }
                dialog.show();
            }
        });
    }

    //====================================================================

    private static XtDialog.DialogBuilder newBuilder(Activity activity, String content, String confirmKey,
                                                     String cancelKey, XtDialog.XtDialogCallback callback) {
        XtDialog.DialogBuilder builder = new XtDialog.DialogBuilder(activity, content, callback);
        // A missing key keeps the builder's default text.
        if (confirmKey != null && confirmKey.length() > 0) {
            builder.setComfirmText(getString(activity, confirmKey));
        }
        if (cancelKey != null && cancelKey.length() > 0) {
            builder.setCancelText(getString(activity, cancelKey));
        }
        return builder;
    }

    private static String getString(Context context, String key) {
        if (context == null) {
            return "";
        }
        return ResourceUtils.getValueStringByResId(context, key);
    }

    /**
     * A dialog needs a live activity window; otherwise the call is only logged.
     */
    private static boolean canShow(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            XHHDLogger.getInstance().e("ShowUt: activity is null or finishing, dialog not shown");
            return false;
        }
        return true;
    }

    /**
     * Dialogs are built on the main thread; runOnUiThread runs at once when already there.
     */
    private static void show(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
