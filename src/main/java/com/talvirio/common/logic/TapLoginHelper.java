/*
 * Wraps an IMiddleTapTapLogin delegate, which the constructor obtains only when isSuccessful()
 * reports true, and forwards API creation and login to it. Both methods check isSuccessful() again
 * and do nothing otherwise, so without a delegate a login request never touches the supplied
 * listener.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.content.Context;

import com.talvirio.common.inter.IAuthTapTapListener;
import com.talvirio.listener.IMiddleTapTapLogin;

public class TapLoginHelper extends BaseIMiddleHelper{

	private IMiddleTapTapLogin tapTapLogin;
	
	public TapLoginHelper() {
		super("com.tomato.sdk.login.other.taptap.TapTapLoginManager");
        if (this.isSuccessful()) {
            this.tapTapLogin = (IMiddleTapTapLogin) this.getNewInstance();
        }   
	}
	
	public void createApi(Context context, String clientId, String clientToken) {
		if (this.isSuccessful()) {
			this.tapTapLogin.createApi(context, clientId, clientToken);
		}
	}
	
	
	public void onLogin(Activity activity, IAuthTapTapListener authTapTapListener) {
		if (this.isSuccessful()) {
			this.tapTapLogin.onLogin(activity, authTapTapListener);
		}	
	}
}
