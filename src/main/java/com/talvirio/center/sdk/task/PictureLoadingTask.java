/*
 * Downloads an image from a URL on a background thread and shows it in an ImageView. start checks
 * its inputs and launches an AsyncTask. That task fetches and decodes the bitmap in
 * doInBackground, then sets it on the view in onPostExecute. A failed download leaves the view
 * unchanged.
 */
package com.talvirio.center.sdk.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.StringUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/***
 * 异步加载网络图片到ImageView
 */
@SuppressWarnings("all")
public class PictureLoadingTask implements BaseTask {
    private ImageView imageView;
    private String url;

    public PictureLoadingTask(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void start() {
        // A null view or an empty URL ends the call quietly without starting a task.
        if (imageView == null || StringUtil.isStringEmpty(url)) {
            return;
        }

        new PictureTask().execute(url);
    }

    /**
     * Being an inner class, it reads the outer imageView field directly, so it keeps a reference
     * to the view until the task finishes.
     */
    private class PictureTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;

            Logger.d("开始图片");

            String urlPath = strings[0];
            try {
                URL url = new URL(urlPath);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream input = conn.getInputStream();
                // decodeStream returns null for data it cannot decode, and a network error is
                // caught and logged. Either way the result is null and the view is not touched.
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (Exception e) {
                Logger.d("图片失败：" + e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                if (result != null && imageView != null){
                    Logger.d("图片成功");
                    imageView.setImageBitmap(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
