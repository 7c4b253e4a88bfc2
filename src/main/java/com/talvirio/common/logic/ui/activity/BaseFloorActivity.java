/*
 * Base for full-screen activities without a title bar. It hides the title and status bar in
 * onCreate and plays a slide-out exit animation on finish. On each start it applies notch display
 * handling to the root view whose id name the subclass returns.
 */
package com.talvirio.common.logic.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.common.utils.NotchScreenUtil;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;

@Deprecated
public abstract class BaseFloorActivity extends Activity {

    protected <T extends View> T getView(int viewId) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's assignment.
        return (T) findViewById(viewId);
    }
    protected <T extends View> T getView(String idStr) {
        return getView(null,idStr);
    }

    protected <T extends View> T getView(View parent, String idStr) {
        // With no parent, the whole activity content is searched; in both branches the id is
        // resolved from its resource name.
        if(parent == null){
            return (T) findViewById(ResourceUtils.getId(this, idStr));
        }else{
            return (T) parent.findViewById(ResourceUtils.getId(this, idStr));

        }
    }

    protected abstract String getRootLayoutViewId();
    public Activity getActivity(){
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide status bar at actionbar as well
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before any content is set, so subclasses have to call
        // setContentView after super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 means none; the exit animation is looked up by resource name.
        overridePendingTransition(0, ResourceUtils.getAnimId(this,"xt_common_slide_out_left"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        //适配刘海屏
        if(!StringUtil.isStringEmpty(getRootLayoutViewId())){
            NotchScreenUtil.setDisplayInNotch(getActivity(), getView(getRootLayoutViewId()));

        }
    }
}
