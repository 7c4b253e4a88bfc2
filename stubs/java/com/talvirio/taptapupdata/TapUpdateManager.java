/*
 * Stand-in for the optional TapTap update module (com.talvirio.taptapupdata.TapUpdateManager,
 * loaded by name by TapUpdateHelper) and the TapTap update SDK behind it. Not rebuilt:
 * openTapUpdate records the request as the TapTap update page opening (the module reports only
 * failure and cancel, so nothing is answered). Test hooks: getOpened.
 */
package com.talvirio.taptapupdata;

import android.app.Activity;
import android.content.Context;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleTapUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TapUpdateManager extends IMiddleTapUpdate {
    private static final List<String> opened = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void init(Context context, String hostName, String hostTapId) {
    }

    @Override
    public void openTapUpdate(Activity mainActivity, UpdateCallback updateCallback, String version) {
        opened.add(version);
        XHHDLogger.getInstance().d("TapTap update page: " + version);
    }

    @Override
    public void review() {
    }

    /** The TapTap app id of every update page opened, in order. */
    public static List<String> getOpened() {
        synchronized (opened) {
            return new ArrayList<String>(opened);
        }
    }
}
