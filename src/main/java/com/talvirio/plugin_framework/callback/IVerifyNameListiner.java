/*
 * Receives a name-verification response as an event string plus extra data.
 */
package com.talvirio.plugin_framework.callback;

public interface IVerifyNameListiner {

    public void onResponse(String event,String extra);
}
