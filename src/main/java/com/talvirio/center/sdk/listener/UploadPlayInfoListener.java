/*
 * Base class with empty callbacks for a success token and a failure message.
 */
package com.talvirio.center.sdk.listener;

public class UploadPlayInfoListener {
    public void onSuccess(String token) {

    }

    public void onFailure(String error) {

    }
}
