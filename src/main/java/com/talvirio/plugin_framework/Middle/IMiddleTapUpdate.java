/*
 * Declares an abstract update contract: init with a Context and two host strings, openTapUpdate
 * reporting failure or cancel through the nested UpdateCallback, and review.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;
import android.content.Context;

public abstract class IMiddleTapUpdate {

    public abstract void init(Context context, String hostName, String hostTapId);
    public abstract void openTapUpdate(Activity mainActivity, UpdateCallback updateCallback, String version);
    public abstract void review();

    public interface UpdateCallback{
        void Fail();

        void onCancel();
    }
}
