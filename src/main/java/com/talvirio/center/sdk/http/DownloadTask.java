/*
 * Downloads a URL into a target file on an AsyncTask and reports to a DownloadListener.
 * onPreExecute calls onStart on the UI thread. doInBackground fetches the body into a sibling
 * ".tmp" file while a watcher thread publishes percent progress. onPostExecute renames the
 * temporary file onto the target and calls onSuccess, or calls onFailure, and calls onFinish in
 * both cases. If the target's length already equals the reported content length, it is returned
 * without a download.
 */
package com.talvirio.center.sdk.http;

import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;

import com.talvirio.center.sdk.utils.Logger;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class DownloadTask extends AsyncTask<Void, Integer, File> {

    private final String url;
    private final File target;
    private final DownloadListener listener;

    /**
     * Written by onPreExecute and by the watcher thread, it throttles progress reports to about
     * one per second.
     */
    private long lastRefreshUiTime;

    private Map<String, String> params;

    public DownloadTask(String url, File target, DownloadListener listener) {
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Void... voids) {
        try {
            final HttpRequest request = HttpRequest.get(url).readTimeout(30 * 1000)
                    .connectTimeout(30 * 1000).form(params);
            Logger.i("->doInBackground: " + url + "?" + params);
            // A non-OK status skips everything below and returns null, which onPostExecute treats
            // as a failure.
            if (request.ok()) {
                final long totalLength = request.contentLength();
                if (target.length() == totalLength) {
                    publishProgress(100);
                    return target;
                }
                File parent = target.getParentFile();
                parent.mkdirs();
                // Data goes to a temporary file beside the target, so an interrupted transfer
                // leaves the target untouched; any old temporary file is deleted first.
                final File file = new File(parent, target.getName() + ".tmp");
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                final AtomicBoolean done = new AtomicBoolean(false);
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        while (true) {
                            // Progress is the percentage of bytes written so far, e.g. 512 of 2048
                            // bytes gives 25.
                            int progress = (int) (file.length() * 100 / totalLength);
                            long timestamp = System.currentTimeMillis();
                            long compare = timestamp - lastRefreshUiTime;
                            // Updates go out at most about once a second, except 100, which is
                            // always published.
                            if (compare >= 1000 || progress == 100) {
                                publishProgress(progress);
                                lastRefreshUiTime = timestamp;
                            }
                            if (progress >= 100 || done.get()) {
                                break;
                            }
                            try {
                                interrupt();
                            } catch (Exception ignored) {}
                        }
                    }
                };
                t.start();
                try {
                    // Blocks until the whole body is copied; the finally block tells the watcher
                    // to stop even if the copy throws.
                    request.receive(file);
                } finally {
                    done.set(true);
                }
                return file;
            }
        } catch (Exception e) {e.printStackTrace();}
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // A null result, from a non-OK status or a caught exception, reports failure with the
        // intended target file.
        if (file == null) {
            if (listener != null) {
                listener.onFailure(target);
                listener.onFinish();
            }
            return;
        }
        // When the existing target was reused, the result is the target itself and no rename
        // happens.
        if (target != file) {
            file.renameTo(target);
        }
        if (listener != null) {
            listener.onSuccess(target);
            listener.onFinish();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
        lastRefreshUiTime = System.currentTimeMillis();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }
}
