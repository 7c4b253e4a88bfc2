/*
 * Shows an exit prompt built entirely in code: an image area above a hairline divider and a row of
 * two equal-width buttons. The constructor builds the views first and then wires them, so initData
 * can rely on every view field being set. The image is downloaded on a background thread from a
 * URL built from the app id and handed to the main thread for display. The left button dismisses
 * the dialog and asks the API center to exit the game, the right one only dismisses, and tapping
 * the image starts a pop-up task. Dismissing recycles the downloaded bitmap.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.PopUpBean;
import com.talvirio.gamesdk.task.popup.PopUpReqInfo;
import com.talvirio.gamesdk.task.popup.PopUpTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ExitDialog extends BaseDialog{

    private Button butCancel;
    private Button butConfirm;
    private ImageView imageView;
    /**
     * Written by the download thread and read on the main thread by the posting runnable and by
     * dismiss; stays null if the download fails.
     */
    private Bitmap bitmap;
    /**
     * Base for the image URL; initData appends the app id and a fixed file name to it.
     */
    private final String START_URL = "https://cdn.example/sdk-resource/";
    public ExitDialog(Context context, List<PopUpBean> listBean) {
        super(context, false);
        // The content views must exist before initData runs, because it attaches listeners to
        // butCancel, butConfirm and imageView and would otherwise meet null fields.
        setContentView(createContentViews(context));
        initData();
    }

    /**
     * Connects to the URL, decodes the whole response body into a bitmap and returns it. It
     * returns null on a malformed URL, on any I/O failure, or when BitmapFactory cannot decode the
     * body. It blocks, so it is called here only from the worker thread in initData.
     */
    private Bitmap getImageBitmap(String srcurl) {
        HttpURLConnection conn;
        Bitmap mBitmap = null;
        try {
            URL url = new URL(srcurl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);        //打开输入流
            conn.connect();
            InputStream is = conn.getInputStream();
            mBitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For an app id of 42 the URL becomes the base followed by 42/exit.png.
                String url = START_URL + DataCenterFuse.getInstance().getAppId() + "/exit.png";
                XHHDLogger.getInstance().d("图片的url :" + url);
                bitmap = getImageBitmap(url);
                // If the download failed, the image view stays empty and no placeholder is set.
                if (bitmap != null) {
                    // Views may only be touched on the UI thread, so the decoded bitmap is passed
                    // over through the API center's main-thread runner.
                    ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();

        butCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first also recycles the bitmap before the exit call runs.
                dismiss();
                ApiCenterFuse.getInstance().onSafeExitGame();
            }
        });
        butConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the pop-up configured for the exit position, with an empty second
                // argument.
                new PopUpTask().start(PopUpReqInfo.POSITION.EXIT_POSITION,"");
            }
        });
    }

    /**
     * Sizes are given in dp and converted by dip2px; -1 is MATCH_PARENT. The 320 by 300 dp root
     * splits into 254.5 dp for the image, 0.5 dp for the divider and 45 dp for the buttons, which
     * adds up to exactly 300.
     */
    public View createContentViews(Context context) {
        LinearLayout ll_root = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dip2px(320),
                dip2px(300));
        ll_root.setOrientation(LinearLayout.VERTICAL);
        ll_root.setLayoutParams(layoutParams);
        ll_root.setBackgroundColor(Color.parseColor("#ffffff"));

        FrameLayout fl = new FrameLayout(context);
        fl.setLayoutParams(new LinearLayout.LayoutParams(-1, dip2px(254.5f)));

        imageView = new ImageView(context);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        imageView.setLayoutParams(imageLayoutParams);
        // FIT_XY stretches the image to fill the frame whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        fl.addView(imageView);
        ll_root.addView(fl);
        View vHorizalLine = new View(context);
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(-1, dip2px(0.5f));
        vHorizalLine.setLayoutParams(lpView);
        vHorizalLine.setBackgroundColor(Color.parseColor("#f3f3f3"));
        ll_root.addView(vHorizalLine);
        LinearLayout llButton = new LinearLayout(context);
        LinearLayout.LayoutParams lpLlButton = new LinearLayout.LayoutParams(-1, dip2px(45));
        llButton.setLayoutParams(lpLlButton);
        llButton.setOrientation(LinearLayout.HORIZONTAL);

        butCancel = new Button(context);
        // Zero width with weight 1 on both buttons shares the row's remaining width evenly on
        // either side of the 0.5 dp vertical divider.
        LinearLayout.LayoutParams layoutParamsLeft = new LinearLayout.LayoutParams(0, -1);
        layoutParamsLeft.weight = 1;
        butCancel.setLayoutParams(layoutParamsLeft);
        butCancel.setText("退出游戏");
        butCancel.setTextColor(Color.parseColor("#494949"));
        butCancel.setPadding(0, 0, 0, 0);
        butCancel.setGravity(Gravity.CENTER);
        butCancel.setTextSize(18f);
        butCancel.setBackgroundColor(Color.parseColor("#ffffff"));

        View vVorticalLine = new View(context);
        LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(dip2px(0.5f), -1);
        vVorticalLine.setLayoutParams(lpLine);
        vVorticalLine.setBackgroundColor(Color.parseColor("#f3f3f3"));

        butConfirm = new Button(context);
        LinearLayout.LayoutParams layoutParamsRight = new LinearLayout.LayoutParams(0, -1);
        layoutParamsRight.weight = 1;
        butConfirm.setLayoutParams(layoutParamsRight);
        butConfirm.setText("再玩一会");
        butConfirm.setPadding(0, 0, 0, 0);
        butConfirm.setGravity(Gravity.CENTER);
        butConfirm.setTextSize(18f);
        butConfirm.setTextColor(Color.parseColor("#1ca2ff"));
        butConfirm.setBackgroundColor(Color.parseColor("#ffffff"));

        llButton.addView(butCancel);
        llButton.addView(vVorticalLine);
        llButton.addView(butConfirm);
        ll_root.addView(llButton);
        return ll_root;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Skips recycling when the download never produced a bitmap, and avoids recycling twice if
        // dismiss runs more than once.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

    }

}
