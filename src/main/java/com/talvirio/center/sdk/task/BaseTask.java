package com.talvirio.center.sdk.task;

/**
 * A request task of the account centre; start() sends it.
 */
public interface BaseTask {

    void start();
}
