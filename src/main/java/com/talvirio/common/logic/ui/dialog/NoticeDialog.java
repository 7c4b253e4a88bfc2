/*
 * Builds the notice dialog from a layout named by string and sets up its two click handlers. The
 * picture download starts inside the constructor, before the dialog is shown.
 */
package com.talvirio.common.logic.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.talvirio.center.sdk.task.PictureLoadingTask;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

/**
 * 登录公告: the announcement picture, loaded from pictureUrl. Tapping the picture opens jumpUrl in
 * the H5 page (when there is one) and closes the notice; the close icon only closes it.
 */
public class NoticeDialog extends BaseDialog {

    private final Activity activity;
    private final String jumpUrl;
    private final String pictureUrl;

    public NoticeDialog(Activity activity, String jumpUrl, String pictureUrl) {
        super(activity, "xt_ui_dialog_notice");
        this.activity = activity;
        this.jumpUrl = jumpUrl;
        this.pictureUrl = pictureUrl;
        // The owner is set before initView, and initView runs last, so every field the click
        // handlers read is already assigned.
        setOwnerActivity(activity);
        initView();
    }

    private void initView() {
        ImageView ivPicture = getView("xt_ui_notice_picture");
        ImageView ivClose = getView("xt_ui_notice_close");

        XHHDLogger.getInstance().d("NoticeDialog picture = " + pictureUrl + "; jump = " + jumpUrl);
        // The task is given the image view and fills it itself; nothing here waits for it.
        new PictureLoadingTask(ivPicture, pictureUrl).start();

        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty jumpUrl the tap is ignored and the dialog stays open, so only the
                // close icon can dismiss it.
                if (!StringUtil.isStringEmpty(jumpUrl)) {
                    // The dialog is dismissed before the web page opens.
                    dismiss();
                    WebViewUt.showH5WebActivity(activity, jumpUrl, "");
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
