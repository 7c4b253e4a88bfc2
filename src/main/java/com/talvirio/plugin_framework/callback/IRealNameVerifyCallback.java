/*
 * Receives a real-name verification result as a status code, a description and an extra Bundle.
 */
package com.talvirio.plugin_framework.callback;

import android.os.Bundle;

public interface IRealNameVerifyCallback {

    public void onResult(int status, String description, Bundle bundle);
}
