/*
 * Composite view with an icon and a text label, built in its constructor; three setters change
 * background, icon and text by resource name or string. These updates are queued with post so they
 * run on the view's UI thread after pending work; only hiding the icon for an empty name happens
 * at once.
 */
package com.tencent.ysdk.shell.libware.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ysdk.shell.b9;
import com.tencent.ysdk.shell.framework.g;
import com.tencent.ysdk.shell.s8;

public class LoginButtonView extends LinearLayout {
    private static final String logTag = "YSDK." + LoginButtonView.class.getSimpleName();
    private ImageView iconView;
    private TextView textView;
    public LoginButtonView(Context context) {
        super(context);
        // Inflates through the Context from g.m().q() rather than the constructor's context, and
        // since a root is passed the layout is attached under this LinearLayout before the two
        // views are looked up.
        LayoutInflater.from(g.m().q())
                .inflate(b9.d("com_tencent_ysdk_login_dialog_common_login_btn"),this);
        iconView = findViewById(b9.c("com_tencent_ysdk_login_dialog_common_login_icon"));
        textView =  findViewById(b9.c("com_tencent_ysdk_login_dialog_common_login_text"));
    }

    public void setLoginBackground(@NonNull String icon) {
        post(new Runnable() {
            @Override
            public void run() {
                // Any Throwable from the lookup or getDrawable is caught, so the previous
                // background stays and only the message goes to s8.c.
                try {
                    Drawable drawable = g.m().q()
                            .getResources()
                            .getDrawable(b9.b(icon));
                    LoginButtonView.this.setBackgroundDrawable(drawable);
                } catch (Throwable e) {
                    s8.c(logTag, "updateLoginBg fail " + e.getMessage());
                }
            }
        });
    }

    public void setLoginIcon(@Nullable String icon) {
        // Null or empty hides the icon at once, without posting; the posted branch sets the image
        // but never makes the view visible again.
        if (TextUtils.isEmpty(icon)){
            iconView.setVisibility(GONE);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    iconView.setImageResource(b9.b(icon));
                } catch (Throwable e) {
                    s8.c(logTag, "updateLoginIcon fail " + e.getMessage());
                }
            }
        });
    }

    public void setLoginText(@NonNull String text) {
        post(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }
}
