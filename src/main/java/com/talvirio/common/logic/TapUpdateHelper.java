/*
 * Forwards update-client setup, an update check and a review request to an IMiddleTapUpdate
 * delegate, which the constructor creates when isSuccessful() reports true. Each method checks
 * isSuccessful() again and otherwise does nothing.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.content.Context;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleTapUpdate;

public class TapUpdateHelper extends BaseIMiddleHelper {
	
	 private IMiddleTapUpdate TapUpdate;
	
	    public TapUpdateHelper() {
	        super("com.talvirio.taptapupdata.TapUpdateManager");
	        if (this.isSuccessful()) {
	            this.TapUpdate = (IMiddleTapUpdate) this.getNewInstance();
	        }
	    }
	    
	    /**
	     * Logs a marker through XHHDLogger just before delegating and only when the delegate
	     * exists, so the log line shows that initialization was actually attempted.
	     */
	    public void  init(Context context, String clientId, String clientToken){
	    	if (this.isSuccessful()) {
	    		  XHHDLogger.getInstance().d("tapUpdateIntBegin");
	    		  this.TapUpdate.init(context, clientId, clientToken);
	    	}
	  }
	    
	    
	    
	    /**
	     * Shares its name with the field; the this.TapUpdate reference below, without parentheses,
	     * is the field, not this method.
	     */
	    public void  TapUpdate(Activity activity,IMiddleTapUpdate.UpdateCallback updateCallback,String TapAppid){
	    	 if (this.isSuccessful()) {
	    		 this.TapUpdate.openTapUpdate(activity, updateCallback,TapAppid);
	    	 }
	    }
	    
	    /**
	     * 调用TapTap好评
	     */
	    public void tapReview()
	    {
	    	 if (this.isSuccessful()) {
	    		 this.TapUpdate.review();
	    	 }
	    }

}
