package com.cyvatix.sdk.inner.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The line under a login form that names the user agreement the player accepts. */
public class AgreementText extends TextView {

    public AgreementText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** type "1" is the account form, "2" the phone form. */
    public void init(Context context, String type) {
        setText("2".equals(type) ? "登录即同意《用户协议》，未注册手机号将自动注册" : "登录即同意《用户协议》");
    }
}
