/*
 * onRefreshUi must be implemented; onFailure is optional and empty by default.
 */
package com.talvirio.center.sdk.listener;

public abstract class UCRefreshListener {
    public abstract void onRefreshUi();

    public void onFailure(String message) {

    }
}
