package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The input widget of the user-centre screens (change password, phone management, real-name
 * codes). It is GlobalEditText with the same frame, filters, password eye and code countdown; the
 * separate name lets the user-centre layouts and setReceptionDesk take it apart from the login
 * screens' inputs.
 */
public class GlobalEditTextUserCenter extends GlobalEditText {

    public GlobalEditTextUserCenter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
