/*
 * Wrapper around a one-tap login plugin object that the base helper builds from a class name. Each
 * call checks isSuccessful() before using the instance. The helper also keeps one piece of its own
 * state, the show-customer flag, which persists across openLoginAuth calls.
 */
package com.talvirio.common.logic.shanyan;

import android.app.Activity;
import android.app.Application;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleShanYan;
import com.talvirio.plugin_framework.callback.IShanYanInitListener;
import com.talvirio.plugin_framework.callback.IShanyanListener;

import java.util.HashMap;

public class ShanyanHelper extends BaseIMiddleHelper{


    /**
     * Starts as true and changes only when openLoginAuth is given a non-null value while the
     * plugin is available.
     */
    private boolean isShowCustomer = true;

    private IMiddleShanYan shanYan;

    public ShanyanHelper( ) {
        super("com.ysoul.shanyan.ShanyanManager");
        if (isSuccessful()){
            shanYan = (IMiddleShanYan) this.getNewInstance();
        }
    }
    public  void init(final Application application, final String shanyanappid, final boolean isxianyuSdk,final boolean isOpenWechatsdk, final IShanYanInitListener shanYanInitListener){

        if (isSuccessful()){
            shanYan.init( application,  shanyanappid,  isxianyuSdk, isOpenWechatsdk,  shanYanInitListener);
        }
    }
    /**
     * Same as the Application overload, but takes an Activity. Overload resolution picks this one
     * by the static type of the first argument.
     */
    public  void init(final Activity application, final String shanyanappid, final boolean isxianyuSdk,final boolean isOpenWechatsdk,  final IShanYanInitListener shanYanInitListener) { 
        if (isSuccessful()){
            shanYan.init( application,  shanyanappid,  isxianyuSdk, isOpenWechatsdk,  shanYanInitListener);
        }
    }
    
    public void isShowDy(boolean status) {
        if (isSuccessful()){
            shanYan.isShowDy(status);
        }
    }

    /**
     * The parameter isShowCustomer shadows the field, so the field is reached through this.
     */
    public void openLoginAuth( final Activity context, final boolean sendBroadcastFloat, int sendBroadcastTime, final HashMap<String, String> shanyanUI, final IShanyanListener shanyanlistener , final Boolean isShowCustomer){

        if (isSuccessful()){
            // A null argument keeps the last stored value. For example, a call with false stores
            // false, and a later call with null sends false again rather than the default true.
            if(isShowCustomer != null){
                this.isShowCustomer = isShowCustomer;
            }
            shanYan.openLoginAuth(context,sendBroadcastFloat,sendBroadcastTime,shanyanUI,shanyanlistener,this.isShowCustomer);
        }
    }

    //---------------------------------------扩展接口----------------------------------------------------------
    public void setShowLogo(boolean isShow) {
        if (isSuccessful()){
            shanYan.setShowLogo(isShow);
        }
    }


    public boolean isChecked() {
        if (isSuccessful()){
            return shanYan.isChecked();
        }
        // Returns true when the plugin is unavailable, so callers that proceed on a checked state
        // will carry on without a plugin.
        return true;
    }

    public void finishAuthActivity() {
        if (isSuccessful()){
            shanYan.finishAuthActivity();
        }
    }
}
