/*
 * Implements IMiddleLayer with empty bodies, so calling either callback does nothing.
 */
package com.talvirio.center.sdk.mvp.impl;

import com.talvirio.center.sdk.mvp.inter.IMiddleLayer;

public class MiddleLayerImpl implements IMiddleLayer {

    @Override
    public void onWelcomeFinish() {

    }

    @Override
    public void onAllowEnter() {

    }
}
