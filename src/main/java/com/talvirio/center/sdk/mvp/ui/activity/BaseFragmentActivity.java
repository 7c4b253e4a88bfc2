/*
 * Full-screen, untitled base activity that registers each instance with the SdkActivityManager
 * singleton in onCreate, removes it again on finish and on destroy, and builds a ResourceID that
 * subclasses use to look up layouts and ids by name.
 */
package com.talvirio.center.sdk.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.center.sdk.utils.ResourceID;

public class BaseFragmentActivity extends FragmentActivity {

    protected ResourceID resourceID;

    @Override
    public void finish() {
        super.finish();
        // Removing in both finish and onDestroy does no harm, since removing an activity no longer
        // on the stack changes nothing.
        SdkActivityManager.getInstance().deleteActivity(this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Built here rather than in onCreate so that it exists before any subclass onCreate code
        // runs.
        resourceID = new ResourceID(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which subclasses call only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SdkActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkActivityManager.getInstance().deleteActivity(this);
    }
}
