/*
 * WeChat pay helper; it adds nothing, so pay() runs PayHelper's flow unchanged.
 */
package com.cyvatix.sdk.inner.utils.pay;

import android.content.Context;

public class WechatPayHelper extends PayHelper {

    public WechatPayHelper(Context context) {
        super(context);
    }
}
