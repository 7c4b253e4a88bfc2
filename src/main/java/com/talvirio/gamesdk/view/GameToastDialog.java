package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A plain notice to the developer (e.g. "test server in use"): a message and one confirm button.
 * Usage: new GameToastDialog(activity).setPositiveButtons(listener); setMsg(msg).shows().
 */
public class GameToastDialog {

    private final Activity activity;
    private String msg;
    private DialogInterface.OnClickListener positiveListener;

    public GameToastDialog(Activity activity) {
        this.activity = activity;
    }

    public GameToastDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public GameToastDialog setPositiveButtons(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    /**
     * Shows on the activity's UI thread; a missing or finishing activity shows nothing.
     */
    public void shows() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("确定", positiveListener)
                        .create()
                        .show();
            }
        });
    }
}
