/*
 * Manages one reusable ProgressDialog and builds exit-confirmation AlertDialogs.
 * showProgressDialog creates the progress dialog lazily on the top-most parent of the given
 * activity and reuses it after that, so it stays bound to the activity from the first call. The
 * hide methods cancel and dismiss it but keep the instance. isShowingHideProgressDialog also drops
 * the instance, so the next show builds a new one. Exceptions in the progress methods are logged,
 * not thrown.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvirio.common.utils.XHHDLogger;

public class BaseFunction {
    public BaseFunction baseFunction;
    /**
     * Null until the first show, and null again after isShowingHideProgressDialog closes a visible
     * dialog.
     */
    private ProgressDialog loadingDialog = null;

    /**
     * 显示全局加载框
     *
     * @param context 上下文
     * @param message 消息
     */
    public void showProgressDialog(Activity context, String message) {
        if (context == null) {
            return;
        }

        try {
            Activity context1 = context;

            // 使用最顶层的父Activity
            while (context1.getParent() != null) {
                context1 = context1.getParent();
            }

            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(context1);
            }

            // While already visible, a second call changes nothing, including the message.
            if (!loadingDialog.isShowing()) {
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(true);
                loadingDialog.setMessage(message);
                // Back press cancels the dialog with no further action.
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                loadingDialog.show();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("Dialog error:" + e.toString());
        }
    }

    /**
     * 隐藏全局加载框
     */
    public void hideProgressDialog(Activity context) {
        // The activity argument isn't read; the dialog held in the field is the one hidden.
        try {
            if (loadingDialog == null) {
                XHHDLogger.getInstance().e("hideProgressDialog loadingDialog is null");
                return;
            }
            if (loadingDialog.isShowing()) {
                // cancel() fires the empty cancel listener set in showProgressDialog.
                loadingDialog.cancel();
                loadingDialog.dismiss();
            } else {
                XHHDLogger.getInstance().e("hideProgressDialog loadingDialog is null");
            }

        } catch (Exception e) {
            XHHDLogger.getInstance().e("Dialog error:" + e.toString());
        }
    }

    /**
     * Same as the Activity overload, but returns silently when there is no dialog.
     */
    public void hideProgressDialog(Context context) {
        try {
            if (loadingDialog == null) {
                return;
            }

            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("Dialog error:" + e.toString());
        }
    }

    /**
     * 加载框正在显示时将其关闭并释放
     */
    public void isShowingHideProgressDialog() {
        try {
            if (loadingDialog == null) {
                return;
            }
            // A dialog that exists but is hidden is kept, not cleared.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

        } catch (Exception e) {
            XHHDLogger.getInstance().e("Dialog error:" + e.toString());
        }
    }

    /**
     * 显示退出提示框
     *
     * @param cancelOncliClickListener  继续游戏按钮事件
     * @param neutralOncliClickListener 退出按钮事件
     */
    public void showAlertDialog(Activity context, DialogInterface.OnClickListener cancelOncliClickListener, DialogInterface.OnClickListener neutralOncliClickListener) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle("退出确认");

        ab.setMessage("主公，现在还早，要不要再玩一会？");
        // Back press closes it without calling either listener.
        ab.setCancelable(true);
        ab.setPositiveButton("好吧，再玩一会", cancelOncliClickListener);
        ab.setNeutralButton("不要，我要退出", neutralOncliClickListener);
        ab.show();// 显示对话框

    }

    /**
     * 显示退出提示框，继续游戏按钮不做处理
     *
     * @param neutralOncliClickListener 退出按钮事件
     */
    public void showAlertDialog(Activity context, DialogInterface.OnClickListener neutralOncliClickListener) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle("退出确认");

        ab.setMessage("主公，现在还早，要不要再玩一会？");
        ab.setCancelable(true);
        // Positive button only closes the dialog, through AlertDialog's automatic dismiss on
        // button press.
        ab.setPositiveButton("好吧，再玩一会", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.setNeutralButton("不要，我要退出",
                neutralOncliClickListener);
        ab.show();// 显示对话框

    }

}
