/*
 * No-op callbacks for DownloadTask; subclasses override only the events they need.
 */
package com.talvirio.center.sdk.http;

import java.io.File;

@Deprecated
public class DownloadListener {

    public void onStart() {}

    public void onProgress(int progress) {}

    public void onSuccess(File file) {}

    public void onFailure(File file) {}

    public void onFinish() {}

}
