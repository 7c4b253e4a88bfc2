/*
 * Holds the ResourceID that turns resource names into ids and the inflated baseView that getView
 * searches. Subclasses set both before any lookup, name their root layout id through
 * getRootLayoutViewId, and use the helpers to finish the hosting activity or send tracking events.
 */
package com.talvirio.center.sdk.mvp.ui.fragment;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.utils.ResourceID;
import com.talvirio.common.utils.StringUtil;

public abstract class BaseSdkFragment extends DialogFragment {

    protected ResourceID resourceID;
    protected View baseView;

    public void setResourceID(ResourceID resourceID) {
        this.resourceID = resourceID;
    }

    /**
     * Unchecked cast, so the declared type at the call site decides T; a mismatch throws
     * ClassCastException at the assignment, and an id that is not found gives null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(String idStr) {

        return (T) baseView.findViewById(resourceID.id(idStr));
    }

    protected void closeAllActivity() {
        SdkActivityManager.getInstance().deleteAllActivity();
    }

    /**
     * 获取根布局id
     *
     * @return 根布局id的名称
     */
    protected abstract String getRootLayoutViewId();

    @Override
    public void onStart() {
        super.onStart();
        StringUtil.isStringEmpty(getRootLayoutViewId());
    }


    public void finish() {
        // getActivity is null once the fragment is detached, so calling this then throws
        // NullPointerException.
        getActivity().finish();
    }

    /**
     * 上报埋点事件
     *
     * @param event 事件名称
     */
    public void logEvent(String event) {
        // Sends the event through the tracking SDK with the hosting activity.
        UploadTrackSdk.logEvent(getActivity(), event);
    }

    public void logFirstEvent(String event) {
        UploadTrackSdk.logFirstEvent(getActivity(), event);
    }

}
